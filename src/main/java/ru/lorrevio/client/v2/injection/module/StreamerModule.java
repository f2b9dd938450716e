/*
 * Dagger module that builds the streamer for the streamer scope. bindSettingsFactory hands a
 * DefaultStreamerSettingsFactory out as IStreamerSettingsFactory, and createStreamer builds the
 * concrete streamer from that factory's create() result. Both bindings carry @StreamerScope, so
 * each is built once per scope instance and then shared.
 */
package ru.lorrevio.client.v2.injection.module;

import android.os.Build;

import dagger.Provides;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.injection.scope.StreamerScope;
import ru.lorrevio.client.v2.stream.IStreamer;
import ru.lorrevio.client.v2.stream.StreamerProxy;
import ru.lorrevio.client.v2.stream.StreamerProxyGl;
import ru.lorrevio.client.v2.stream.settings.DefaultStreamerSettingsFactory;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettings;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettingsFactory;

@dagger.Module
public class StreamerModule {
    private static final String logTag = StreamerModule.class.getSimpleName();

    @Provides
    @StreamerScope
    IStreamer createStreamer(IStreamerSettingsFactory settings) {
        IStreamer streamer;

        // Each failure step logs an error and returns null instead of throwing.
        if (settings == null) {
            LogHelper.e(logTag, "Cannot create streamer: settings factory is null");
            return null;
        }

        IStreamerSettings createdSettings = settings.create();

        if (createdSettings == null) {
            LogHelper.e(logTag, "Cannot create streamer: streamer settings are null");
            return null;
        }

        // API level 18 (JELLY_BEAN_MR2) and above get the GL-based proxy, and older devices get
        // the plain StreamerProxy; both are built from the same settings object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            streamer = new StreamerProxyGl(createdSettings);
        } else {
            streamer = new StreamerProxy(createdSettings);
        }

        return streamer;
    }

    @Provides @StreamerScope
    IStreamerSettingsFactory bindSettingsFactory(DefaultStreamerSettingsFactory settingsFactory) {
        return settingsFactory;
    }

}

/*
 * Dagger module that binds IStreamerVideoUtils to StreamerVideoUtils; it has no scope annotation,
 * so every request builds a new instance.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.Provides;

import ru.lorrevio.client.v2.stream.settings.video.IStreamerVideoUtils;
import ru.lorrevio.client.v2.stream.settings.video.StreamerVideoUtils;

@dagger.Module
public class UtilsModule {

    @Provides
    IStreamerVideoUtils createVideoUtils() {
        return new StreamerVideoUtils();
    }

}

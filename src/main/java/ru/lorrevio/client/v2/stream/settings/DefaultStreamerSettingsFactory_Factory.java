/*
 * Dagger factory that builds a new DefaultStreamerSettingsFactory on every get call from its two
 * providers, with no caching of its own; create is a static shortcut for the constructor.
 */
package ru.lorrevio.client.v2.stream.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.stream.settings.video.IStreamerVideoUtils;

public final class DefaultStreamerSettingsFactory_Factory implements Factory<DefaultStreamerSettingsFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<IStreamerVideoUtils> videoUtilsProvider;

  public DefaultStreamerSettingsFactory_Factory(Provider<Context> contextProvider, Provider<IStreamerVideoUtils> videoUtilsProvider) {  
    this.contextProvider = contextProvider;
    this.videoUtilsProvider = videoUtilsProvider;
  }

  @Override
  public DefaultStreamerSettingsFactory get() {  
    // The providers are read at get time, not when this factory is built.
    return new DefaultStreamerSettingsFactory(contextProvider.get(), videoUtilsProvider.get());
  }

  public static DefaultStreamerSettingsFactory_Factory create(Provider<Context> contextProvider, Provider<IStreamerVideoUtils> videoUtilsProvider) {  
    return new DefaultStreamerSettingsFactory_Factory(contextProvider, videoUtilsProvider);
  }
}

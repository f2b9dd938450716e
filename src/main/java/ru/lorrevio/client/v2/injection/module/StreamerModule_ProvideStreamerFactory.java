/*
 * Supplies IStreamer to the injection graph. get() pulls an IStreamerSettingsFactory from
 * settingsProvider and hands it to StreamerModule.createStreamer, and the static proxy does the
 * same with a factory passed in directly. The result goes through Preconditions.checkNotNull, so
 * when createStreamer logs an error and returns null, the caller gets a NullPointerException
 * rather than a null streamer.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.stream.IStreamer;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettingsFactory;

public final class StreamerModule_ProvideStreamerFactory implements Factory<IStreamer> {
  private final StreamerModule module;

  private final Provider<IStreamerSettingsFactory> settingsProvider;

  public StreamerModule_ProvideStreamerFactory(
      StreamerModule module, Provider<IStreamerSettingsFactory> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The settings provider is asked first, so the settings factory is resolved before
   * createStreamer runs.
   */
  @Override
  public IStreamer get() {
    return Preconditions.checkNotNull(
        module.createStreamer(settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StreamerModule_ProvideStreamerFactory create(
      StreamerModule module, Provider<IStreamerSettingsFactory> settingsProvider) {
    return new StreamerModule_ProvideStreamerFactory(module, settingsProvider);
  }

  public static IStreamer proxyProvideStreamer(
      StreamerModule instance, IStreamerSettingsFactory settings) {
    return Preconditions.checkNotNull(
        instance.createStreamer(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

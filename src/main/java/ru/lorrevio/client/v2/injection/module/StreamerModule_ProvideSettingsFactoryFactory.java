/*
 * Supplies IStreamerSettingsFactory to the injection graph. get() fetches a
 * DefaultStreamerSettingsFactory from its provider and passes it through
 * StreamerModule.bindSettingsFactory. The static proxy does the same for callers that already hold
 * the concrete factory. Preconditions.checkNotNull rejects any null result with a
 * NullPointerException.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.stream.settings.DefaultStreamerSettingsFactory;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettingsFactory;

public final class StreamerModule_ProvideSettingsFactoryFactory implements Factory<IStreamerSettingsFactory> {
  private final StreamerModule module;

  /**
   * Queried on every get() call, so the module method receives whatever instance this provider
   * supplies at that moment.
   */
  private final Provider<DefaultStreamerSettingsFactory> providerProvider;

  public StreamerModule_ProvideSettingsFactoryFactory(
      StreamerModule module, Provider<DefaultStreamerSettingsFactory> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public IStreamerSettingsFactory get() {
    return Preconditions.checkNotNull(
        module.bindSettingsFactory(providerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StreamerModule_ProvideSettingsFactoryFactory create(
      StreamerModule module, Provider<DefaultStreamerSettingsFactory> providerProvider) {
    return new StreamerModule_ProvideSettingsFactoryFactory(module, providerProvider);
  }

  public static IStreamerSettingsFactory proxyProvideSettingsFactory(
      StreamerModule instance, DefaultStreamerSettingsFactory settingsFactory) {
    return Preconditions.checkNotNull(
        instance.bindSettingsFactory(settingsFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

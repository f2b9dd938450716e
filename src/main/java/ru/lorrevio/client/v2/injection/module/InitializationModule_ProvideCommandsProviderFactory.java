/*
 * Adapts InitializationModule.provideCommandsProvider to Dagger's Factory interface so the
 * injection graph can obtain an ICommandsProvider when asked. The instance get() and the static
 * proxy both call the module method and pass its result through Preconditions.checkNotNull. A null
 * provider therefore fails with a NullPointerException carrying the given message instead of being
 * injected.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;

public final class InitializationModule_ProvideCommandsProviderFactory implements Factory<ICommandsProvider> {
  private final InitializationModule module;

  public InitializationModule_ProvideCommandsProviderFactory(InitializationModule module) {
    this.module = module;
  }

  @Override
  public ICommandsProvider get() {
    return Preconditions.checkNotNull(
        module.provideCommandsProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InitializationModule_ProvideCommandsProviderFactory create(InitializationModule module) {
    return new InitializationModule_ProvideCommandsProviderFactory(module);
  }

  public static ICommandsProvider proxyProvideCommandsProvider(InitializationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCommandsProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

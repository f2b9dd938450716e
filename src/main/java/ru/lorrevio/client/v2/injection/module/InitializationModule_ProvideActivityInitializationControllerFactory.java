/*
 * Wraps InitializationModule.provideInitializationController as a Factory for
 * IInitializationController, taking the concrete controller from a Provider each time one is
 * requested.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class InitializationModule_ProvideActivityInitializationControllerFactory
    implements Factory<IInitializationController> {
  private final InitializationModule module;

  private final Provider<InitializationController> provider;

  public InitializationModule_ProvideActivityInitializationControllerFactory(
      InitializationModule module, Provider<InitializationController> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * This method obtains a controller from the provider and passes it through the module, which
   * returns the same object. No result is cached in this class, and a null value throws
   * NullPointerException with the given message.
   */
  @Override
  public IInitializationController get() {
    return Preconditions.checkNotNull(
        module.provideInitializationController(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InitializationModule_ProvideActivityInitializationControllerFactory create(
      InitializationModule module, Provider<InitializationController> provider) {
    return new InitializationModule_ProvideActivityInitializationControllerFactory(
        module, provider);
  }

  /**
   * For callers that already hold a controller, the module only hands it back after the same null
   * check.
   */
  public static IInitializationController proxyProvideActivityInitializationController(
      InitializationModule instance, InitializationController controller) {
    return Preconditions.checkNotNull(
        instance.provideInitializationController(controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for InitializationController. get() builds the instance through the constructor
 * with one provider.get() value, then writes the provider field again through the members injector
 * with a second provider.get() value. Whether both values are the same object depends on the
 * Provider's scope.
 */
package ru.lorrevio.client.v2.domain.initialization.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;

public final class InitializationController_Factory implements Factory<InitializationController> {
  private final Provider<ICommandsProvider> provider;

  public InitializationController_Factory(Provider<ICommandsProvider> provider) {  
    this.provider = provider;
  }

  @Override
  public InitializationController get() {    
    InitializationController instance = newInitializationController(provider.get());
    InitializationController_MembersInjector.injectMCommandsProvider(instance, provider.get());
    return instance;
  }

  public static InitializationController_Factory create(Provider<ICommandsProvider> provider) {
    return new InitializationController_Factory(provider);
  }

  /**
   * Static helper that lets callers build a controller without holding a factory instance.
   */
  public static InitializationController newInitializationController(ICommandsProvider provider) {
    return new InitializationController(provider);
  }
}

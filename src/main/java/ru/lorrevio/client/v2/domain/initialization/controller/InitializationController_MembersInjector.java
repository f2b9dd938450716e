/*
 * Dagger members injector that writes the provider field of an existing InitializationController
 * from a Provider. It can do this because the field is package-private and this class shares its
 * package.
 */
package ru.lorrevio.client.v2.domain.initialization.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;

public final class InitializationController_MembersInjector implements MembersInjector<InitializationController> {
  private final Provider<ICommandsProvider> provider;

  public InitializationController_MembersInjector(Provider<ICommandsProvider> provider) {  
    this.provider = provider;
  }

  public static MembersInjector<InitializationController> create(Provider<ICommandsProvider> provider) {
    return new InitializationController_MembersInjector(provider);
  }

  @Override
  public void injectMembers(InitializationController instance) {  
    injectMCommandsProvider(instance, provider.get());
  }

  /**
   * Static so the factory can call it directly. It overwrites whatever value the constructor
   * stored.
   */
  public static void injectMCommandsProvider(InitializationController instance, ICommandsProvider mCommandsProvider) {
    instance.provider = mCommandsProvider;
  }
}

/*
 * Sets the mediator's package-private initializationController field from a Provider.
 * injectMembers asks the provider for a value on each call. The static helper assigns a given
 * controller directly, which also serves callers that already hold an instance.
 */
package ru.lorrevio.client.v2.view.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class OnboardingActivityMediator_MembersInjector implements MembersInjector<OnboardingActivityMediator> {
  private final Provider<InitializationController> initializationControllerProvider;

  public OnboardingActivityMediator_MembersInjector(
      Provider<InitializationController> initializationControllerProvider) {
    this.initializationControllerProvider = initializationControllerProvider;
  }

  public static MembersInjector<OnboardingActivityMediator> create(
      Provider<InitializationController> initializationControllerProvider) {
    return new OnboardingActivityMediator_MembersInjector(initializationControllerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivityMediator instance) {
    // The value comes from provider.get(), so whether it is shared or new depends on how the
    // provider is scoped.
    injectMInitializationController(instance, initializationControllerProvider.get());
  }

  /**
   * Plain field assignment, which works because this class shares the mediator's package.
   */
  public static void injectMInitializationController(
      OnboardingActivityMediator instance,
      InitializationController initializationController) {
    instance.initializationController = initializationController;
  }
}

/*
 * Sets InterestsFragmentMediator's mInterestsController field from a provider. The field is
 * package-private, so this class, in the same package, assigns it directly.
 */
package ru.lorrevio.client.v2.view.interests;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.interests.InterestsController;

public final class InterestsFragmentMediator_MembersInjector implements MembersInjector<InterestsFragmentMediator> {
  private final Provider<InterestsController> interestsControllerProvider;

  public InterestsFragmentMediator_MembersInjector(
      Provider<InterestsController> interestsControllerProvider) {
    this.interestsControllerProvider = interestsControllerProvider;
  }

  public static MembersInjector<InterestsFragmentMediator> create(
      Provider<InterestsController> interestsControllerProvider) {
    return new InterestsFragmentMediator_MembersInjector(interestsControllerProvider);
  }

  @Override
  public void injectMembers(InterestsFragmentMediator instance) {
    // Asks the provider on every call, so each injected mediator gets whatever the provider
    // returns at that moment.
    injectMInterestsController(instance, interestsControllerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectMInterestsController(InterestsFragmentMediator instance, InterestsController mInterestsController) {
    instance.mInterestsController = mInterestsController;
  }
}

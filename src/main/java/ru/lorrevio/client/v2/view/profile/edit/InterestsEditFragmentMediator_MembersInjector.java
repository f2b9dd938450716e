/*
 * Sets the mediator's interestsController field from a provider: create wraps the provider, and
 * injectMembers asks it for one controller per call and passes that controller to
 * injectMController.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.interests.InterestsController;

public final class InterestsEditFragmentMediator_MembersInjector implements MembersInjector<InterestsEditFragmentMediator> {
  private final Provider<InterestsController> interestsControllerProvider;

  public InterestsEditFragmentMediator_MembersInjector(
      Provider<InterestsController> interestsControllerProvider) {
    this.interestsControllerProvider = interestsControllerProvider;
  }

  public static MembersInjector<InterestsEditFragmentMediator> create(
      Provider<InterestsController> interestsControllerProvider) {
    return new InterestsEditFragmentMediator_MembersInjector(interestsControllerProvider);
  }

  @Override
  public void injectMembers(InterestsEditFragmentMediator instance) {
    injectMController(instance, interestsControllerProvider.get());
  }

  public static void injectMController(InterestsEditFragmentMediator instance, InterestsController interestsController) {
    // Writes the field directly, so the field cannot be private and must be visible within this
    // package.
    instance.interestsController = interestsController;
  }
}

/*
 * Sets the three injected controller fields of ProfileEditActivityMediator from Dagger providers.
 * The injector keeps one Provider per field. injectMembers takes a value from each one and hands
 * it to a static setter that writes the package-private field directly, so this class must stay in
 * the mediator's package. Whether a provider returns a shared or a new controller depends on its
 * binding.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;

public final class ProfileEditActivityMediator_MembersInjector implements MembersInjector<ProfileEditActivityMediator> {
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<ProfileEditController> profileEditControllerProvider;

  private final Provider<InterestsController> interestsControllerProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public ProfileEditActivityMediator_MembersInjector(
      Provider<ProfileController> profileControllerProvider,
      Provider<ProfileEditController> profileEditControllerProvider,
      Provider<InterestsController> interestsControllerProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.profileEditControllerProvider = profileEditControllerProvider;
    this.interestsControllerProvider = interestsControllerProvider;
  }

  /**
   * Factory taking the same arguments as the constructor, for use where a MembersInjector is
   * expected.
   */
  public static MembersInjector<ProfileEditActivityMediator> create(
      Provider<ProfileController> profileControllerProvider,
      Provider<ProfileEditController> profileEditControllerProvider,
      Provider<InterestsController> interestsControllerProvider) {
    return new ProfileEditActivityMediator_MembersInjector(profileControllerProvider, profileEditControllerProvider, interestsControllerProvider);
  }

  @Override
  public void injectMembers(ProfileEditActivityMediator instance) {
    // Fields are filled in the order profile, edit, interests, each with the value its provider
    // gives at that moment.
    injectMProfileController(instance, profileControllerProvider.get());
    injectMProfileEditController(instance, profileEditControllerProvider.get());
    injectMInterestsController(instance, interestsControllerProvider.get());
  }

  /**
   * Static, so a component can set this one field on an instance without building an injector.
   */
  public static void injectMProfileController(ProfileEditActivityMediator instance, ProfileController mProfileController) {
    instance.mProfileController = mProfileController;
  }

  public static void injectMProfileEditController(ProfileEditActivityMediator instance, ProfileEditController mProfileEditController) {
    instance.mProfileEditController = mProfileEditController;
  }

  public static void injectMInterestsController(ProfileEditActivityMediator instance, InterestsController mInterestsController) {
    instance.mInterestsController = mInterestsController;
  }
}

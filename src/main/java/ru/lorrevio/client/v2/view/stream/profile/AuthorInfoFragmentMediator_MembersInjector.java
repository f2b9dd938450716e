/*
 * Fills the two controller fields of AuthorInfoFragmentMediator from Dagger providers.
 * injectMembers takes one instance from each provider, profile controller first. It assigns them
 * through the static helpers, which write the fields directly, so those fields must be non-private
 * and in the same package.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;

public final class AuthorInfoFragmentMediator_MembersInjector implements MembersInjector<AuthorInfoFragmentMediator> {
  /**
   * The providers are queried on every injectMembers call. Whether repeated injection yields the
   * same instances depends on the providers' scope.
   */
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<StreamComplaintController> complaintControllerProvider;

  public AuthorInfoFragmentMediator_MembersInjector(
      Provider<ProfileController> profileControllerProvider,
      Provider<StreamComplaintController> complaintControllerProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.complaintControllerProvider = complaintControllerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<AuthorInfoFragmentMediator> create(
      Provider<ProfileController> profileControllerProvider,
      Provider<StreamComplaintController> complaintControllerProvider) {
    return new AuthorInfoFragmentMediator_MembersInjector(
        profileControllerProvider, complaintControllerProvider);
  }

  @Override
  public void injectMembers(AuthorInfoFragmentMediator instance) {
    injectMProfileController(instance, profileControllerProvider.get());
    injectMComplaintController(instance, complaintControllerProvider.get());
  }

  /**
   * Plain field writes with no null check, so a null controller is stored as is.
   */
  public static void injectMProfileController(
      AuthorInfoFragmentMediator instance, ProfileController mProfileController) {
    instance.profileController = mProfileController;
  }

  public static void injectMComplaintController(
      AuthorInfoFragmentMediator instance, StreamComplaintController mComplaintController) {
    instance.complaintController = mComplaintController;
  }
}

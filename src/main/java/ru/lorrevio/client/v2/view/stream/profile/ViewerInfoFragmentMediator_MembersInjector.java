/*
 * Fills the two controller fields of ViewerInfoFragmentMediator from providers. create wraps the
 * providers, and injectMembers asks each provider for an instance on every call and writes it
 * straight into the mediator's package-private fields. The static inject methods let a single
 * field be set on its own.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;

public final class ViewerInfoFragmentMediator_MembersInjector implements MembersInjector<ViewerInfoFragmentMediator> {
  private final Provider<ProfileController> mProfileControllerProvider;

  private final Provider<StreamComplaintController> mComplaintControllerProvider;

  public ViewerInfoFragmentMediator_MembersInjector(
      Provider<ProfileController> mProfileControllerProvider,
      Provider<StreamComplaintController> mComplaintControllerProvider) {
    this.mProfileControllerProvider = mProfileControllerProvider;
    this.mComplaintControllerProvider = mComplaintControllerProvider;
  }

  public static MembersInjector<ViewerInfoFragmentMediator> create(
      Provider<ProfileController> mProfileControllerProvider,
      Provider<StreamComplaintController> mComplaintControllerProvider) {
    return new ViewerInfoFragmentMediator_MembersInjector(
        mProfileControllerProvider, mComplaintControllerProvider);
  }

  @Override
  public void injectMembers(ViewerInfoFragmentMediator instance) {
    // Each call fetches values from the providers anew, so whether mediators share a controller
    // depends on the providers' own scoping.
    injectMProfileController(instance, mProfileControllerProvider.get());
    injectMComplaintController(instance, mComplaintControllerProvider.get());
  }

  public static void injectMProfileController(
      ViewerInfoFragmentMediator instance, ProfileController profileController) {
    instance.profileController = profileController;
  }

  public static void injectMComplaintController(
      ViewerInfoFragmentMediator instance,
      StreamComplaintController complaintController) {
    instance.complaintController = complaintController;
  }
}

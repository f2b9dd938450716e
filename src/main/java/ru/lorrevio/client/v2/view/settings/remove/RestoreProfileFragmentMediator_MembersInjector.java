/*
 * Sets the removeProfileController field of a RestoreProfileFragmentMediator from a Dagger
 * provider. The provider is stored at creation and queried in injectMembers. The value then goes
 * through the static setter straight into the package-visible field, and that setter can also be
 * called on its own with any instance.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;

public final class RestoreProfileFragmentMediator_MembersInjector implements MembersInjector<RestoreProfileFragmentMediator> {
  private final Provider<RemoveProfileController> mRemoveProfileControllerProvider;

  public RestoreProfileFragmentMediator_MembersInjector(
      Provider<RemoveProfileController> mRemoveProfileControllerProvider) {
    this.mRemoveProfileControllerProvider = mRemoveProfileControllerProvider;
  }

  public static MembersInjector<RestoreProfileFragmentMediator> create(
      Provider<RemoveProfileController> mRemoveProfileControllerProvider) {
    return new RestoreProfileFragmentMediator_MembersInjector(
        mRemoveProfileControllerProvider);
  }

  @Override
  public void injectMembers(RestoreProfileFragmentMediator instance) {
    // get runs on each call, so whether repeated injection reuses one controller depends on the
    // provider's scope.
    injectMRemoveProfileController(instance, mRemoveProfileControllerProvider.get());
  }

  public static void injectMRemoveProfileController(RestoreProfileFragmentMediator instance,
      RemoveProfileController removeProfileController) {
    instance.removeProfileController = removeProfileController;
  }
}

/*
 * Fills the three injected fields of a ProfileRemovalFragmentMediator from Dagger providers. The
 * constructor or create only stores one provider per dependency. injectMembers then asks each
 * provider for an instance and passes it to the matching static setter, in the order removal
 * controller, profile controller, account gateway. The setters write straight into the mediator's
 * package-visible fields, so they work only because this class is in the same package.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class ProfileRemovalFragmentMediator_MembersInjector implements MembersInjector<ProfileRemovalFragmentMediator> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches its instances at
   * that moment. Whether get returns a new or a shared object depends on how the binding is
   * scoped.
   */
  private final Provider<RemoveProfileController> mRemoveProfileControllerProvider;

  private final Provider<ProfileController> mProfileControllerProvider;

  private final Provider<IAccountGateway> mAccountGatewayProvider;

  public ProfileRemovalFragmentMediator_MembersInjector(
      Provider<RemoveProfileController> mRemoveProfileControllerProvider, 
      Provider<ProfileController> mProfileControllerProvider, 
      Provider<IAccountGateway> mAccountGatewayProvider) {
    this.mRemoveProfileControllerProvider = mRemoveProfileControllerProvider;
    this.mProfileControllerProvider = mProfileControllerProvider;
    this.mAccountGatewayProvider = mAccountGatewayProvider;
  }

  public static MembersInjector<ProfileRemovalFragmentMediator> create(
      Provider<RemoveProfileController> mRemoveProfileControllerProvider, 
      Provider<ProfileController> mProfileControllerProvider, 
      Provider<IAccountGateway> mAccountGatewayProvider) {
    return new ProfileRemovalFragmentMediator_MembersInjector(
        mRemoveProfileControllerProvider, mProfileControllerProvider, mAccountGatewayProvider);
  }

  @Override
  public void injectMembers(ProfileRemovalFragmentMediator instance) {
    // The get calls run in sequence. If a later provider throws, the fields assigned before it
    // stay set on the instance.
    injectMRemoveProfileController(instance, mRemoveProfileControllerProvider.get());
    injectMProfileController(instance, mProfileControllerProvider.get());
    injectMAccountGateway(instance, mAccountGatewayProvider.get());
  }

  public static void injectMRemoveProfileController(ProfileRemovalFragmentMediator instance,
      RemoveProfileController mRemoveProfileController) {
    instance.removeProfileController = mRemoveProfileController;
  }

  public static void injectMProfileController(ProfileRemovalFragmentMediator instance,
      ProfileController mProfileController) {
    instance.profileController = mProfileController;
  }

  public static void injectMAccountGateway(ProfileRemovalFragmentMediator instance,
      IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }
}

/*
 * Fills eight injected fields of ProfileFragmentMediator, six controllers and two gateways, from
 * Dagger providers. The constructor, or create, captures one provider per field. injectMembers
 * then calls get on each provider in a fixed order and passes the result to the matching static
 * setter, which assigns the field directly. The setters are public and static, so a caller that
 * already holds instances can set single fields without any providers.
 */
package ru.lorrevio.client.v2.view.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class ProfileFragmentMediator_MembersInjector implements MembersInjector<ProfileFragmentMediator> {
  /**
   * The class holds providers rather than instances, so each injectMembers call fetches values
   * again; whether those are new objects or shared ones depends on the providers' scoping.
   */
  private final Provider<ProfileController> profileControllerProvider;
  private final Provider<PhotoAlbumController> photoAlbumControllerProvider;
  private final Provider<GiftController> giftControllerProvider;
  private final Provider<ComplaintController> complaintControllerProvider;
  private final Provider<InterestsController> interestsControllerProvider;
  private final Provider<InvitationController> invitationControllerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  /**
   * Each provider is stored unchanged with no null check, so a null provider only fails later,
   * when injectMembers calls get on it.
   */
  public ProfileFragmentMediator_MembersInjector(Provider<ProfileController> profileControllerProvider, Provider<PhotoAlbumController> photoAlbumControllerProvider, Provider<GiftController> giftControllerProvider, Provider<ComplaintController> complaintControllerProvider, Provider<InterestsController> interestsControllerProvider, Provider<InvitationController> invitationControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {  
    this.profileControllerProvider = profileControllerProvider;
    this.photoAlbumControllerProvider = photoAlbumControllerProvider;
    this.giftControllerProvider = giftControllerProvider;
    this.complaintControllerProvider = complaintControllerProvider;
    this.interestsControllerProvider = interestsControllerProvider;
    this.invitationControllerProvider = invitationControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  public static MembersInjector<ProfileFragmentMediator> create(Provider<ProfileController> profileControllerProvider, Provider<PhotoAlbumController> photoAlbumControllerProvider, Provider<GiftController> giftControllerProvider, Provider<ComplaintController> complaintControllerProvider, Provider<InterestsController> interestsControllerProvider, Provider<InvitationController> invitationControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {  
      // Returns the interface type, so callers depend on MembersInjector rather than on this
      // class.
      return new ProfileFragmentMediator_MembersInjector(profileControllerProvider, photoAlbumControllerProvider, giftControllerProvider, complaintControllerProvider, interestsControllerProvider, invitationControllerProvider, accountGatewayProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(ProfileFragmentMediator instance) {  
    // The order is the profile, photo album, gift, complaint, interests and invitation
    // controllers, then the account and session-settings gateways. If a provider throws, the
    // fields before it are already assigned and the later ones stay unset.
    injectMProfileController(instance, profileControllerProvider.get());
    injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    injectMGiftController(instance, giftControllerProvider.get());
    injectMComplaintController(instance, complaintControllerProvider.get());
    injectMInterestsController(instance, interestsControllerProvider.get());
    injectMInvitationController(instance, invitationControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  public static void injectMProfileController(ProfileFragmentMediator instance, ProfileController profileController) {
    // Each setter writes straight into a package-access field of the mediator, so this class must
    // stay in the mediator's package. No null check is made, so a null argument is stored as it
    // is.
    instance.profileController = profileController;
  }

  public static void injectMPhotoAlbumController(ProfileFragmentMediator instance, PhotoAlbumController photoAlbumController) {
    instance.photoAlbumController = photoAlbumController;
  }

  public static void injectMGiftController(ProfileFragmentMediator instance, GiftController giftController) {
    instance.giftController = giftController;
  }

  public static void injectMComplaintController(ProfileFragmentMediator instance, ComplaintController complaintController) {
    instance.complaintController = complaintController;
  }

  public static void injectMInterestsController(ProfileFragmentMediator instance, InterestsController interestsController) {
    instance.interestsController = interestsController;
  }

  public static void injectMInvitationController(ProfileFragmentMediator instance, InvitationController invitationController) {
    instance.invitationController = invitationController;
  }

  public static void injectMAccountGateway(ProfileFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMSessionsSettingsGateway(ProfileFragmentMediator instance, ISessionSettingsGateway sessionSettingsGateway) {
    // Like the other setters, this one overwrites any earlier value, so calling injectMembers
    // twice replaces all eight fields.
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}

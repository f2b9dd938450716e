/*
 * Dagger factory that creates PromoController from four providers, one per constructor argument.
 * It sits in the controller's package because that constructor is package-private. get() takes a
 * dependency from each provider and builds a new controller on every call, with no caching of its
 * own. The static helpers give the same construction with or without providers.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;

public final class PromoController_Factory implements Factory<PromoController> {
  /**
   * The providers are only stored here and are not resolved until get() runs.
   */
  private final Provider<ContactsController> contactsProvider;

  private final Provider<InvitationController> invitationProvider;

  private final Provider<AdvertisingController> advertisingProvider;

  private final Provider<ProfileController> profileProvider;

  public PromoController_Factory(
      Provider<ContactsController> contactsProvider,
      Provider<InvitationController> invitationProvider,
      Provider<AdvertisingController> advertisingProvider,
      Provider<ProfileController> profileProvider) {
    this.contactsProvider = contactsProvider;
    this.invitationProvider = invitationProvider;
    this.advertisingProvider = advertisingProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public PromoController get() {    return new PromoController(contactsProvider.get(), invitationProvider.get(), advertisingProvider.get(), profileProvider.get());  }

  public static PromoController_Factory create(
      Provider<ContactsController> contactsProvider,
      Provider<InvitationController> invitationProvider,
      Provider<AdvertisingController> advertisingProvider,
      Provider<ProfileController> profileProvider) {    return new PromoController_Factory(contactsProvider, invitationProvider, advertisingProvider, profileProvider);
  }

  /**
   * Builds the controller from dependencies the caller already holds, without going through
   * providers.
   */
  public static PromoController newPromoController(
      ContactsController contactsController,
      InvitationController invitationController,
      AdvertisingController advertisingController,
      ProfileController profileController) {
    return new PromoController(contactsController,
        invitationController,
        advertisingController,
        profileController);
  }
}

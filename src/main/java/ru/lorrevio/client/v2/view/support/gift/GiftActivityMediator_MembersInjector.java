/*
 * Dagger members injector for GiftActivityMediator. Each injectMembers call takes a value from the
 * provider and writes it into the mediator's giftController field. Dagger cannot write a private
 * field, so that field is package-private.
 */
package ru.lorrevio.client.v2.view.support.gift;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.support.gift.GiftController;

public final class GiftActivityMediator_MembersInjector implements MembersInjector<GiftActivityMediator> {
  private final Provider<GiftController> mControllerProvider;

  public GiftActivityMediator_MembersInjector(Provider<GiftController> mControllerProvider) {
    this.mControllerProvider = mControllerProvider;
  }

  public static MembersInjector<GiftActivityMediator> create(Provider<GiftController> mControllerProvider) {
    return new GiftActivityMediator_MembersInjector(mControllerProvider);
  }

  @Override
  public void injectMembers(GiftActivityMediator instance) {
    injectMController(instance, mControllerProvider.get());
  }

  public static void injectMController(GiftActivityMediator instance, GiftController mController) {
    instance.giftController = mController;
  }
}

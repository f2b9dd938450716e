/*
 * Dagger members injector for the ad fragment mediator. It holds a provider of the advertising
 * controller. On each injectMembers call, it fetches an instance from that provider and assigns it
 * to the mediator's controller field. The static helper does the same assignment with a controller
 * supplied directly.
 */
package ru.lorrevio.client.v2.view.advertising;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;

public final class AdFragmentMediator_MembersInjector implements MembersInjector<AdFragmentMediator> {
  private final Provider<AdvertisingController> mAdvertisingControllerProvider;

  public AdFragmentMediator_MembersInjector(Provider<AdvertisingController> mAdvertisingControllerProvider) {
    this.mAdvertisingControllerProvider = mAdvertisingControllerProvider;
  }

  public static MembersInjector<AdFragmentMediator> create(Provider<AdvertisingController> mAdvertisingControllerProvider) {
    return new AdFragmentMediator_MembersInjector(mAdvertisingControllerProvider);
  }

  @Override
  public void injectMembers(AdFragmentMediator instance) {
    // Asks the provider on every injection, so each mediator receives whatever instance the
    // provider returns at that moment.
    injectMAdvertisingController(instance, mAdvertisingControllerProvider.get());
  }

  public static void injectMAdvertisingController(AdFragmentMediator instance, AdvertisingController mAdvertisingController) {
    // Writes the package-private field directly, which works because this class is in the same
    // package as the mediator.
    instance.advertisingController = mAdvertisingController;
  }
}

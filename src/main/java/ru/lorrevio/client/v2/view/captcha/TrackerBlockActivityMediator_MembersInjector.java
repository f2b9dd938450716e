/*
 * Fills the two injected controller fields of TrackerBlockActivityMediator from Dagger providers.
 * injectMembers gets an instance from each provider and writes it straight into the
 * package-private field, which needs this class to share the mediator's package. The static inject
 * methods do the same single assignment and work without an injector instance.
 */
package ru.lorrevio.client.v2.view.captcha;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;

public final class TrackerBlockActivityMediator_MembersInjector
    implements MembersInjector<TrackerBlockActivityMediator> {
  @SuppressWarnings("NullableProblems")
  private final Provider<ProfileController> profileControllerProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider<GdprController> gdprControllerProvider;

  /**
   * Providers are kept rather than instances, so the instance is obtained at each injectMembers
   * call, as the provider's scoping decides.
   */
  public TrackerBlockActivityMediator_MembersInjector(
      Provider<ProfileController> profileControllerProvider,
      Provider<GdprController> gdprControllerProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.gdprControllerProvider = gdprControllerProvider;
  }

  /**
   * A factory equivalent to the constructor.
   */
  public static MembersInjector<TrackerBlockActivityMediator> create(
      Provider<ProfileController> profileControllerProvider,
      Provider<GdprController> gdprControllerProvider) {
    return new TrackerBlockActivityMediator_MembersInjector(
        profileControllerProvider, gdprControllerProvider);
  }

  @Override
  public void injectMembers(TrackerBlockActivityMediator instance) {
    // The two assignments are independent of each other, so their order has no effect.
    injectMController(instance, profileControllerProvider.get());
    injectMGdprController(instance, gdprControllerProvider.get());
  }

  public static void injectMController(TrackerBlockActivityMediator instance, ProfileController mController) {
    instance.profileController = mController;
  }

  public static void injectMGdprController(TrackerBlockActivityMediator instance, GdprController mGdprController) {
    instance.gdprController = mGdprController;
  }
}

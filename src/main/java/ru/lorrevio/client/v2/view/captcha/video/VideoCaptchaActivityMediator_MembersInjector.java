/*
 * Fills the mediator's two @Inject fields from Dagger providers. injectMembers asks each provider
 * for a value at call time and assigns it straight to the fields, which is why those fields are
 * package-visible rather than private. Each static helper performs one assignment, so a single
 * field can be injected without an instance of this class.
 */
package ru.lorrevio.client.v2.view.captcha.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.captcha.VideoCaptchaController;

public final class VideoCaptchaActivityMediator_MembersInjector
        implements MembersInjector<VideoCaptchaActivityMediator> {
  private final Provider<VideoCaptchaController> mVideoCaptchaControllerProvider;
  private final Provider<AdvertisingController> mAdvertisingControllerProvider;

  public VideoCaptchaActivityMediator_MembersInjector(
      Provider<VideoCaptchaController> mVideoCaptchaControllerProvider, Provider<AdvertisingController> mAdvertisingControllerProvider) {
    this.mVideoCaptchaControllerProvider = mVideoCaptchaControllerProvider;
    this.mAdvertisingControllerProvider = mAdvertisingControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<VideoCaptchaActivityMediator> create(Provider<VideoCaptchaController> mVideoCaptchaControllerProvider, Provider<AdvertisingController> mAdvertisingControllerProvider) {
    return new VideoCaptchaActivityMediator_MembersInjector(mVideoCaptchaControllerProvider, mAdvertisingControllerProvider);
  }

  @Override
  public void injectMembers(VideoCaptchaActivityMediator instance) {
    // The captcha controller is fetched before the advertising controller. Whether get returns a
    // shared or a new instance depends on each provider's binding.
    injectMVideoCaptchaController(instance, mVideoCaptchaControllerProvider.get());
    injectMAdvertisingController(instance, mAdvertisingControllerProvider.get());
  }

  public static void injectMVideoCaptchaController(VideoCaptchaActivityMediator instance, VideoCaptchaController mVideoCaptchaController) {
    instance.captchaController = mVideoCaptchaController;
  }

  public static void injectMAdvertisingController(VideoCaptchaActivityMediator instance, AdvertisingController mAdvertisingController) {
    instance.advertisingController = mAdvertisingController;
  }
}

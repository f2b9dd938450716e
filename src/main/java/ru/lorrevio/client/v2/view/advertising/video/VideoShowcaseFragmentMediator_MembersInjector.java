/*
 * Injects the mediator's controller field from a provider. create wraps a provider in an injector,
 * and each injectMembers call takes a value from it and assigns it straight to the field. Because
 * this is a plain field write from the same package, the @Inject field in the mediator cannot be
 * private.
 */
package ru.lorrevio.client.v2.view.advertising.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController;

public final class VideoShowcaseFragmentMediator_MembersInjector
    implements MembersInjector<VideoShowcaseFragmentMediator> {
  private final Provider<VideoRewardAdvertisingController> controllerProvider;

  public VideoShowcaseFragmentMediator_MembersInjector(
      Provider<VideoRewardAdvertisingController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<VideoShowcaseFragmentMediator> create(
      Provider<VideoRewardAdvertisingController> controllerProvider) {
    return new VideoShowcaseFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(VideoShowcaseFragmentMediator instance) {
    // Calls get() once per injection; whether that returns a shared instance depends on the
    // provider.
    injectMVideoRewardAdvertisingController(instance, controllerProvider.get());
  }

  public static void injectMVideoRewardAdvertisingController(
      VideoShowcaseFragmentMediator instance, VideoRewardAdvertisingController advertisingController) {
    instance.advertisingController = advertisingController;
  }
}

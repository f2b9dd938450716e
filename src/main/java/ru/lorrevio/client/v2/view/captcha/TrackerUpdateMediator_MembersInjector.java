/*
 * Sets the trackerController field of TrackerUpdateMediator from a Dagger provider. injectMembers
 * takes the instance from the provider at call time and writes it directly into the
 * package-private field. The static injectMController does the same assignment without an injector
 * object, and create is a factory equivalent to the constructor.
 */
package ru.lorrevio.client.v2.view.captcha;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.TrackerController;

public final class TrackerUpdateMediator_MembersInjector
    implements MembersInjector<TrackerUpdateMediator> {
  @SuppressWarnings("NullableProblems")
  private final Provider<TrackerController> trackerControllerProvider;

  public TrackerUpdateMediator_MembersInjector(
      Provider<TrackerController> trackerControllerProvider) {
    this.trackerControllerProvider = trackerControllerProvider;
  }

  public static MembersInjector<TrackerUpdateMediator> create(
      Provider<TrackerController> trackerControllerProvider) {
    return new TrackerUpdateMediator_MembersInjector(trackerControllerProvider);
  }

  @Override
  public void injectMembers(TrackerUpdateMediator instance) {
    injectMController(instance, trackerControllerProvider.get());
  }

  public static void injectMController(TrackerUpdateMediator instance, TrackerController mController) {
    instance.trackerController = mController;
  }
}

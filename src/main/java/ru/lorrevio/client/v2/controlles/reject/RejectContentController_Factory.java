/*
 * Dagger factory for RejectContentController; with no dependencies, create always returns one
 * shared factory, while get and newRejectContentController each build a new controller.
 */
package ru.lorrevio.client.v2.controlles.reject;

import dagger.internal.Factory;

public final class RejectContentController_Factory implements Factory<RejectContentController> {
  private static final RejectContentController_Factory INSTANCE = new RejectContentController_Factory();

  @Override
  public RejectContentController get() {
    return new RejectContentController();
  }

  public static RejectContentController_Factory create() {
    return INSTANCE;
  }

  public static RejectContentController newRejectContentController() {
    return new RejectContentController();
  }
}

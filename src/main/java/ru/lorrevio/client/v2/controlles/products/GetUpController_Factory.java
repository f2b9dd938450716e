/*
 * A stateless dagger.internal.Factory for GetUpController: create() always returns one shared
 * factory instance, and each get() builds a new controller.
 */
package ru.lorrevio.client.v2.controlles.products;

import dagger.internal.Factory;

public final class GetUpController_Factory implements Factory<GetUpController> {
  private static final GetUpController_Factory INSTANCE = new GetUpController_Factory();

  @Override
  public GetUpController get() {
    return new GetUpController();
  }

  public static GetUpController_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link GetUpController#GetUpController()}. */
  public static GetUpController newGetUpController() {
    return new GetUpController();
  }
}

/*
 * Dagger factory for TrackerController: get() pulls a gateway from the provider and builds a new
 * controller on each call, and create wraps a provider.
 */
package ru.lorrevio.client.v2.controlles.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class TrackerController_Factory implements Factory<TrackerController> {
  private final Provider<IAccountGateway> providerProvider;

  public TrackerController_Factory(Provider<IAccountGateway> providerProvider) {  
    this.providerProvider = providerProvider;
  }

  @Override
  public TrackerController get() {  
    return new TrackerController(providerProvider.get());
  }

  public static TrackerController_Factory create(Provider<IAccountGateway> providerProvider) {  
    return new TrackerController_Factory(providerProvider);
  }

  /**
   * Builds a controller from a gateway already at hand, with no provider involved.
   */
  public static TrackerController newTrackerController(IAccountGateway provider) {  
    return new TrackerController(provider);
  }
}

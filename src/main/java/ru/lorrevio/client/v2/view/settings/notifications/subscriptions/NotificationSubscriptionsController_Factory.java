/*
 * Dagger Factory for NotificationSubscriptionsController that takes a provider of
 * MambaNetworkCallsManager. Each get() calls provider.get() and builds a new controller. Any
 * single-instance reuse implied by @Singleton has to come from the component that holds this
 * factory.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class NotificationSubscriptionsController_Factory implements Factory<NotificationSubscriptionsController> {
  private final Provider<MambaNetworkCallsManager> provider;

  public NotificationSubscriptionsController_Factory(Provider<MambaNetworkCallsManager> provider) {  
    this.provider = provider;
  }

  @Override
  public NotificationSubscriptionsController get() {  
    return new NotificationSubscriptionsController(provider.get());
  }

  /**
   * Static entry point used to build the factory; newNotificationSubscriptionsController builds
   * the controller directly from a given manager.
   */
  public static NotificationSubscriptionsController_Factory create(Provider<MambaNetworkCallsManager> provider) {    return new NotificationSubscriptionsController_Factory(provider);
  }

  /** Proxies {@link NotificationSubscriptionsController#NotificationSubscriptionsController(MambaNetworkCallsManager)}. */
  public static NotificationSubscriptionsController newNotificationSubscriptionsController(MambaNetworkCallsManager networkCallsManager) {    return new NotificationSubscriptionsController(networkCallsManager);
  }
}

/*
 * Dagger MembersInjector that sets NotificationSubscriptionsFragmentMediator.controller from a
 * provider. It runs when the mediator calls the app component's inject in onMediatorCreate. The
 * static helper writes the package-private field directly, so this class has to live in the
 * mediator's package.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSubscriptionsFragmentMediator_MembersInjector implements MembersInjector<NotificationSubscriptionsFragmentMediator> {
  private final Provider<NotificationSubscriptionsController> provider;

  public NotificationSubscriptionsFragmentMediator_MembersInjector(Provider<NotificationSubscriptionsController> provider) {  
    this.provider = provider;
  }

  @Override
  public void injectMembers(NotificationSubscriptionsFragmentMediator instance) {  
    injectMNotificationSubscriptionsController(instance, provider.get());
  }

  public static MembersInjector<NotificationSubscriptionsFragmentMediator> create(Provider<NotificationSubscriptionsController> provider) {    return new NotificationSubscriptionsFragmentMediator_MembersInjector(provider);
  }

  /** Proxies {@link NotificationSubscriptionsFragmentMediator#controller}. */
  public static void injectMNotificationSubscriptionsController(NotificationSubscriptionsFragmentMediator instance, NotificationSubscriptionsController notificationSubscriptionsController) {    instance.controller = notificationSubscriptionsController;
  }
}

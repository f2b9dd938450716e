/*
 * Fills the four @Inject fields of ContactsFragmentMediator from providers held since
 * construction. Each injectMembers call takes one value from every provider, in a fixed order, and
 * assigns it through a static setter. Assigning the fields directly works because they are
 * package-private and this class shares their package.
 */
package ru.lorrevio.client.v2.view.contacts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class ContactsFragmentMediator_MembersInjector implements MembersInjector<ContactsFragmentMediator> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ContactsController> contactsControllerProvider;

  private final Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public ContactsFragmentMediator_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider, Provider<ContactsController> contactsControllerProvider, Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.contactsControllerProvider = contactsControllerProvider;
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ContactsFragmentMediator> create(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider, Provider<ContactsController> contactsControllerProvider, Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    return new ContactsFragmentMediator_MembersInjector(accountGatewayProvider, loginControllerProvider, contactsControllerProvider, notificationChannelsControllerProvider);
  }

  @Override
  public void injectMembers(ContactsFragmentMediator instance) {
    // Each provider is asked once per call; whether that yields a fresh object or a shared one
    // depends on the provider.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
    injectMContactsController(instance, contactsControllerProvider.get());
    injectMNotificationChannelsController(instance, notificationChannelsControllerProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance; the value is assigned as
   * given, null included.
   */
  public static void injectMAccountGateway(ContactsFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMLoginController(ContactsFragmentMediator instance, LoginController mLoginController) {
    instance.loginController = mLoginController;
  }

  public static void injectMContactsController(ContactsFragmentMediator instance,
      ContactsController mContactsController) {
    instance.contactsController = mContactsController;
  }

  public static void injectMNotificationChannelsController(ContactsFragmentMediator instance,
      NotificationChannelsController mNotificationChannelsController) {
    instance.notificationChannelsController = mNotificationChannelsController;
  }
}

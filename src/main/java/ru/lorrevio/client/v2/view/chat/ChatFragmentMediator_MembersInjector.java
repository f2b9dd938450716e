/*
 * Fills the ten dependency fields of a ChatFragmentMediator from ten providers held by one
 * injector instance. The constructor or create stores the providers. Each call to injectMembers
 * then calls get on every provider and passes each result to a matching static setter, which
 * assigns a single field on the target. Nothing is cached here, so whether two injected mediators
 * share an object depends only on each provider's own scope.
 */
package ru.lorrevio.client.v2.view.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.v2.controlles.chat.ChatController;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.products.ProductsController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

/**
 * One instance can inject any number of mediators, since it keeps only the providers and no
 * per-target state.
 */
public final class ChatFragmentMediator_MembersInjector implements MembersInjector<ChatFragmentMediator> {
  /**
   * Every provider field is final and set once in the constructor. injectMembers reads each of
   * them once per call.
   */
  private final Provider<ChatController> chatControllerProvider;

  private final Provider<ContactsController> contactsControllerProvider;

  private final Provider<ProductsController> productsControllerProvider;

  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<ComplaintController> complaintControllerProvider;

  private final Provider<CometSocketsController> cometSocketsControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  private final Provider<SystemSettingsController> systemSettingsControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider fails only later, when
   * injectMembers calls get on it.
   */
  public ChatFragmentMediator_MembersInjector(
      Provider<ChatController> chatControllerProvider,
      Provider<ContactsController> contactsControllerProvider,
      Provider<ProductsController> productsControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<ComplaintController> complaintControllerProvider,
      Provider<CometSocketsController> cometSocketsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.chatControllerProvider = chatControllerProvider;
    this.contactsControllerProvider = contactsControllerProvider;
    this.productsControllerProvider = productsControllerProvider;
    this.profileControllerProvider = profileControllerProvider;
    this.complaintControllerProvider = complaintControllerProvider;
    this.cometSocketsControllerProvider = cometSocketsControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.notificationControllerProvider = notificationControllerProvider;
    this.systemSettingsControllerProvider = systemSettingsControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface. The arguments
   * pass through in the same order the constructor expects.
   */
  public static MembersInjector<ChatFragmentMediator> create(
      Provider<ChatController> chatControllerProvider,
      Provider<ContactsController> contactsControllerProvider,
      Provider<ProductsController> productsControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<ComplaintController> complaintControllerProvider,
      Provider<CometSocketsController> cometSocketsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new ChatFragmentMediator_MembersInjector(chatControllerProvider, contactsControllerProvider, productsControllerProvider, profileControllerProvider, complaintControllerProvider, cometSocketsControllerProvider, accountGatewayProvider, notificationControllerProvider, systemSettingsControllerProvider, appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(ChatFragmentMediator instance) {
    // Each dependency is fetched from its provider at the moment of injection, one after another
    // in this order. If a get call throws, fields set by the earlier lines stay assigned and the
    // later ones stay unset.
    injectMChatController(instance, chatControllerProvider.get());
    injectMContactsController(instance, contactsControllerProvider.get());
    injectMProductsController(instance, productsControllerProvider.get());
    injectMProfileController(instance, profileControllerProvider.get());
    injectMComplaintController(instance, complaintControllerProvider.get());
    // This setter is named for the sockets controller, and it writes the cometSocketsController
    // field.
    injectMSocketsController(instance, cometSocketsControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMNotificationController(instance, notificationControllerProvider.get());
    injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  /**
   * Writes the field directly, so the mediator's field must be visible from this package. The same
   * holds for every setter below. Because the setters are static, any one of them can set a single
   * field without the rest.
   */
  public static void injectMChatController(
      ChatFragmentMediator instance, ChatController mChatController) {
    instance.chatController = mChatController;
  }

  public static void injectMContactsController(
      ChatFragmentMediator instance, ContactsController mContactsController) {
    instance.contactsController = mContactsController;
  }

  public static void injectMProductsController(
      ChatFragmentMediator instance, ProductsController mProductsController) {
    instance.productsController = mProductsController;
  }

  public static void injectMProfileController(
      ChatFragmentMediator instance, ProfileController mProfileController) {
    instance.profileController = mProfileController;
  }

  public static void injectMComplaintController(
      ChatFragmentMediator instance, ComplaintController mComplaintController) {
    instance.complaintController = mComplaintController;
  }

  public static void injectMSocketsController(
      ChatFragmentMediator instance, CometSocketsController mSocketsController) {
    instance.cometSocketsController = mSocketsController;
  }

  public static void injectMAccountGateway(
      ChatFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMNotificationController(
      ChatFragmentMediator instance, NotificationController mNotificationController) {
    instance.notificationController = mNotificationController;
  }

  public static void injectMSystemSettingsController(
      ChatFragmentMediator instance, SystemSettingsController mSystemSettingsController) {
    instance.systemSettingsController = mSystemSettingsController;
  }

  public static void injectMAppSettingsGateway(
      ChatFragmentMediator instance, IAppSettingsGateway mAppSettingsGateway) {
    instance.appSettingsGateway = mAppSettingsGateway;
  }
}

/*
 * Fills the messagingController field of a ReceiverMediator. injectMembers asks the provider for a
 * CometMessagingController on each call and hands it to the static helper.
 */
package ru.lorrevio.client.v2.view.comet;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.CometMessagingController;

public final class ReceiverMediator_MembersInjector implements MembersInjector<ReceiverMediator> {
  private final Provider<CometMessagingController> messagingControllerProvider;

  public ReceiverMediator_MembersInjector(
      Provider<CometMessagingController> messagingControllerProvider) {
    this.messagingControllerProvider = messagingControllerProvider;
  }

  public static MembersInjector<ReceiverMediator> create(
      Provider<CometMessagingController> messagingControllerProvider) {
    return new ReceiverMediator_MembersInjector(messagingControllerProvider);
  }

  @Override
  public void injectMembers(ReceiverMediator instance) {
    injectMController(instance, messagingControllerProvider.get());
  }

  /**
   * Writes the package-visible field directly. The helper's name differs from the field's name.
   */
  public static void injectMController(ReceiverMediator instance, CometMessagingController messagingController) {
    instance.messagingController = messagingController;
  }
}

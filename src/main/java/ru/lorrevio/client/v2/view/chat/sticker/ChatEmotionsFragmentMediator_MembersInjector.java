/*
 * Fills the chatController field of a ChatEmotionsFragmentMediator. injectMembers asks the
 * provider for a ChatController on each call and hands it to the static helper.
 */
package ru.lorrevio.client.v2.view.chat.sticker;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.chat.ChatController;

public final class ChatEmotionsFragmentMediator_MembersInjector implements MembersInjector<ChatEmotionsFragmentMediator> {
  private final Provider<ChatController> chatControllerProvider;

  public ChatEmotionsFragmentMediator_MembersInjector(
      Provider<ChatController> chatControllerProvider) {
    this.chatControllerProvider = chatControllerProvider;
  }

  public static MembersInjector<ChatEmotionsFragmentMediator> create(
      Provider<ChatController> chatControllerProvider) {
    return new ChatEmotionsFragmentMediator_MembersInjector(chatControllerProvider);
  }

  @Override
  public void injectMembers(ChatEmotionsFragmentMediator instance) {
    injectMController(instance, chatControllerProvider.get());
  }

  /**
   * Writes the package-visible field directly. The helper's name differs from the field's name.
   */
  public static void injectMController(ChatEmotionsFragmentMediator instance, ChatController chatController) {
    instance.chatController = chatController;
  }
}

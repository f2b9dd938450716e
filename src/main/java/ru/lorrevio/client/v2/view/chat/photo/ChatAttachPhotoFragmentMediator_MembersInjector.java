/*
 * Fills the injected ChatController field of a ChatAttachPhotoFragmentMediator. injectMembers
 * takes a controller from the provider on each call and writes it through the static helper.
 */
package ru.lorrevio.client.v2.view.chat.photo;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.chat.ChatController;

public final class ChatAttachPhotoFragmentMediator_MembersInjector implements MembersInjector<ChatAttachPhotoFragmentMediator> {
  private final Provider<ChatController> chatControllerProvider;

  public ChatAttachPhotoFragmentMediator_MembersInjector(
      Provider<ChatController> chatControllerProvider) {
    this.chatControllerProvider = chatControllerProvider;
  }

  public static MembersInjector<ChatAttachPhotoFragmentMediator> create(
      Provider<ChatController> chatControllerProvider) {
    return new ChatAttachPhotoFragmentMediator_MembersInjector(chatControllerProvider);
  }

  @Override
  public void injectMembers(ChatAttachPhotoFragmentMediator instance) {
    injectMChatController(instance, chatControllerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay reachable from this package.
   */
  public static void injectMChatController(ChatAttachPhotoFragmentMediator instance, ChatController mChatController) {
    instance.mChatController = mChatController;
  }
}

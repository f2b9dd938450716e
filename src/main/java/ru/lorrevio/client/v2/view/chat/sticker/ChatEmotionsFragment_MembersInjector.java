/*
 * Fills the settingsGateway field of a ChatEmotionsFragment. injectMembers takes an
 * ISessionSettingsGateway from the provider on each call and writes it through the static helper.
 */
package ru.lorrevio.client.v2.view.chat.sticker;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class ChatEmotionsFragment_MembersInjector implements MembersInjector<ChatEmotionsFragment> {
  private final Provider<ISessionSettingsGateway> settingsGatewayProvider;

  public ChatEmotionsFragment_MembersInjector(
      Provider<ISessionSettingsGateway> settingsGatewayProvider) {
    this.settingsGatewayProvider = settingsGatewayProvider;
  }

  public static MembersInjector<ChatEmotionsFragment> create(
      Provider<ISessionSettingsGateway> settingsGatewayProvider) {
    return new ChatEmotionsFragment_MembersInjector(settingsGatewayProvider);
  }

  @Override
  public void injectMembers(ChatEmotionsFragment instance) {
    injectMSessionSettingsGateway(instance, settingsGatewayProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field's name and visibility must match this
   * assignment.
   */
  public static void injectMSessionSettingsGateway(ChatEmotionsFragment instance, ISessionSettingsGateway settingsGateway) {
    instance.settingsGateway = settingsGateway;
  }
}

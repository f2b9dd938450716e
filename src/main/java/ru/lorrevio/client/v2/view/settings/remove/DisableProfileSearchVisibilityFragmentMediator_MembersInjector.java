/*
 * Fills in the settings controller of a DisableProfileSearchVisibilityFragmentMediator for Dagger.
 * injectMembers takes a value from the provider on each call and hands it to the static
 * injectMSettingsController, which writes the package-visible field directly.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.SettingsController;

public final class DisableProfileSearchVisibilityFragmentMediator_MembersInjector implements MembersInjector<DisableProfileSearchVisibilityFragmentMediator> {
  private final Provider<SettingsController> settingsControllerProvider;

  public DisableProfileSearchVisibilityFragmentMediator_MembersInjector(Provider<SettingsController> settingsControllerProvider) {
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<DisableProfileSearchVisibilityFragmentMediator> create(Provider<SettingsController> settingsControllerProvider) {
    return new DisableProfileSearchVisibilityFragmentMediator_MembersInjector(settingsControllerProvider);
  }

  @Override
  public void injectMembers(DisableProfileSearchVisibilityFragmentMediator instance) {
    // Whether each call returns a new controller or a shared one depends on the provider's scope,
    // not on this class.
    injectMSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectMSettingsController(DisableProfileSearchVisibilityFragmentMediator instance, SettingsController mSettingsController) {
    instance.settingsController = mSettingsController;
  }
}

/*
 * Fills the two @Inject fields of SettingsPrivacyFragmentMediator, settingsController and
 * gdprController, from providers given at construction. injectMembers asks each provider for an
 * instance on every call and assigns it directly. The static helpers write package-private fields,
 * which is possible only because this class is in the same package as the mediator. The providers
 * are stored rather than resolved, so whether each injection gets a new or a shared instance
 * depends on each provider.
 */
package ru.lorrevio.client.v2.view.settings.privacy;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;

public final class SettingsPrivacyFragmentMediator_MembersInjector
    implements MembersInjector<SettingsPrivacyFragmentMediator> {
  private final Provider<SettingsController> settingsControllerProvider;

  private final Provider<GdprController> gdprControllerProvider;

  public SettingsPrivacyFragmentMediator_MembersInjector(
      Provider<SettingsController> settingsControllerProvider,
      Provider<GdprController> gdprControllerProvider) {
    this.settingsControllerProvider = settingsControllerProvider;
    this.gdprControllerProvider = gdprControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SettingsPrivacyFragmentMediator> create(
      Provider<SettingsController> settingsControllerProvider,
      Provider<GdprController> gdprControllerProvider) {
    return new SettingsPrivacyFragmentMediator_MembersInjector(
        settingsControllerProvider, gdprControllerProvider);
  }

  @Override
  public void injectMembers(SettingsPrivacyFragmentMediator instance) {
    // Each call asks both providers again, so injecting a second mediator does its own lookups.
    injectMSettingsController(instance, settingsControllerProvider.get());
    injectMGdprController(instance, gdprControllerProvider.get());
  }

  public static void injectMSettingsController(
      SettingsPrivacyFragmentMediator instance, SettingsController settingsController) {
    instance.settingsController = settingsController;
  }

  public static void injectMGdprController(
      SettingsPrivacyFragmentMediator instance, GdprController gdprController) {
    instance.gdprController = gdprController;
  }
}

/*
 * Dagger members injector for EncountersSettingsFragmentMediator: it keeps an EncountersController
 * provider and, on each injectMembers call, writes the value taken from it into the mediator's
 * controller field.
 */
package ru.lorrevio.client.v2.view.encounters;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.encounters.EncountersController;

public final class EncountersSettingsFragmentMediator_MembersInjector implements MembersInjector<EncountersSettingsFragmentMediator> {
  private final Provider<EncountersController> controllerProvider;

  public EncountersSettingsFragmentMediator_MembersInjector(
      Provider<EncountersController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<EncountersSettingsFragmentMediator> create(
      Provider<EncountersController> controllerProvider) {
    return new EncountersSettingsFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(EncountersSettingsFragmentMediator instance) {
    // The provider is asked once per injection call.
    injectMController(instance, controllerProvider.get());
  }

  /**
   * Static, so the field can be set directly without an injector.
   */
  public static void injectMController(EncountersSettingsFragmentMediator instance, EncountersController controller) {
    instance.controller = controller;
  }
}

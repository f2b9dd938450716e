/*
 * Dagger members injector for the system settings command. It keeps one provider of the settings
 * controller and assigns its value to the command's field on each injectMembers call.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;

public final class LoadSystemSettingsInitCommand_MembersInjector implements MembersInjector<LoadSystemSettingsInitCommand> {
  private final Provider<SystemSettingsController> systemSettingsControllerProvider;

  public LoadSystemSettingsInitCommand_MembersInjector(Provider<SystemSettingsController> systemSettingsControllerProvider) {
    this.systemSettingsControllerProvider = systemSettingsControllerProvider;
  }

  public static MembersInjector<LoadSystemSettingsInitCommand> create(Provider<SystemSettingsController> systemSettingsControllerProvider) {
      return new LoadSystemSettingsInitCommand_MembersInjector(systemSettingsControllerProvider);
  }

  /**
   * Calls get() on the provider once for each command instance passed in.
   */
  @Override
  public void injectMembers(LoadSystemSettingsInitCommand instance) {
    injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
  }

  /**
   * Assigns through package access. The method name does not match the field, but the assignment
   * targets systemSettingsController.
   */
  public static void injectMSystemSettingsController(LoadSystemSettingsInitCommand instance, SystemSettingsController systemSettingsController) {
    instance.systemSettingsController = systemSettingsController;
  }
}

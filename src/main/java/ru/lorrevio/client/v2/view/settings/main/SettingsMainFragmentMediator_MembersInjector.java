/*
 * Implements Dagger's MembersInjector for SettingsMainFragmentMediator. It keeps one Provider per
 * injected field, and on injectMembers it asks each provider for a value and writes it into the
 * matching field. The static inject methods set one field each, so injectMembers is just the six
 * of them in a fixed order. The fields are written directly from this class in the same package,
 * which is why the mediator's injected fields cannot be private.
 */
package ru.lorrevio.client.v2.view.settings.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class SettingsMainFragmentMediator_MembersInjector implements MembersInjector<SettingsMainFragmentMediator> {
  private final Provider<SettingsController> mSettingsControllerProvider;

  private final Provider<GeoLocationController> mGeoLocationControllerProvider;

  private final Provider<RemoveProfileController> mRemoveProfileControllerProvider;

  private final Provider<ProfileController> mProfileControllerProvider;

  private final Provider<IAccountGateway> mAccountGatewayProvider;

  private final Provider<IAppSettingsGateway> mAppSettingsGatewayProvider;

  /**
   * Providers are stored as given; nothing is resolved until injectMembers runs.
   */
  public SettingsMainFragmentMediator_MembersInjector(
      Provider<SettingsController> mSettingsControllerProvider,
      Provider<GeoLocationController> mGeoLocationControllerProvider,
      Provider<RemoveProfileController> mRemoveProfileControllerProvider,
      Provider<ProfileController> mProfileControllerProvider,
      Provider<IAccountGateway> mAccountGatewayProvider,
      Provider<IAppSettingsGateway> mAppSettingsGatewayProvider) {
    this.mSettingsControllerProvider = mSettingsControllerProvider;
    this.mGeoLocationControllerProvider = mGeoLocationControllerProvider;
    this.mRemoveProfileControllerProvider = mRemoveProfileControllerProvider;
    this.mProfileControllerProvider = mProfileControllerProvider;
    this.mAccountGatewayProvider = mAccountGatewayProvider;
    this.mAppSettingsGatewayProvider = mAppSettingsGatewayProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same six providers.
   */
  public static MembersInjector<SettingsMainFragmentMediator> create(
      Provider<SettingsController> mSettingsControllerProvider,
      Provider<GeoLocationController> mGeoLocationControllerProvider,
      Provider<RemoveProfileController> mRemoveProfileControllerProvider,
      Provider<ProfileController> mProfileControllerProvider,
      Provider<IAccountGateway> mAccountGatewayProvider,
      Provider<IAppSettingsGateway> mAppSettingsGatewayProvider) {
    return new SettingsMainFragmentMediator_MembersInjector(mSettingsControllerProvider, mGeoLocationControllerProvider, mRemoveProfileControllerProvider, mProfileControllerProvider, mAccountGatewayProvider, mAppSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(SettingsMainFragmentMediator instance) {
    // Each get call happens once per injection, so every injected mediator receives whatever its
    // provider yields at that moment; whether instances are shared depends on the providers'
    // scope.
    injectMSettingsController(instance, mSettingsControllerProvider.get());
    injectMGeoLocationController(instance, mGeoLocationControllerProvider.get());
    injectMRemoveProfileController(instance, mRemoveProfileControllerProvider.get());
    injectMProfileController(instance, mProfileControllerProvider.get());
    injectMAccountGateway(instance, mAccountGatewayProvider.get());
    injectMAppSettingsGateway(instance, mAppSettingsGatewayProvider.get());
  }

  /**
   * Writes the field directly; the mediator's constructor builds its view-model from these fields,
   * so they must be set before that step runs.
   */
  public static void injectMSettingsController(SettingsMainFragmentMediator instance, SettingsController mSettingsController) {
    instance.mSettingsController = mSettingsController;
  }

  public static void injectMGeoLocationController(SettingsMainFragmentMediator instance, GeoLocationController mGeoLocationController) {
    instance.mGeoLocationController = mGeoLocationController;
  }

  public static void injectMRemoveProfileController(SettingsMainFragmentMediator instance, RemoveProfileController mRemoveProfileController) {
    instance.mRemoveProfileController = mRemoveProfileController;
  }

  public static void injectMProfileController(SettingsMainFragmentMediator instance, ProfileController mProfileController) {
    instance.mProfileController = mProfileController;
  }

  public static void injectMAccountGateway(SettingsMainFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.mAccountGateway = mAccountGateway;
  }

  public static void injectMAppSettingsGateway(SettingsMainFragmentMediator instance, IAppSettingsGateway mAppSettingsGateway) {
    instance.mAppSettingsGateway = mAppSettingsGateway;
  }
}

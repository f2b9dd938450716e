/*
 * Injects seven dependencies into a HomeActivityMediator by assigning its fields directly. The
 * constructor and create only store the providers, and injectMembers asks each one for a value at
 * injection time before handing it to the matching static setter. The one exception is the
 * add-photo promo controller, which is wrapped in a Lazy so it is not built during injection. The
 * setters write straight to the mediator's fields, so those fields must be reachable from this
 * package and cannot be private.
 */
package ru.lorrevio.client.v2.view.home;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.controlles.profile.AddPhotoPromoController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class HomeActivityMediator_MembersInjector implements MembersInjector<HomeActivityMediator> {
  /**
   * Providers are kept instead of instances so every injectMembers call gets its values through
   * get; whether that yields a new object depends on how each binding is scoped.
   */
  private final Provider<HoroscopeController> horoscopeControllerProvider;

  private final Provider<AddPhotoPromoController> addPhotoPromoControllerProvider;

  private final Provider<FeaturePhotoController> featurePhotoControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<InitializationController> initializationControllerProvider;

  private final Provider<GeoLocationController> geoLocationControllerProvider;

  public HomeActivityMediator_MembersInjector(Provider<HoroscopeController> horoscopeControllerProvider, Provider<AddPhotoPromoController> addPhotoPromoControllerProvider, Provider<FeaturePhotoController> featurePhotoControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider, Provider<InitializationController> initializationControllerProvider, Provider<GeoLocationController> geoLocationControllerProvider) {
    this.horoscopeControllerProvider = horoscopeControllerProvider;
    this.addPhotoPromoControllerProvider = addPhotoPromoControllerProvider;
    this.featurePhotoControllerProvider = featurePhotoControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.initializationControllerProvider = initializationControllerProvider;
    this.geoLocationControllerProvider = geoLocationControllerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds nothing beyond calling
   * it.
   */
  public static MembersInjector<HomeActivityMediator> create(Provider<HoroscopeController> horoscopeControllerProvider, Provider<AddPhotoPromoController> addPhotoPromoControllerProvider, Provider<FeaturePhotoController> featurePhotoControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider, Provider<InitializationController> initializationControllerProvider, Provider<GeoLocationController> geoLocationControllerProvider) {
    return new HomeActivityMediator_MembersInjector(horoscopeControllerProvider, addPhotoPromoControllerProvider, featurePhotoControllerProvider, accountGatewayProvider, sessionSettingsGatewayProvider, initializationControllerProvider, geoLocationControllerProvider);
  }

  @Override
  public void injectMembers(HomeActivityMediator instance) {
    // Fields are set in this order, and a provider that throws stops injection, leaving the
    // earlier fields set and the later ones untouched.
    injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    // DoubleCheck.lazy defers building the controller until the first Lazy.get, then returns that
    // same instance on later calls of this Lazy, even across threads.
    injectMPhotoController(instance, DoubleCheck.lazy(addPhotoPromoControllerProvider));
    injectMFeaturePhotoController(instance, featurePhotoControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    injectMInitializationController(instance, initializationControllerProvider.get());
    injectMGeoLocationController(instance, geoLocationControllerProvider.get());
  }

  /**
   * Each setter is public and static, so a single field can be assigned without building the
   * injector.
   */
  public static void injectMHoroscopeController(HomeActivityMediator instance,
      HoroscopeController mHoroscopeController) {
    instance.horoscopeController = mHoroscopeController;
  }

  /**
   * Takes the Lazy wrapper itself, so the target field must be declared as
   * Lazy<AddPhotoPromoController>, not as the controller.
   */
  public static void injectMPhotoController(HomeActivityMediator instance,
      Lazy<AddPhotoPromoController> mPhotoController) {
    instance.addPhotoPromoController = mPhotoController;
  }

  public static void injectMFeaturePhotoController(HomeActivityMediator instance,
      FeaturePhotoController mFeaturePhotoController) {
    instance.featurePhotoController = mFeaturePhotoController;
  }

  public static void injectMAccountGateway(HomeActivityMediator instance,
      IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  /**
   * The parameter is named mSessionSettings, but the field it fills is sessionSettings.
   */
  public static void injectMSessionSettingsGateway(HomeActivityMediator instance,
      ISessionSettingsGateway mSessionSettings) {
    instance.sessionSettings = mSessionSettings;
  }

  public static void injectMInitializationController(HomeActivityMediator instance,
      InitializationController mInitializationController) {
    instance.initializationController = mInitializationController;
  }

  public static void injectMGeoLocationController(HomeActivityMediator instance,
      GeoLocationController mGeoLocationController) {
    instance.geoLocationController = mGeoLocationController;
  }
}

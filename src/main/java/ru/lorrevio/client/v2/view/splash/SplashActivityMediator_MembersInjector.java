/*
 * Fills the three @Inject fields of SplashActivityMediator from Dagger providers. On every call,
 * injectMembers asks each provider for a value in the order horoscope controller, initialization
 * controller, settings gateway. It writes each value with the matching static setter. The setters
 * assign the package-private fields directly, so they work only from this package and can also be
 * called alone to set a single field.
 */
package ru.lorrevio.client.v2.view.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;

public final class SplashActivityMediator_MembersInjector
    implements MembersInjector<SplashActivityMediator> {
  private final Provider<HoroscopeController> horoscopeControllerProvider;

  private final Provider<IInitializationController> initializationControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public SplashActivityMediator_MembersInjector(
      Provider<HoroscopeController> horoscopeControllerProvider,
      Provider<IInitializationController> initializationControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.horoscopeControllerProvider = horoscopeControllerProvider;
    this.initializationControllerProvider = initializationControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are kept and queried later, not
   * read here.
   */
  public static MembersInjector<SplashActivityMediator> create(
      Provider<HoroscopeController> horoscopeControllerProvider,
      Provider<IInitializationController> initializationControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new SplashActivityMediator_MembersInjector(horoscopeControllerProvider, initializationControllerProvider, appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(SplashActivityMediator instance) {
    // Each call takes fresh values from get(), so whether instances are shared depends on the
    // providers' scope.
    injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    injectMInitializationController(instance, initializationControllerProvider.get());
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  /**
   * Writes the field without a null check; whatever the provider returned is stored as is.
   */
  public static void injectMHoroscopeController(
      SplashActivityMediator instance, HoroscopeController horoscopeController) {
    instance.horoscopeController = horoscopeController;
  }

  public static void injectMInitializationController(
      SplashActivityMediator instance,
      IInitializationController initializationController) {
    instance.initializationController = initializationController;
  }

  public static void injectMAppSettingsGateway(
      SplashActivityMediator instance,
      IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}

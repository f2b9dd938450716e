/*
 * Injects two dependencies into an AbstractLocationWorker as Dagger Lazy handles rather than as
 * ready objects. injectMembers wraps each provider with DoubleCheck.lazy, so the object is fetched
 * on the first get call on the handle and then cached for later calls. The static setters only
 * store the handle in the worker's field. The DefaultLocationWorker injector reuses these setters
 * for the fields it inherits.
 */
package ru.lorrevio.client.service.location;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class AbstractLocationWorker_MembersInjector implements MembersInjector<AbstractLocationWorker> {
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public AbstractLocationWorker_MembersInjector(
      Provider<ProfileController> profileControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  public static MembersInjector<AbstractLocationWorker> create(
      Provider<ProfileController> profileControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new AbstractLocationWorker_MembersInjector(profileControllerProvider, appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(AbstractLocationWorker instance) {
    // A new Lazy is built for each injected worker, so the cache is per worker unless the provider
    // itself is scoped.
    injectProfileController(instance, DoubleCheck.lazy(profileControllerProvider));
    injectAppSettingsGateway(instance, DoubleCheck.lazy(appSettingsGatewayProvider));
  }

  public static void injectProfileController(AbstractLocationWorker instance,
      Lazy<ProfileController> profileController) {
    instance.profileController = profileController;
  }

  public static void injectAppSettingsGateway(AbstractLocationWorker instance,
      Lazy<IAppSettingsGateway> appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}

/*
 * Dagger factory that creates VideoRewardAdvertisingController from three providers, one per
 * constructor argument. It lives in the controller's package because that constructor is
 * package-private. get() takes a dependency from each provider and builds a new controller on
 * every call, with no caching of its own.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VideoRewardAdvertisingController_Factory implements Factory<VideoRewardAdvertisingController> {
  /**
   * Stored unresolved; each provider is asked for its instance only inside get().
   */
  private final Provider<LoginController> loginProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsProvider;

  public VideoRewardAdvertisingController_Factory(
      Provider<LoginController> loginProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsProvider) {
    this.loginProvider = loginProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.networkCallsProvider = networkCallsProvider;
  }

  @Override
  public VideoRewardAdvertisingController get() {    return new VideoRewardAdvertisingController(loginProvider.get(), accountGatewayProvider.get(), networkCallsProvider.get());  }

  public static VideoRewardAdvertisingController_Factory create(
      Provider<LoginController> loginProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsProvider) {    return new VideoRewardAdvertisingController_Factory(loginProvider, accountGatewayProvider, networkCallsProvider);
  }

  /**
   * Builds the controller from dependencies the caller already holds, without going through
   * providers.
   */
  public static VideoRewardAdvertisingController newVideoRewardAdvertisingController(
      LoginController loginController,
      IAccountGateway accountGateway,
      MambaNetworkCallsManager networkCallsManager) {
    return new VideoRewardAdvertisingController(loginController,
        accountGateway,
        networkCallsManager);
  }
}

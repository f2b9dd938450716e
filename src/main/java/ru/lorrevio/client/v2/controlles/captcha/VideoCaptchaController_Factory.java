/*
 * Dagger factory for VideoCaptchaController. get() builds a new controller each time, asking the
 * provider for the network manager at that moment. create wraps a provider, and
 * newVideoCaptchaController builds a controller straight from a manager. Sharing the controller's
 * package lets it call the package-private constructor.
 */
package ru.lorrevio.client.v2.controlles.captcha;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VideoCaptchaController_Factory implements Factory<VideoCaptchaController> {
  private final Provider<MambaNetworkCallsManager> networkManagerProvider;

  public VideoCaptchaController_Factory(Provider<MambaNetworkCallsManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public VideoCaptchaController get() {
    return new VideoCaptchaController(networkManagerProvider.get());
  }

  public static VideoCaptchaController_Factory create(Provider<MambaNetworkCallsManager> networkManagerProvider) {
    return new VideoCaptchaController_Factory(networkManagerProvider);
  }

  public static VideoCaptchaController newVideoCaptchaController(MambaNetworkCallsManager networkManager) {
    return new VideoCaptchaController(networkManager);
  }
}

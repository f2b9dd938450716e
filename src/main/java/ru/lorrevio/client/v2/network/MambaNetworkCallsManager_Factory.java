/*
 * Dagger factory for MambaNetworkCallsManager. get() builds a manager from three providers, and
 * the static newMambaNetworkCallsManager proxy builds one from ready instances.
 */
package ru.lorrevio.client.v2.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;

public final class MambaNetworkCallsManager_Factory implements Factory<MambaNetworkCallsManager> {
  private final Provider<Api6> api6Provider;

  private final Provider<Api5> api5Provider;

  private final Provider<TnsCounterClient> tnsCounterClientProvider;

  public MambaNetworkCallsManager_Factory(Provider<Api6> api6Provider,
      Provider<Api5> api5Provider, Provider<TnsCounterClient> tnsCounterClientProvider) {
    this.api6Provider = api6Provider;
    this.api5Provider = api5Provider;
    this.tnsCounterClientProvider = tnsCounterClientProvider;
  }

  /**
   * Asks every provider for a value and constructs a new manager on each call, so this factory
   * caches nothing. Arguments go in the constructor's order Api6, Api5, TnsCounterClient, which
   * differs from the field order.
   */
  @Override
  public MambaNetworkCallsManager get() {
    return new MambaNetworkCallsManager(
        api6Provider.get(), api5Provider.get(), tnsCounterClientProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the providers, and no provider is asked for a
   * value until get() runs.
   */
  public static MambaNetworkCallsManager_Factory create(
      Provider<Api6> api6Provider,
      Provider<Api5> api5Provider,
      Provider<TnsCounterClient> tnsCounterClientProvider) {
    return new MambaNetworkCallsManager_Factory(api6Provider, api5Provider, tnsCounterClientProvider);
  }

  /** Proxies {@link MambaNetworkCallsManager#MambaNetworkCallsManager}. */
  public static MambaNetworkCallsManager newMambaNetworkCallsManager(
      Api6 api6, Api5 api5, TnsCounterClient tnsCounterClient) {
    return new MambaNetworkCallsManager(api6, api5, tnsCounterClient);
  }
}

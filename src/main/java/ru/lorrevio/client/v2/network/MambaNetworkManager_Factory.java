/*
 * Dagger factory for MambaNetworkManager. get() assembles a manager from four providers in
 * constructor order, create() only wraps the providers, and newMambaNetworkManager builds one
 * directly from ready instances.
 */
package ru.lorrevio.client.v2.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;

public final class MambaNetworkManager_Factory implements Factory<MambaNetworkManager> {
  private final Provider<Api5> api5Provider;

  private final Provider<Api6> api6Provider;

  private final Provider<WambaStatistics> wambaStatisticsProvider;

  private final Provider<InstagramClient> instagramClientProvider;

  public MambaNetworkManager_Factory(
      Provider<Api5> api5Provider,
      Provider<Api6> api6Provider,
      Provider<WambaStatistics> wambaStatisticsProvider,
      Provider<InstagramClient> instagramClientProvider) {
    this.api5Provider = api5Provider;
    this.api6Provider = api6Provider;
    this.wambaStatisticsProvider = wambaStatisticsProvider;
    this.instagramClientProvider = instagramClientProvider;
  }

  @Override
  public MambaNetworkManager get() {
    return new MambaNetworkManager(
        api5Provider.get(),
        api6Provider.get(),
        wambaStatisticsProvider.get(),
        instagramClientProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is called until get() runs.
   */
  public static MambaNetworkManager_Factory create(
      Provider<Api5> api5Provider,
      Provider<Api6> api6Provider,
      Provider<WambaStatistics> wambaStatisticsProvider,
      Provider<InstagramClient> instagramClientProvider) {
    return new MambaNetworkManager_Factory(
        api5Provider, api6Provider, wambaStatisticsProvider, instagramClientProvider);
  }

  /** Proxies {@link MambaNetworkManager#MambaNetworkManager}. */
  public static MambaNetworkManager newMambaNetworkManager(
      Api5 api5,
      Api6 api6,
      WambaStatistics wambaStatistics,
      InstagramClient instagramClient) {
    // Bypasses the providers. Because it is public and sits in the manager's package, callers
    // elsewhere can reach the package-private constructor through it.
    return new MambaNetworkManager(api5, api6, wambaStatistics, instagramClient);
  }
}

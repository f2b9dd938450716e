/*
 * Sets the package-visible networkManager field of ApplicationStatisticsManager from a Provider.
 * injectMembers takes a fresh value from the provider on each call and delegates to the static
 * injectMNetworkManager, which can also be called directly with a ready instance.
 */
package ru.lorrevio.client.v2.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class ApplicationStatisticsManager_MembersInjector implements MembersInjector<ApplicationStatisticsManager> {
  private final Provider<MambaNetworkManager> networkManagerProvider;

  public ApplicationStatisticsManager_MembersInjector(
      Provider<MambaNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<ApplicationStatisticsManager> create(
      Provider<MambaNetworkManager> networkManagerProvider) {
    return new ApplicationStatisticsManager_MembersInjector(networkManagerProvider);
  }

  @Override
  public void injectMembers(ApplicationStatisticsManager instance) {
    injectMNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectMNetworkManager(ApplicationStatisticsManager instance,
      MambaNetworkManager mNetworkManager) {
    instance.networkManager = mNetworkManager;
  }
}

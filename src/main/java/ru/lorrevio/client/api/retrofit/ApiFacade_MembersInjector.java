/*
 * Fills the networkManager field of an existing ApiFacade from a provider of MambaNetworkManager.
 * injectMembers asks the provider for a manager on each call and passes it to the static
 * injectMNetworkManager, which can also be called directly with a ready manager.
 */
package ru.lorrevio.client.api.retrofit;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class ApiFacade_MembersInjector implements MembersInjector<ApiFacade> {
  private final Provider<MambaNetworkManager> mNetworkManagerProvider;

  public ApiFacade_MembersInjector(Provider<MambaNetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<ApiFacade> create(Provider<MambaNetworkManager> mNetworkManagerProvider) {
    return new ApiFacade_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ApiFacade instance) {
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(ApiFacade instance, MambaNetworkManager mNetworkManager) {
    // Assigns the field directly, so ApiFacade's networkManager must be visible within this
    // package.
    instance.networkManager = mNetworkManager;
  }
}

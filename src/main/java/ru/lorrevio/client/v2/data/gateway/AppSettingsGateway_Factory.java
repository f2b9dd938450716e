/*
 * Produces AppSettingsGateway objects for Dagger from the app-settings local store supplied by the
 * provider.
 */
package ru.lorrevio.client.v2.data.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.data.source.local.account.IAppSettingsLocalSource;

public final class AppSettingsGateway_Factory implements Factory<AppSettingsGateway> {
  private final Provider<IAppSettingsLocalSource> appSettingsSourceProvider;

  public AppSettingsGateway_Factory(Provider<IAppSettingsLocalSource> appSettingsSourceProvider) {  
    this.appSettingsSourceProvider = appSettingsSourceProvider;
  }

  @Override
  public AppSettingsGateway get() {  
    // Asks the provider for the store on every call and returns a new gateway each time.
    return new AppSettingsGateway(appSettingsSourceProvider.get());
  }

  public static AppSettingsGateway_Factory create(Provider<IAppSettingsLocalSource> appSettingsSourceProvider) {  
    // Stores the provider without calling it.
    return new AppSettingsGateway_Factory(appSettingsSourceProvider);
  }
}

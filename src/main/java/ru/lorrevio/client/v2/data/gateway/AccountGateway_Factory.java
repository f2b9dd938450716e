/*
 * Supplies AccountGateway instances for Dagger. It pulls the account store and the profile store
 * from their providers in the order the gateway's constructor takes them.
 */
package ru.lorrevio.client.v2.data.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.data.source.local.account.IAccountLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IProfileLocalSource;

public final class AccountGateway_Factory implements Factory<AccountGateway> {
  private final Provider<IAccountLocalSource> accountSourceProvider;
  private final Provider<IProfileLocalSource> profileSourceProvider;

  public AccountGateway_Factory(Provider<IAccountLocalSource> accountSourceProvider, Provider<IProfileLocalSource> profileSourceProvider) {  
    this.accountSourceProvider = accountSourceProvider;
    this.profileSourceProvider = profileSourceProvider;
  }

  @Override
  public AccountGateway get() {  
    // Constructs a new gateway on each call; this factory does no caching itself, despite the
    // @Singleton annotation on AccountGateway.
    return new AccountGateway(accountSourceProvider.get(), profileSourceProvider.get());
  }

  public static AccountGateway_Factory create(Provider<IAccountLocalSource> accountSourceProvider, Provider<IProfileLocalSource> profileSourceProvider) {  
    // Stores the two providers without calling them, so no store is resolved until get() runs.
    return new AccountGateway_Factory(accountSourceProvider, profileSourceProvider);
  }

  /** Proxies {@link AccountGateway#AccountGateway(IAccountLocalSource,IProfileLocalSource)}. */
  public static AccountGateway newAccountGateway(IAccountLocalSource accountSource, IProfileLocalSource profileSource) {  
    // Builds a gateway from stores the caller already has and skips both providers.
    return new AccountGateway(accountSource, profileSource);
  }
}

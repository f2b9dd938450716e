/*
 * Dagger factory that builds AccountSharedPreferences from an injected Context provider, plus a
 * static helper for building it directly.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSharedPreferences_Factory implements Factory<AccountSharedPreferences> {
  private final Provider<Context> contextProvider;

  public AccountSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSharedPreferences get() {
    // Each call makes a new instance and so reruns the base migration check; whether an instance
    // is reused is decided by the component that holds this factory.
    return new AccountSharedPreferences(contextProvider.get());
  }

  public static AccountSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new AccountSharedPreferences_Factory(contextProvider);
  }

  /** Proxies {@link AccountSharedPreferences#AccountSharedPreferences(Context)}. */
  public static AccountSharedPreferences newAccountSharedPreferences(Context context) {
    // The caller supplies the Context here, with no provider involved.
    return new AccountSharedPreferences(context);
  }
}

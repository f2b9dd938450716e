/*
 * Dagger factory that creates AppSettingsSharedPreferences, asking the Context provider again on
 * each get().
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsSharedPreferences_Factory implements Factory<AppSettingsSharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppSettingsSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSettingsSharedPreferences get() {
    // Every call returns a new instance; only the component that wraps this factory can share one.
    return new AppSettingsSharedPreferences(contextProvider.get());
  }

  public static AppSettingsSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new AppSettingsSharedPreferences_Factory(contextProvider);
  }
}

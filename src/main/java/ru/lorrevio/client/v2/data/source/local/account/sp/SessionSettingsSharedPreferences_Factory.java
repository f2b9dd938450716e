/*
 * Dagger factory that creates SessionSettingsSharedPreferences from an injected Context provider.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSettingsSharedPreferences_Factory implements Factory<SessionSettingsSharedPreferences> {
  private final Provider<Context> contextProvider;

  public SessionSettingsSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionSettingsSharedPreferences get() {
    // Asks the provider for a Context on every call and returns a new instance each time; any
    // sharing is up to the component.
    return new SessionSettingsSharedPreferences(contextProvider.get());
  }

  public static SessionSettingsSharedPreferences_Factory create(
      Provider<Context> contextProvider) {
    return new SessionSettingsSharedPreferences_Factory(contextProvider);
  }
}

/*
 * Dagger factory that creates PermissionPreferencesLocalSource from an injected Context provider.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionPreferencesLocalSource_Factory implements Factory<PermissionPreferencesLocalSource> {
  private final Provider<Context> contextProvider;

  public PermissionPreferencesLocalSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionPreferencesLocalSource get() {
    // Each call asks the provider for a Context and returns a new instance; any sharing is left to
    // the component.
    return new PermissionPreferencesLocalSource(contextProvider.get());
  }

  public static PermissionPreferencesLocalSource_Factory create(Provider<Context> contextProvider) {
    return new PermissionPreferencesLocalSource_Factory(contextProvider);
  }
}

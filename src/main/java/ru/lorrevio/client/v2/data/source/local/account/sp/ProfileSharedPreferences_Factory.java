/*
 * Dagger factory that produces ProfileSharedPreferences from a Context provider, plus a static
 * helper for building it directly.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSharedPreferences_Factory implements Factory<ProfileSharedPreferences> {
  private final Provider<Context> contextProvider;

  public ProfileSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileSharedPreferences get() {
    // Each call makes a new instance whose constructor checks the migration flag again.
    return new ProfileSharedPreferences(contextProvider.get());
  }

  public static ProfileSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new ProfileSharedPreferences_Factory(contextProvider);
  }

  /** Proxies {@link ProfileSharedPreferences#ProfileSharedPreferences(Context)}. */
  public static ProfileSharedPreferences newProfileSharedPreferences(Context context) {
    // Builds from a Context the caller supplies, without going through a provider.
    return new ProfileSharedPreferences(context);
  }
}

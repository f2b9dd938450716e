/*
 * Dagger factory that creates InvitationSharedPreferences from an injected Context provider.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationSharedPreferences_Factory implements Factory<InvitationSharedPreferences> {
  private final Provider<Context> contextProvider;

  public InvitationSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InvitationSharedPreferences get() {
    // Gets a fresh Context from the provider and returns a new instance on every call.
    return new InvitationSharedPreferences(contextProvider.get());
  }

  public static InvitationSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new InvitationSharedPreferences_Factory(contextProvider);
  }
}

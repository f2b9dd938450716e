/*
 * Creates SessionSettingsGateway objects for Dagger. Each gateway combines three local stores, for
 * session settings, permission preferences and invitations, and each store comes from its own
 * provider.
 */
package ru.lorrevio.client.v2.data.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.data.source.local.account.IInvitationLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IPermissionPreferencesLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.ISessionSettingsLocalSource;

public final class SessionSettingsGateway_Factory implements Factory<SessionSettingsGateway> {
  private final Provider<ISessionSettingsLocalSource> sessionSettingsSourceProvider;
  private final Provider<IPermissionPreferencesLocalSource> permissionPreferencesSourceProvider;
  private final Provider<IInvitationLocalSource> invitationSourceProvider;

  /**
   * The providers must keep the order of the gateway's constructor parameters, because get()
   * passes their results by position.
   */
  public SessionSettingsGateway_Factory(Provider<ISessionSettingsLocalSource> sessionSettingsSourceProvider, Provider<IPermissionPreferencesLocalSource> permissionPreferencesSourceProvider, Provider<IInvitationLocalSource> invitationSourceProvider) {  
    this.sessionSettingsSourceProvider = sessionSettingsSourceProvider;
    this.permissionPreferencesSourceProvider = permissionPreferencesSourceProvider;
    this.invitationSourceProvider = invitationSourceProvider;
  }

  @Override
  public SessionSettingsGateway get() {  
    // Calls all three providers on every call and returns a new gateway; none of the stores is
    // cached here.
    return new SessionSettingsGateway(sessionSettingsSourceProvider.get(), permissionPreferencesSourceProvider.get(), invitationSourceProvider.get());
  }

  public static SessionSettingsGateway_Factory create(Provider<ISessionSettingsLocalSource> sessionSettingsSourceProvider, Provider<IPermissionPreferencesLocalSource> permissionPreferencesSourceProvider, Provider<IInvitationLocalSource> invitationSourceProvider) {  
    // Wraps the providers without calling them, so no store is resolved until get() runs.
    return new SessionSettingsGateway_Factory(sessionSettingsSourceProvider, permissionPreferencesSourceProvider, invitationSourceProvider);
  }
}

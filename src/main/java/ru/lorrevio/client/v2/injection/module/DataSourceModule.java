/*
 * Maps each gateway and local-source interface to one concrete class with @Binds, so a request for
 * an interface is served by the class's own binding with no extra provider method. The gateways
 * link a domain-layer interface to a data-layer class, so domain code can depend only on the
 * interface. Every local source here is served by a class from the sp package. Adding an interface
 * means adding one abstract method whose single parameter is the implementation.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.Binds;

import ru.lorrevio.client.v2.data.gateway.AccountGateway;
import ru.lorrevio.client.v2.data.gateway.AppSettingsGateway;
import ru.lorrevio.client.v2.data.gateway.SessionSettingsGateway;
import ru.lorrevio.client.v2.data.source.local.account.IAccountLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IAppSettingsLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IInvitationLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IPermissionPreferencesLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IProfileLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.ISessionSettingsLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.sp.AccountSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.AppSettingsSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.InvitationSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.PermissionPreferencesLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.sp.ProfileSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.SessionSettingsSharedPreferences;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

/**
 * Binds the gateways and the local sources behind them to their interfaces. The implementations
 * are singletons themselves, so the bindings carry no scope.
 */
@dagger.Module
public abstract class DataSourceModule {

    // Gateways

    @Binds
    abstract IAccountGateway bindAccountGateway(AccountGateway gateway);

    /**
     * Dagger accepts this only if AppSettingsGateway can be built itself, through an injectable
     * constructor or another binding; otherwise building the component fails at compile time.
     */
    @Binds
    abstract IAppSettingsGateway bindAppSettingsGateway(AppSettingsGateway gateway);

    /**
     * A component that does not install this module cannot hand out ISessionSettingsGateway, and
     * asking it for one is a compile-time error.
     */
    @Binds
    abstract ISessionSettingsGateway bindSessionSettingsGateway(SessionSettingsGateway gateway);

    // Local sources

    @Binds
    abstract IAccountLocalSource bindAccountLocalSource(AccountSharedPreferences source);

    /**
     * Profile data has its own interface, separate from IAccountLocalSource, so a class can depend
     * on either without the other.
     */
    @Binds
    abstract IProfileLocalSource bindProfileLocalSource(ProfileSharedPreferences source);

    @Binds
    abstract IAppSettingsLocalSource bindAppSettingsLocalSource(AppSettingsSharedPreferences source);

    @Binds
    abstract ISessionSettingsLocalSource bindSessionSettingsLocalSource(SessionSettingsSharedPreferences source);

    /**
     * This concrete class is named as a local source rather than as SharedPreferences, but it
     * binds the same way as the rest.
     */
    @Binds
    abstract IPermissionPreferencesLocalSource bindPermissionPreferencesLocalSource(PermissionPreferencesLocalSource source);

    /**
     * The return type decides what callers ask for. The parameter type decides which instance they
     * get, so swapping the implementation needs only a change here.
     */
    @Binds
    abstract IInvitationLocalSource bindInvitationLocalSource(InvitationSharedPreferences source);
}

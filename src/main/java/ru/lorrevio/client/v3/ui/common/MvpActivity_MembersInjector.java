/*
 * Dagger members injector for MvpActivity that writes three fields directly: viewModelFactory,
 * sessionSettingsGateway and fragmentInjector. Its public static setters are the shared path for
 * these fields. The simple and collapsing activity injectors call them with their own providers
 * instead of repeating the assignments. injectMembers resolves each provider once and passes the
 * result to the matching setter.
 */
package ru.lorrevio.client.v3.ui.common;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class MvpActivity_MembersInjector implements MembersInjector<MvpActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public MvpActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<MvpActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new MvpActivity_MembersInjector(viewModelFactoryProvider, sessionSettingsGatewayProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MvpActivity instance) {
    // Providers are asked in declaration order, and a second call on the same activity replaces
    // all three fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * Plain field writes with no null check, so the target fields must be accessible from this
   * package. The caller decides when injection runs relative to the activity's use of them.
   */
  public static void injectViewModelFactory(MvpActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSessionSettingsGateway(MvpActivity instance,
      ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }

  public static void injectFragmentInjector(MvpActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}

/*
 * Dagger members injector for MvpSimpleActivity. The three base fields are set through
 * MvpActivity_MembersInjector's static setters, and this class adds the presenter. Its static
 * injectPresenter is the setter the collapsing-activity injector reuses, so both activity types
 * receive their presenter the same way. Every provider is resolved once per injectMembers call.
 */
package ru.lorrevio.client.v3.ui.common;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter;

/**
 * T is the presenter type, bounded by ILifecyclePresenter. The same T types both the presenter
 * provider and the activity's presenter field.
 */
public final class MvpSimpleActivity_MembersInjector<T extends ILifecyclePresenter> implements MembersInjector<MvpSimpleActivity<T>> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<T> presenterProvider;

  public MvpSimpleActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<T> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends ILifecyclePresenter> MembersInjector<MvpSimpleActivity<T>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<T> presenterProvider) {
    return new MvpSimpleActivity_MembersInjector<T>(viewModelFactoryProvider, sessionSettingsGatewayProvider, fragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MvpSimpleActivity<T> instance) {
    MvpActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MvpActivity_MembersInjector.injectSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    MvpActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field with no check, so a null presenter is stored as is.
   */
  public static <T extends ILifecyclePresenter> void injectPresenter(MvpSimpleActivity<T> instance,
      T presenter) {
    instance.presenter = presenter;
  }
}

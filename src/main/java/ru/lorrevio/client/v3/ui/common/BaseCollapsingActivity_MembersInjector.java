/*
 * Dagger members injector that sets the four injected fields of a BaseCollapsingActivity without
 * any setters of its own. The view-model factory, session settings gateway and fragment injector
 * go through MvpActivity_MembersInjector's static setters. The presenter goes through
 * MvpSimpleActivity_MembersInjector's setter, so the activity type must be assignable to both
 * MvpActivity and MvpSimpleActivity<T>. Each injectMembers call resolves every provider once.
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
 * T ties the presenter provider to the activity's presenter type, so a mismatched presenter
 * binding fails at compile time rather than at injection.
 */
public final class BaseCollapsingActivity_MembersInjector<T extends ILifecyclePresenter> implements MembersInjector<BaseCollapsingActivity<T>> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<T> presenterProvider;

  public BaseCollapsingActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<T> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends ILifecyclePresenter> MembersInjector<BaseCollapsingActivity<T>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<T> presenterProvider) {
    return new BaseCollapsingActivity_MembersInjector<T>(viewModelFactoryProvider, sessionSettingsGatewayProvider, fragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseCollapsingActivity<T> instance) {
    MvpActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MvpActivity_MembersInjector.injectSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    MvpActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MvpSimpleActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for MvpSimpleFragment. It reuses MvpFragment_MembersInjector's static
 * setters for the fragment injector and the view-model factory, then sets the presenter itself.
 * Its static injectPresenter is also the setter the support fragment injector calls, so both
 * fragment types receive their presenter through the same assignment.
 */
package ru.lorrevio.client.v3.ui.common;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter;

public final class MvpSimpleFragment_MembersInjector<T extends ILifecyclePresenter> implements MembersInjector<MvpSimpleFragment<T>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<T> presenterProvider;

  public MvpSimpleFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<T> presenterProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends ILifecyclePresenter> MembersInjector<MvpSimpleFragment<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<T> presenterProvider) {
    return new MvpSimpleFragment_MembersInjector<T>(fragmentInjectorProvider, viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MvpSimpleFragment<T> instance) {
    MvpFragment_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain assignment with no null check. T must match the fragment's type argument, so the
   * compiler rejects a presenter of another type.
   */
  public static <T extends ILifecyclePresenter> void injectPresenter(MvpSimpleFragment<T> instance,
      T presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Dagger members injector that fills an MvpSupportV2Fragment's fields after the fragment already
 * exists, rather than through its constructor. It holds three providers. In injectMembers it
 * reuses MvpFragment_MembersInjector's static setters for the fragment injector and the view-model
 * factory, and MvpSimpleFragment_MembersInjector's for the presenter. The fragment type must
 * therefore be assignable to both MvpFragment and MvpSimpleFragment<T>.
 */
package ru.lorrevio.client.v3.support.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter;
import ru.lorrevio.client.v3.ui.common.MvpFragment_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpSimpleFragment_MembersInjector;

/**
 * T is the presenter type. It ties the presenter provider to the fragment's presenter field, so a
 * mismatched binding fails at compile time.
 */
public final class MvpSupportV2Fragment_MembersInjector<T extends ILifecyclePresenter> implements MembersInjector<MvpSupportV2Fragment<T>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<T> presenterProvider;

  public MvpSupportV2Fragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<T> presenterProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends ILifecyclePresenter> MembersInjector<MvpSupportV2Fragment<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<T> presenterProvider) {
    return new MvpSupportV2Fragment_MembersInjector<T>(fragmentInjectorProvider, viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MvpSupportV2Fragment<T> instance) {
    MvpFragment_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MvpSimpleFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Populates a FeaturePhotoShowcaseFragment's injected members from three Dagger providers held
 * since construction. On each injectMembers call it takes one value from every provider and passes
 * it to static setters on the shared MVP fragment injectors. The fragment injector and view-model
 * factory are set first, then the view presenter.
 */
package ru.lorrevio.client.v3.ui.showcase;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseViewPresenter;
import ru.lorrevio.client.v3.ui.common.MvpFragment_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpSimpleFragment_MembersInjector;

public final class FeaturePhotoShowcaseFragment_MembersInjector implements MembersInjector<FeaturePhotoShowcaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The fragment is given an IFeaturePhotoShowcaseViewPresenter, a different presenter type from
   * the screen presenter given to the activity.
   */
  private final Provider<IFeaturePhotoShowcaseViewPresenter> presenterProvider;

  public FeaturePhotoShowcaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeaturePhotoShowcaseViewPresenter> presenterProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory whose argument order matches the constructor: fragment injector, view-model
   * factory, presenter.
   */
  public static MembersInjector<FeaturePhotoShowcaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeaturePhotoShowcaseViewPresenter> presenterProvider) {
    return new FeaturePhotoShowcaseFragment_MembersInjector(
        fragmentInjectorProvider, viewModelFactoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FeaturePhotoShowcaseFragment instance) {
    // Unlike the activity, the fragment receives no session settings gateway; only the two
    // MvpFragment members are set here.
    MvpFragment_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The presenter is set last through MvpSimpleFragment_MembersInjector, using a fresh get() on
    // its provider for this instance.
    MvpSimpleFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Populates a FeaturePhotoShowcaseActivity's injected members from four Dagger providers. The
 * providers are captured once in the constructor. Each injectMembers call then takes one value
 * from every provider and passes it to static setters on the shared MVP activity injectors. The
 * three base-activity members are set first and the screen presenter last.
 */
package ru.lorrevio.client.v3.ui.showcase;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseScreenPresenter;
import ru.lorrevio.client.v3.ui.common.MvpActivity_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpSimpleActivity_MembersInjector;

public final class FeaturePhotoShowcaseActivity_MembersInjector implements MembersInjector<FeaturePhotoShowcaseActivity> {
  /**
   * The providers are kept rather than their values, so each injection asks them again; whether
   * the result is a new or shared object depends on the provider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IFeaturePhotoShowcaseScreenPresenter> presenterProvider;

  public FeaturePhotoShowcaseActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IFeaturePhotoShowcaseScreenPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; the arguments
   * must be in the same order as the constructor's.
   */
  public static MembersInjector<FeaturePhotoShowcaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IFeaturePhotoShowcaseScreenPresenter> presenterProvider) {
    return new FeaturePhotoShowcaseActivity_MembersInjector(
        viewModelFactoryProvider, sessionSettingsGatewayProvider, fragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FeaturePhotoShowcaseActivity instance) {
    // The view-model factory, session settings gateway and fragment injector are all set through
    // MvpActivity_MembersInjector, so fields declared on the common MVP activity are filled before
    // the presenter.
    MvpActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MvpActivity_MembersInjector.injectSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    MvpActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // The screen presenter goes through MvpSimpleActivity_MembersInjector, so this activity must
    // be a type accepted by that helper.
    MvpSimpleActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger factory that creates a FeaturePhotoShowcaseViewPresenter from an
 * IFeaturePhotoShowcaseView and an IAccountGateway, returning a new presenter on each get call.
 */
package ru.lorrevio.client.v3.mvp.showcase.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseView;

public final class FeaturePhotoShowcaseViewPresenter_Factory implements Factory<FeaturePhotoShowcaseViewPresenter> {
  private final Provider<IFeaturePhotoShowcaseView> viewProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public FeaturePhotoShowcaseViewPresenter_Factory(
      Provider<IFeaturePhotoShowcaseView> viewProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.viewProvider = viewProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  @Override
  public FeaturePhotoShowcaseViewPresenter get() {
    // Both providers are asked anew on every call, view first and then gateway, in the
    // constructor's argument order.
    return new FeaturePhotoShowcaseViewPresenter(viewProvider.get(), accountGatewayProvider.get());
  }

  /**
   * Only forwards to the constructor and keeps the providers unchanged.
   */
  public static FeaturePhotoShowcaseViewPresenter_Factory create(
      Provider<IFeaturePhotoShowcaseView> viewProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new FeaturePhotoShowcaseViewPresenter_Factory(viewProvider, accountGatewayProvider);
  }
}

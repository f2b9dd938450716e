/*
 * Dagger factory for ApiFeatureProvider: create() always returns the one shared factory, while
 * get() builds a new ApiFeatureProvider on each call.
 */
package ru.lorrevio.client.v2.network.api.feature;

import dagger.internal.Factory;

public final class ApiFeatureProvider_Factory implements Factory<ApiFeatureProvider> {
  private static final ApiFeatureProvider_Factory INSTANCE = new ApiFeatureProvider_Factory();

  @Override
  public ApiFeatureProvider get() {
    return new ApiFeatureProvider();
  }

  public static ApiFeatureProvider_Factory create() {
    return INSTANCE;
  }
}

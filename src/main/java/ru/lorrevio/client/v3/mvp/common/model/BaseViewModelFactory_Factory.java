/*
 * Dagger factory that creates a BaseViewModelFactory from a map of ViewModel classes to their
 * providers, resolving the map afresh on every get call.
 */
package ru.lorrevio.client.v3.mvp.common.model;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class BaseViewModelFactory_Factory implements Factory<BaseViewModelFactory> {
  /**
   * The outer provider yields the whole map, and the per-class inner providers are passed on
   * unresolved, so no ViewModel is built here.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public BaseViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  @Override
  public BaseViewModelFactory get() {
    return new BaseViewModelFactory(viewModelProvidersProvider.get());
  }

  public static BaseViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new BaseViewModelFactory_Factory(viewModelProvidersProvider);
  }
}

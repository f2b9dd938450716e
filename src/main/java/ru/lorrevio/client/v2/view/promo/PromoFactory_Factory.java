/*
 * A Dagger factory whose get() builds a new PromoFactory on each call, passing the Resources the
 * injected provider returns at that moment; create is a static shortcut for the constructor.
 */
package ru.lorrevio.client.v2.view.promo;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoFactory_Factory implements Factory<PromoFactory> {
  private final Provider<Resources> resourcesProvider;

  public PromoFactory_Factory(Provider<Resources> resourcesProvider) {  
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PromoFactory get() {  
    return new PromoFactory(resourcesProvider.get());  
  }

  public static PromoFactory_Factory create(Provider<Resources> resourcesProvider) {  
    return new PromoFactory_Factory(resourcesProvider);  
  }
}

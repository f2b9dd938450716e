/*
 * Dagger factory with no state: create always returns the shared INSTANCE, while each get() still
 * builds a new TnsCounterClientCreator that has its own client.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import dagger.internal.Factory;

public final class TnsCounterClientCreator_Factory implements Factory<TnsCounterClientCreator> {
  private static final TnsCounterClientCreator_Factory INSTANCE = new TnsCounterClientCreator_Factory();

  @Override
  public TnsCounterClientCreator get() {  
    return new TnsCounterClientCreator();
  }

  public static TnsCounterClientCreator_Factory create() {
    return INSTANCE;
  }
}

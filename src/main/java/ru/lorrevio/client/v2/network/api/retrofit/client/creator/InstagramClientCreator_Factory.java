/*
 * Dagger factory for InstagramClientCreator: get() builds a new creator from the account gateway
 * its Provider currently supplies, create wraps that Provider, and newInstagramClientCreator
 * builds a creator from a gateway already in hand.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class InstagramClientCreator_Factory implements Factory<InstagramClientCreator> {
  private final Provider<IAccountGateway> accountGatewaySource;

  public InstagramClientCreator_Factory(Provider<IAccountGateway> accountGatewaySource) {
    this.accountGatewaySource = accountGatewaySource;
  }

  @Override
  public InstagramClientCreator get() {
    // Each call returns a distinct creator with its own client, built on first use.
    return new InstagramClientCreator(accountGatewaySource.get());
  }

  public static InstagramClientCreator_Factory create(
      Provider<IAccountGateway> accountGatewaySource) {
    return new InstagramClientCreator_Factory(accountGatewaySource);
  }

  public static InstagramClientCreator newInstagramClientCreator(IAccountGateway accountGateway) {
    return new InstagramClientCreator(accountGateway);
  }
}

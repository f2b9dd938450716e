/*
 * Fills the stream controller and account gateway fields of StreamListFragmentMediator.
 * injectMembers takes one value from each provider per call and hands it to a static setter, which
 * writes the package-private field.
 */
package ru.lorrevio.client.v2.view.stream.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class StreamListFragmentMediator_MembersInjector implements MembersInjector<StreamListFragmentMediator> {
  private final Provider<StreamController> streamControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public StreamListFragmentMediator_MembersInjector(
      Provider<StreamController> streamControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.streamControllerProvider = streamControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<StreamListFragmentMediator> create(
      Provider<StreamController> streamControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new StreamListFragmentMediator_MembersInjector(
        streamControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(StreamListFragmentMediator instance) {
    // Fields are set in declaration order. Each provider get may create a new instance or reuse
    // one, depending on its scope.
    injectMStreamController(instance, streamControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * The field is written directly, so it must stay visible within this package.
   */
  public static void injectMStreamController(StreamListFragmentMediator instance,
      StreamController mStreamController) {
    instance.streamController = mStreamController;
  }

  public static void injectMAccountGateway(StreamListFragmentMediator instance,
      IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }
}

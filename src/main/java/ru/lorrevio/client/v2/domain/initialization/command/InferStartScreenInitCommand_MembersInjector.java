/*
 * Dagger members injector for the start-screen command. It keeps providers for the network calls
 * manager and the account gateway. On each injectMembers call it assigns one value from each
 * provider to the command's fields.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

/**
 * One instance serves any number of commands. Each injection asks the providers again instead of
 * caching their values here.
 */
public final class InferStartScreenInitCommand_MembersInjector implements MembersInjector<InferStartScreenInitCommand> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public InferStartScreenInitCommand_MembersInjector(Provider<MambaNetworkCallsManager> networkCallsManagerProvider, Provider<IAccountGateway> accountGatewayProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<InferStartScreenInitCommand> create(Provider<MambaNetworkCallsManager> networkCallsManagerProvider, Provider<IAccountGateway> accountGatewayProvider) {
      return new InferStartScreenInitCommand_MembersInjector(networkCallsManagerProvider, accountGatewayProvider);
  }

  /**
   * The network calls manager is assigned before the account gateway. Both must be set before
   * doExecute runs, because it uses them without checks.
   */
  @Override
  public void injectMembers(InferStartScreenInitCommand instance) {
    injectMNetworkCallsManager(instance, networkCallsManagerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Assigns the field directly through package access. The method name does not match the field
   * name, but the target is networkCallsManager.
   */
  public static void injectMNetworkCallsManager(InferStartScreenInitCommand instance, MambaNetworkCallsManager networkCallsManager) {
    instance.networkCallsManager = networkCallsManager;
  }

  public static void injectMAccountGateway(InferStartScreenInitCommand instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}

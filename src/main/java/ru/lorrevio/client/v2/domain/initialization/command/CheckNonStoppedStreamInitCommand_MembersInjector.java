/*
 * Dagger members injector for the stream-check command. It holds one provider for the stream
 * controller and one for the session settings gateway. On injectMembers it calls get() on each
 * provider and writes the results straight into the command's package-private fields.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class CheckNonStoppedStreamInitCommand_MembersInjector implements MembersInjector<CheckNonStoppedStreamInitCommand> {
  private final Provider<StreamController> streamControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  /**
   * The providers are kept as given. get() is called on them only during injectMembers, never
   * here.
   */
  public CheckNonStoppedStreamInitCommand_MembersInjector(Provider<StreamController> streamControllerProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.streamControllerProvider = streamControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  /**
   * Static factory that returns a new injector wrapping the same two providers.
   */
  public static MembersInjector<CheckNonStoppedStreamInitCommand> create(Provider<StreamController> streamControllerProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
      return new CheckNonStoppedStreamInitCommand_MembersInjector(streamControllerProvider, sessionSettingsGatewayProvider);
  }

  /**
   * Assigns the stream controller first and the session settings gateway second. Each provider's
   * get() is called once per injected instance.
   */
  @Override
  public void injectMembers(CheckNonStoppedStreamInitCommand instance) {
    injectMStreamController(instance, streamControllerProvider.get());
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  /**
   * Works only because the field has package access and this class shares its package. The method
   * name differs from the field name, but it assigns streamController.
   */
  public static void injectMStreamController(CheckNonStoppedStreamInitCommand instance, StreamController streamController) {
    instance.streamController = streamController;
  }

  public static void injectMSessionSettingsGateway(CheckNonStoppedStreamInitCommand instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}

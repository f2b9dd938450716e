/*
 * Builds BroadcastStreamController objects for dependency injection from five providers, one per
 * constructor argument. create() only stores the providers and does not call them. Each get()
 * calls all five in constructor order and passes the results to a new controller, so any scoping
 * of the controller is decided by the component, not by this factory.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.stream.IStreamer;

public final class BroadcastStreamController_Factory implements Factory<BroadcastStreamController> {
  private final Provider<IStreamer> streamerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<StreamController> streamControllerProvider;

  private final Provider<StreamCometController> streamCometControllerProvider;

  private final Provider<SystemSettingsController> systemSettingsControllerProvider;

  /**
   * Holds the providers unchanged; nothing is requested from them until get().
   */
  public BroadcastStreamController_Factory(
      Provider<IStreamer> streamerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<StreamController> streamControllerProvider,
      Provider<StreamCometController> streamCometControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider) {
    this.streamerProvider = streamerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.streamControllerProvider = streamControllerProvider;
    this.streamCometControllerProvider = streamCometControllerProvider;
    this.systemSettingsControllerProvider = systemSettingsControllerProvider;
  }

  @Override
  public BroadcastStreamController get() {
    // The argument order must match the constructor: streamer, session settings gateway, stream
    // controller, stream comet controller, system settings controller.
    return new BroadcastStreamController(
        streamerProvider.get(),
        sessionSettingsGatewayProvider.get(),
        streamControllerProvider.get(),
        streamCometControllerProvider.get(),
        systemSettingsControllerProvider.get());
  }

  /**
   * Same as the constructor; this static entry point lets callers build the factory without
   * calling new.
   */
  public static BroadcastStreamController_Factory create(
      Provider<IStreamer> streamerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<StreamController> streamControllerProvider,
      Provider<StreamCometController> streamCometControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider) {
    return new BroadcastStreamController_Factory(
        streamerProvider,
        sessionSettingsGatewayProvider,
        streamControllerProvider,
        streamCometControllerProvider,
        systemSettingsControllerProvider);
  }
}

/*
 * Fills the mediator's eight @Inject fields from Dagger providers. create and the constructor only
 * store the providers. injectMembers then calls get() once on each provider and passes the result
 * to a static setter that assigns the matching package-private field directly. The setters reach
 * those fields only because this class shares the mediator's package.
 */
package ru.lorrevio.client.v2.view.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.stream.StreamCometController;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.controlles.stream.StreamGlyphController;
import ru.lorrevio.client.v2.controlles.stream.TnsCounterController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

/**
 * Implements Dagger's MembersInjector for the mediator. Its only state is the final providers.
 */
public final class ViewStreamFragmentMediator_MembersInjector
    implements MembersInjector<ViewStreamFragmentMediator> {
  /**
   * Each provider is set once in the constructor and read on every injectMembers call.
   */
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<StreamController> streamControllerProvider;
  private final Provider<StreamCometController> streamCometControllerProvider;
  private final Provider<StreamCommentsController> streamCommentsControllerProvider;
  private final Provider<StreamComplaintController> streamComplaintControllerProvider;
  private final Provider<StreamGlyphController> streamGlyphControllerProvider;
  private final Provider<TnsCounterController> tnsCounterControllerProvider;
  private final Provider<SystemSettingsController> systemSettingsControllerProvider;

  public ViewStreamFragmentMediator_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<StreamController> streamControllerProvider,
      Provider<StreamCometController> streamCometControllerProvider,
      Provider<StreamCommentsController> streamCommentsControllerProvider,
      Provider<StreamComplaintController> streamComplaintControllerProvider,
      Provider<StreamGlyphController> streamGlyphControllerProvider,
      Provider<TnsCounterController> tnsCounterControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.streamControllerProvider = streamControllerProvider;
    this.streamCometControllerProvider = streamCometControllerProvider;
    this.streamCommentsControllerProvider = streamCommentsControllerProvider;
    this.streamComplaintControllerProvider = streamComplaintControllerProvider;
    this.streamGlyphControllerProvider = streamGlyphControllerProvider;
    this.tnsCounterControllerProvider = tnsCounterControllerProvider;
    this.systemSettingsControllerProvider = systemSettingsControllerProvider;
  }

  /**
   * Builds the same object as the constructor. Arguments must be given in the same order, since
   * the three controller providers at the front are easy to swap unnoticed.
   */
  public static MembersInjector<ViewStreamFragmentMediator> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<StreamController> streamControllerProvider,
      Provider<StreamCometController> streamCometControllerProvider,
      Provider<StreamCommentsController> streamCommentsControllerProvider,
      Provider<StreamComplaintController> streamComplaintControllerProvider,
      Provider<StreamGlyphController> streamGlyphControllerProvider,
      Provider<TnsCounterController> tnsCounterControllerProvider,
      Provider<SystemSettingsController> systemSettingsControllerProvider) {
    return new ViewStreamFragmentMediator_MembersInjector(
        accountGatewayProvider,
        streamControllerProvider,
        streamCometControllerProvider,
        streamCommentsControllerProvider,
        streamComplaintControllerProvider,
        streamGlyphControllerProvider,
        tnsCounterControllerProvider,
        systemSettingsControllerProvider);
  }

  @Override
  public void injectMembers(ViewStreamFragmentMediator instance) {
    // Every provider is queried again on each call, so a second injection overwrites each field
    // with whatever its provider returns at that moment. The order of the assignments does not
    // matter to the mediator, which reads the fields only after injection has finished.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMStreamController(instance, streamControllerProvider.get());
    injectMStreamCometController(instance, streamCometControllerProvider.get());
    injectMStreamCommentsController(instance, streamCommentsControllerProvider.get());
    injectMComplaintController(instance, streamComplaintControllerProvider.get());
    injectMStreamGlyphController(instance, streamGlyphControllerProvider.get());
    injectMTnsCounterController(instance, tnsCounterControllerProvider.get());
    injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
  }

  /**
   * The static setters let a single field be set without a provider. They perform no null checks
   * on either argument.
   */
  public static void injectMAccountGateway(
      ViewStreamFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMStreamController(
      ViewStreamFragmentMediator instance, StreamController mStreamController) {
    instance.streamController = mStreamController;
  }

  public static void injectMStreamCometController(
      ViewStreamFragmentMediator instance, StreamCometController mStreamCometController) {
    instance.streamCometController = mStreamCometController;
  }

  public static void injectMStreamCommentsController(
      ViewStreamFragmentMediator instance, StreamCommentsController mStreamCommentsController) {
    instance.streamCommentsController = mStreamCommentsController;
  }

  /**
   * Despite the name, this writes the streamComplaintController field.
   */
  public static void injectMComplaintController(
      ViewStreamFragmentMediator instance, StreamComplaintController mStreamComplaintController) {
    instance.streamComplaintController = mStreamComplaintController;
  }

  public static void injectMStreamGlyphController(
      ViewStreamFragmentMediator instance, StreamGlyphController mStreamGlyphController) {
    instance.streamGlyphController = mStreamGlyphController;
  }

  public static void injectMTnsCounterController(
      ViewStreamFragmentMediator instance, TnsCounterController mTnsCounterController) {
    instance.tnsCounterController = mTnsCounterController;
  }

  public static void injectMSystemSettingsController(
      ViewStreamFragmentMediator instance, SystemSettingsController mSystemSettingsController) {
    instance.systemSettingsController = mSystemSettingsController;
  }
}

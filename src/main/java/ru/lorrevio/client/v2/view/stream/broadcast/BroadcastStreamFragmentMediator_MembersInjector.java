/*
 * Fills the two @Inject controller fields of BroadcastStreamFragmentMediator for Dagger. It holds
 * one Provider for each field, and each injectMembers call takes a fresh value from both
 * providers, stream controller first, and assigns them directly. Direct assignment works because
 * the fields are package-private in the same package. The static inject methods let a single field
 * be set on its own.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.BroadcastStreamController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;

public final class BroadcastStreamFragmentMediator_MembersInjector implements MembersInjector<BroadcastStreamFragmentMediator> {
  /**
   * Each provider is asked for a value once per injectMembers call. Whether that gives a shared or
   * a new instance depends on the provider's binding.
   */
  private final Provider<BroadcastStreamController> broadcastStreamControllerProvider;
  private final Provider<StreamComplaintController> complaintControllerProvider;

  public BroadcastStreamFragmentMediator_MembersInjector(
      Provider<BroadcastStreamController> broadcastStreamControllerProvider,
      Provider<StreamComplaintController> complaintControllerProvider) {
    this.broadcastStreamControllerProvider = broadcastStreamControllerProvider;
    this.complaintControllerProvider = complaintControllerProvider;
  }

  public static MembersInjector<BroadcastStreamFragmentMediator> create(
      Provider<BroadcastStreamController> broadcastStreamControllerProvider,
      Provider<StreamComplaintController> complaintControllerProvider) {
    return new BroadcastStreamFragmentMediator_MembersInjector(
        broadcastStreamControllerProvider, complaintControllerProvider);
  }

  @Override
  public void injectMembers(BroadcastStreamFragmentMediator instance) {
    // Runs the two static setters, so injectMembers and separate field injection assign in the
    // same way.
    injectMStreamController(instance, broadcastStreamControllerProvider.get());
    injectMComplaintController(instance, complaintControllerProvider.get());
  }

  public static void injectMStreamController(
      BroadcastStreamFragmentMediator instance,
      BroadcastStreamController broadcastStreamController) {
    instance.broadcastStreamController = broadcastStreamController;
  }

  public static void injectMComplaintController(
      BroadcastStreamFragmentMediator instance,
      StreamComplaintController complaintController) {
    instance.complaintController = complaintController;
  }
}

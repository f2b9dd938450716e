/*
 * Supplies StreamListSettingsActivityMediator with its StreamController. create wraps a provider,
 * and injectMembers takes one controller from it per call and hands it to injectMStreamController,
 * which writes the package-private field directly.
 */
package ru.lorrevio.client.v2.view.stream.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.StreamController;

public final class StreamListSettingsActivityMediator_MembersInjector implements MembersInjector<StreamListSettingsActivityMediator> {
  private final Provider<StreamController> streamControllerProvider;

  public StreamListSettingsActivityMediator_MembersInjector(Provider<StreamController> streamControllerProvider) {  
    this.streamControllerProvider = streamControllerProvider;
  }

  public static MembersInjector<StreamListSettingsActivityMediator> create(Provider<StreamController> streamControllerProvider) {  
      return new StreamListSettingsActivityMediator_MembersInjector(streamControllerProvider);
  }

  @Override
  public void injectMembers(StreamListSettingsActivityMediator instance) {  
    injectMStreamController(instance, streamControllerProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null controller is stored as is.
   */
  public static void injectMStreamController(StreamListSettingsActivityMediator instance, StreamController streamController) {
    instance.streamController = streamController;
  }
}

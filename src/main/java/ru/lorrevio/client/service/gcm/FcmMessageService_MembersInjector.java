/*
 * Dagger members injector that sets the workManager field of FcmMessageService, the WorkManager
 * the service uses.
 */
package ru.lorrevio.client.service.gcm;

import androidx.work.WorkManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FcmMessageService_MembersInjector implements MembersInjector<FcmMessageService> {
  private final Provider<WorkManager> workManagerProvider;

  public FcmMessageService_MembersInjector(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static MembersInjector<FcmMessageService> create(
      Provider<WorkManager> workManagerProvider) {
    return new FcmMessageService_MembersInjector(workManagerProvider);
  }

  @Override
  public void injectMembers(FcmMessageService instance) {
    // Takes a WorkManager from the provider on each call. The static injectWorkManager below does
    // the assignment, and a component can also call it directly.
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static void injectWorkManager(FcmMessageService instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}

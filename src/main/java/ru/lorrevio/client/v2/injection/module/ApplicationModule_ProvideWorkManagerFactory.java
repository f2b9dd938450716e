/*
 * Wraps ApplicationModule.provideWorkManager as a Factory for WorkManager. It needs no Provider
 * because the module method takes no arguments.
 */
package ru.lorrevio.client.v2.injection.module;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWorkManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * Each call invokes the module again without caching. If the module returns null,
   * NullPointerException is thrown.
   */
  @Override
  public WorkManager get() {
    return Preconditions.checkNotNull(
        module.provideWorkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideWorkManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideWorkManagerFactory(module);
  }

  /**
   * This static form calls the module on the given instance with the same non-null rule.
   */
  public static WorkManager proxyProvideWorkManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWorkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

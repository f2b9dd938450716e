/*
 * Gives a Wamba2MambaActivityMediator a MigrationController that is created lazily. injectMembers
 * wraps the stored provider in DoubleCheck.lazy, so the provider is asked only on the first get of
 * the injected Lazy. Later gets on that same Lazy return the instance obtained then.
 */
package ru.lorrevio.client.v2.view.wamba2mamba;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.support.migration.MigrationController;

public final class Wamba2MambaActivityMediator_MembersInjector implements MembersInjector<Wamba2MambaActivityMediator> {
  private final Provider<MigrationController> migrationControllerProvider;

  public Wamba2MambaActivityMediator_MembersInjector(
      Provider<MigrationController> migrationControllerProvider) {
    this.migrationControllerProvider = migrationControllerProvider;
  }

  public static MembersInjector<Wamba2MambaActivityMediator> create(
      Provider<MigrationController> migrationControllerProvider) {
    return new Wamba2MambaActivityMediator_MembersInjector(migrationControllerProvider);
  }

  @Override
  public void injectMembers(Wamba2MambaActivityMediator instance) {
    // Each call builds a new Lazy, so two mediators share a controller only if the provider itself
    // hands out one instance.
    injectMMigrationControllerProvider(instance, DoubleCheck.lazy(migrationControllerProvider));
  }

  /**
   * Static, so a ready Lazy can be set on the mediator without going through the provider.
   */
  public static void injectMMigrationControllerProvider(Wamba2MambaActivityMediator instance, Lazy<MigrationController> mMigrationControllerProvider) {
    instance.mMigrationControllerProvider = mMigrationControllerProvider;
  }
}

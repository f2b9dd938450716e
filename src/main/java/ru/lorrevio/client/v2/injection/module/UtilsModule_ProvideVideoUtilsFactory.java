/*
 * Exposes UtilsModule.createVideoUtils as a Dagger Factory for IStreamerVideoUtils. The module
 * method is unscoped, so each get() or proxyProvideVideoUtils call creates a fresh
 * StreamerVideoUtils. The result passes through Preconditions.checkNotNull, which throws with the
 * given message on null.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.lorrevio.client.v2.stream.settings.video.IStreamerVideoUtils;

public final class UtilsModule_ProvideVideoUtilsFactory implements Factory<IStreamerVideoUtils> {
  private final UtilsModule module;

  public UtilsModule_ProvideVideoUtilsFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public IStreamerVideoUtils get() {
    return Preconditions.checkNotNull(
        module.createVideoUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilsModule_ProvideVideoUtilsFactory create(UtilsModule module) {
    return new UtilsModule_ProvideVideoUtilsFactory(module);
  }

  public static IStreamerVideoUtils proxyProvideVideoUtils(UtilsModule instance) {
    return Preconditions.checkNotNull(
        instance.createVideoUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

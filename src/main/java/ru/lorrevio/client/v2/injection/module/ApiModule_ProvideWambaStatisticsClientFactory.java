/*
 * Wraps ApiModule.provideWambaStatisticsClient as a Factory, so a WambaStatistics client can be
 * created on demand from a WambaStatisticsClientCreator supplied by a Provider.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.WambaStatisticsClientCreator;

public final class ApiModule_ProvideWambaStatisticsClientFactory implements Factory<WambaStatistics> {
  private final ApiModule module;

  private final Provider<WambaStatisticsClientCreator> provider;

  public ApiModule_ProvideWambaStatisticsClientFactory(
      ApiModule module, Provider<WambaStatisticsClientCreator> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call resolves the creator through the provider and delegates to the module, and nothing
   * is cached in this class. A null return throws NullPointerException with the message given
   * here.
   */
  @Override
  public WambaStatistics get() {
    return Preconditions.checkNotNull(
        module.provideWambaStatisticsClient(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideWambaStatisticsClientFactory create(
      ApiModule module, Provider<WambaStatisticsClientCreator> provider) {
    return new ApiModule_ProvideWambaStatisticsClientFactory(module, provider);
  }

  /**
   * This static variant receives the creator directly and enforces the same non-null result.
   */
  public static WambaStatistics proxyProvideWambaStatisticsClient(
      ApiModule instance, WambaStatisticsClientCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideWambaStatisticsClient(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}

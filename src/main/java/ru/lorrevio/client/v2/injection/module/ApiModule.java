/*
 * Supplies the network client objects as singletons, each built by its matching creator that the
 * dependency graph injects.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api5ClientCreator;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api6ClientCreator;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.InstagramClientCreator;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.TnsCounterClientCreator;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.WambaStatisticsClientCreator;

@dagger.Module
public class ApiModule {

    /**
     * Api6 and Api5 are separate bindings, so code can request either version on its own.
     */
    @Provides
    @Singleton
    Api6 provideApi6(Api6ClientCreator creator) {
        return creator.create();
    }

    @Provides
    @Singleton
    Api5 provideApi5(Api5ClientCreator creator) {
        return creator.create();
    }

    @Provides
    @Singleton
    WambaStatistics provideWambaStatisticsClient(WambaStatisticsClientCreator creator) {
        return creator.create();
    }

    @Provides
    @Singleton
    InstagramClient provideInstagramClient(InstagramClientCreator creator) {
        return creator.create();
    }

    @Provides
    @Singleton
    TnsCounterClient provideTnsCounterClient(TnsCounterClientCreator creator) {
        return creator.create();
    }
}

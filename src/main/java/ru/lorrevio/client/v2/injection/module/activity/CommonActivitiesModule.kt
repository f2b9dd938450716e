package ru.lorrevio.client.v2.injection.module.activity

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.lorrevio.client.v2.injection.scope.ActivityScope
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity

/**
 * Модуль активити с общим функционалом
 */
@Module
abstract class CommonActivitiesModule {

    /**
     * Показ коллажа в полном размере
     */
    @ContributesAndroidInjector(modules = [FeaturePhotoShowcaseActivityModule::class])
    @ActivityScope
    abstract fun featurePhotoShowcaseActivity(): FeaturePhotoShowcaseActivity
}

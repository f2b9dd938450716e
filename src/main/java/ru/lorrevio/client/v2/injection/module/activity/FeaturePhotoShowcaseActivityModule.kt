/*
 * Declares the Dagger bindings for the collage showcase activity and creates an injector for its
 * fragment. The fragment gets its own subcomponent, a child of the activity's component, so
 * fragment bindings can use the screen and presenter bound here.
 */
package ru.lorrevio.client.v2.injection.module.activity

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.lorrevio.client.v2.injection.module.fragment.FeaturePhotoShowcaseFragmentModule
import ru.lorrevio.client.v2.injection.scope.ActivityScope
import ru.lorrevio.client.v2.injection.scope.FragmentScope
import ru.lorrevio.client.v3.mvp.showcase.presenter.FeaturePhotoShowcaseScreenPresenter
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseScreenPresenter
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseScreen
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment

/**
 * Привязки экрана показа коллажа и его фрагмента
 */
@Module
abstract class FeaturePhotoShowcaseActivityModule {

    /**
     * Generates a FragmentScope subcomponent for FeaturePhotoShowcaseFragment that installs
     * FeaturePhotoShowcaseFragmentModule. Each fragment instance it injects gets a fresh set of
     * fragment-scoped objects.
     */
    @ContributesAndroidInjector(modules = [FeaturePhotoShowcaseFragmentModule::class])
    @FragmentScope
    abstract fun featurePhotoShowcaseFragment(): FeaturePhotoShowcaseFragment

    /**
     * The activity is its own screen interface, so the presenter can talk to the activity without
     * knowing its class.
     */
    @Binds
    @ActivityScope
    abstract fun provideScreen(activity: FeaturePhotoShowcaseActivity): IFeaturePhotoShowcaseScreen

    /**
     * ActivityScope keeps one presenter per activity component, so the activity and its fragments
     * share it.
     */
    @Binds
    @ActivityScope
    abstract fun provideFeaturePhotoShowcaseScreenPresenter(presenter: FeaturePhotoShowcaseScreenPresenter): IFeaturePhotoShowcaseScreenPresenter
}

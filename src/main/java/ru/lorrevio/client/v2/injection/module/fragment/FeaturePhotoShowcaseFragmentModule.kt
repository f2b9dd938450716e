/*
 * Declares the fragment-level bindings of the collage showcase, installed in the subcomponent the
 * activity module creates for FeaturePhotoShowcaseFragment.
 */
package ru.lorrevio.client.v2.injection.module.fragment

import dagger.Binds
import dagger.Module
import ru.lorrevio.client.v2.injection.scope.FragmentScope
import ru.lorrevio.client.v3.mvp.showcase.presenter.FeaturePhotoShowcaseViewPresenter
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseViewPresenter
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseView
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment

/**
 * Привязки фрагмента показа коллажа
 */
@Module
abstract class FeaturePhotoShowcaseFragmentModule {

    /**
     * The fragment serves as its own view interface, so the view presenter only sees
     * IFeaturePhotoShowcaseView.
     */
    @Binds
    @FragmentScope
    abstract fun provideFeaturePhotoShowcaseView(fragment: FeaturePhotoShowcaseFragment): IFeaturePhotoShowcaseView

    /**
     * FragmentScope gives one view presenter per fragment subcomponent, dropped when that
     * subcomponent goes.
     */
    @Binds
    @FragmentScope
    abstract fun provideFeaturePhotoShowcaseViewPresenter(presenter: FeaturePhotoShowcaseViewPresenter): IFeaturePhotoShowcaseViewPresenter
}

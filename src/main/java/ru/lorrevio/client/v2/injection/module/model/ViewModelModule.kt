/*
 * Binds the ViewModel factory and registers view models in a map keyed by their class, using
 * Dagger multibindings.
 */
package ru.lorrevio.client.v2.injection.module.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.lorrevio.client.v2.injection.scope.ViewModelKey
import ru.lorrevio.client.v3.mvp.common.model.BaseViewModelFactory
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel

@Module
abstract class ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory is served by BaseViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: BaseViewModelFactory): ViewModelProvider.Factory

    /**
     * Adds FeaturePhotoShowcaseViewModel to the map under its own class; each new view model needs
     * a similar method with a distinct key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeaturePhotoShowcaseViewModel::class)
    abstract fun bindFeaturePhotoShowcaseViewModel(viewModel: FeaturePhotoShowcaseViewModel): ViewModel
}

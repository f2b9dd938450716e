/*
 * Declares a FragmentScope subcomponent that injects FeaturePhotoShowcaseFragment with bindings
 * from FeaturePhotoShowcaseFragmentModule. Listing it in the module's subcomponents attribute
 * makes it a child of whichever component installs this module, so fragment bindings can reach
 * that component's bindings. The Builder lets dagger.android build one subcomponent per fragment
 * instance.
 */
package ru.lorrevio.client.v2.injection.module.activity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ru.lorrevio.client.v2.injection.module.fragment.FeaturePhotoShowcaseFragmentModule;
import ru.lorrevio.client.v2.injection.scope.FragmentScope;
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment;

@dagger.Module(subcomponents = FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent.class)
public abstract class FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment {
    private FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment() {
    }

    @FragmentScope
    @Subcomponent(modules = FeaturePhotoShowcaseFragmentModule.class)
    public interface FeaturePhotoShowcaseFragmentSubcomponent extends AndroidInjector<FeaturePhotoShowcaseFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeaturePhotoShowcaseFragment> {

        }
    }
}

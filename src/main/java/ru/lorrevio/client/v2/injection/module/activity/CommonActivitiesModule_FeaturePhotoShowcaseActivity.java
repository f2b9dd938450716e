/*
 * Registers an ActivityScope subcomponent that injects FeaturePhotoShowcaseActivity using bindings
 * from FeaturePhotoShowcaseActivityModule. The AndroidInjector.Builder subclass lets
 * dagger.android create one subcomponent per activity instance. The private constructor keeps the
 * holder class from being instantiated.
 */
package ru.lorrevio.client.v2.injection.module.activity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ru.lorrevio.client.v2.injection.scope.ActivityScope;
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity;

@dagger.Module(subcomponents = CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent.class)
public abstract class CommonActivitiesModule_FeaturePhotoShowcaseActivity {
    private CommonActivitiesModule_FeaturePhotoShowcaseActivity() {
    }

    @ActivityScope
    @Subcomponent(modules = FeaturePhotoShowcaseActivityModule.class)
    public interface FeaturePhotoShowcaseActivitySubcomponent extends AndroidInjector<FeaturePhotoShowcaseActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeaturePhotoShowcaseActivity> {

        }
    }
}

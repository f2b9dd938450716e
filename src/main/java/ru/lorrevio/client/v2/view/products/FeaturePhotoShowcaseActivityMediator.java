/*
 * Coordinates the showcase activity: each start shows the showcase fragment, and fab clicks ask
 * that fragment to load its photos. It declares interest only in the FEATURE_PHOTO event category.
 * Its lifecycle and event callbacks do nothing.
 */
package ru.lorrevio.client.v2.view.products;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class FeaturePhotoShowcaseActivityMediator extends ActivityMediator<FeaturePhotoShowcaseActivity> implements EventListener {


    @Override
    protected void onMediatorCreate() { }

    @Override
    protected void onMediatorStart() {
        // Runs on every start; showShowcaseFragment adds the fragment only when none exists under
        // its tag.
        mView.showShowcaseFragment();
    }

    @Override
    protected void onMediatorStop() { }

    @Override
    protected void onMediatorDestroy() { }

    // --- [Views event handlers] ---
    void onFabClick() {
        final FeaturePhotoShowcaseFragment fragment = (FeaturePhotoShowcaseFragment) mView.getFragmentManager()
                .findFragmentByTag(FeaturePhotoShowcaseActivity.SHOWCASE_TAG);
        // The fragment may be missing, for example before the first start has added it; then the
        // click does nothing.
        if (fragment != null) {
            fragment.loadPhotos();
        }
    }
    // --- [/Views event handlers] ---

    // --- [Server data callbacks] ---

    @Override
    public void onNavigationUpdate(int category, int action) {

    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {

    }

    @Override
    public List<Integer> defineSourceCategories() {
        // A single-element list: only FEATURE_PHOTO events are requested.
        return Arrays.asList(
                new Integer[]{EventConfig.FEATURE_PHOTO}
        );
    }

}

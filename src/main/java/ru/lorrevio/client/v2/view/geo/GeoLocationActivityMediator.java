/*
 * Handles the toolbar navigation click by closing the activity. Its lifecycle hooks are empty.
 */
package ru.lorrevio.client.v2.view.geo;

import android.view.View;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class GeoLocationActivityMediator extends ActivityMediator<GeoLocationActivity>
        implements View.OnClickListener{

    private static final String LOG_TAG = GeoLocationActivityMediator.class.getSimpleName();

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onClick(View v) {
        mView.closeActivity();
    }
}

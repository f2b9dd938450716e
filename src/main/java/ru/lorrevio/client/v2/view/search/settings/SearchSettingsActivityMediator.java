/*
 * Controls SearchSettingsActivity. When the mediator starts, it moves the activity to state 1,
 * which shows the settings fragment. The toolbar navigation click and the back key both end in
 * finish() on the activity.
 */
package ru.lorrevio.client.v2.view.search.settings;

import android.view.View;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class SearchSettingsActivityMediator extends ActivityMediator<SearchSettingsActivity>
        implements View.OnClickListener, SearchSettingsActivity.NavigateFromActivityListener {

    private static final String LOG_TAG = "SearchSettingsActivityMediator";

    @Override
    protected void onMediatorStart() {
        // show the settings fragment
        mView.setState(1);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onClick(View v) {
        // The toolbar navigation icon is the only view given this listener, so a click acts like
        // the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mView.finish();
    }

}

/*
 * Serves as WhatsNewActivity's toolbar navigation click listener; any click asks the activity to
 * finish through closeView().
 */
package ru.lorrevio.client.v2.view.whatsnew;

import android.view.View;

import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;

public class WhatsNewActivityMediator extends ActivityGcmMediator<WhatsNewActivity> implements View.OnClickListener {

    @Override
    protected void onMediatorStart() {

    }

    @Override
    public void onClick(View v) {
        mView.closeView();
    }
}

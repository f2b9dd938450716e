/*
 * Holds a RateAppManager and forwards each trigger call to it with the activity; subclasses
 * override trigger or call it after counting events.
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

public class BaseTrigger {

    private RateAppManager rateAppManager;

    public BaseTrigger(RateAppManager rateAppManager) {
        this.rateAppManager = rateAppManager;
    }

    public void trigger(Activity activity) {
        rateAppManager.trigger(activity);
    }
}

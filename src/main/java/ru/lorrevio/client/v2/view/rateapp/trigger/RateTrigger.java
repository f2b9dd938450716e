/*
 * Keeps the call count only in this instance's field, so the count restarts whenever a new
 * RateTrigger is created.
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

/** Fires the rate app trigger only on every tenth call. */
public class RateTrigger extends BaseTrigger {

    private int triggerCount = 0;

    public RateTrigger(RateAppManager rateAppManager) {
        super(rateAppManager);
    }

    @Override
    public void trigger(Activity activity) {
        triggerCount++;
        // The count goes back to zero before the call is forwarded, so calls 10, 20, 30 and so on
        // reach the manager.
        if (triggerCount == 10) {
            triggerCount = 0;
            super.trigger(activity);
        }
    }
}

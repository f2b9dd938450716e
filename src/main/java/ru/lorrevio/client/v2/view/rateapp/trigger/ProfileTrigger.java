/*
 * Fires the rate-app trigger once the three events happen in order: onOpenProfileFromRate (step
 * 1), onMessageSent (step 2), and then onCloseChat (step 3).
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

public class ProfileTrigger extends StepTrigger {

    public ProfileTrigger(RateAppManager rateAppManager) {
        super(rateAppManager, 3);
    }

    public void onOpenProfileFromRate(Activity activity) {
        step(activity, 1);
    }

    public void onMessageSent(Activity activity) {
        step(activity, 2);
    }

    public void onCloseChat(Activity activity) {
        step(activity, 3);
    }

}

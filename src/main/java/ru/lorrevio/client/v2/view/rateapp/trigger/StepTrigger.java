/*
 * Tracks progress through steps 1 to stepCount. The manager is called when the last step is
 * reached, and then the count starts over from zero.
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

/** Fires the trigger once all steps have been passed in order. */
public class StepTrigger extends BaseTrigger {

    private int currentStep = 0;
    private int targetStep;

    StepTrigger(RateAppManager rateAppManager, int stepCount) {
        super(rateAppManager);
        this.targetStep = stepCount;
    }

    public void reset() {
        currentStep = 0;
    }

    /**
     * The parameter shadows the field of the same name and is the step just completed. Only the
     * field holds the step count that fires the trigger.
     */
    public void step(Activity activity, int targetStep) {
        updateCurrentStep(targetStep);
        if (currentStep == this.targetStep) {
            trigger(activity);
            reset();
        }
    }

    private void updateCurrentStep(int targetStep) {
        if (targetStep == 1) {
            // the first step always restarts the sequence
            currentStep = targetStep;
            return;
        }
        // Only the next step moves the progress forward. For example, at step 1, step 3 is ignored
        // and step 2 moves to 2. A repeated step changes nothing.
        if (targetStep - currentStep == 1) {
            currentStep = targetStep;
        }
    }
}

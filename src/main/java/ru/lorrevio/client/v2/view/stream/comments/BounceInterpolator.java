/*
 * Maps animation time to a cosine wave damped by an exponential and shifted up by 1, so it starts
 * at 2 and settles toward 1.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    private final double decay;
    private final double frequency;

    public BounceInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // A zero decay becomes 0.05, which avoids dividing by zero.
        double decayTime = (decay == 0) ? .05d : decay;
        return (float)(Math.pow(Math.E, -time / decayTime) * 1.0 * Math.cos(frequency * time) + 1.0);
    }
}

/*
 * Sorts OrientationEventListener angles into three states and calls the listener only when the
 * state changes. In orientationState, 1 is portrait, 2 is landscape 270 (61 to 119 degrees) and 3
 * is landscape 90 (241 to 299 degrees). Every other reading counts as portrait, including the
 * boundary values 60, 120, 240 and 300 and the unknown value -1. While no listener is set,
 * readings are ignored and the state is left unchanged.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * This class is used to detect current device orientation and
 * notify about orientation change - landscape90, landscape270, portrait
 */
class OrientationChangeDetector {

    private OrientationListener listener;
    private OrientationEventListener eventListener;
    /**
     * Starts as portrait, so a first portrait reading fires nothing. The state also survives stop
     * and start, so resuming in the same orientation gives no repeat callback.
     */
    private int orientationState = 1;

    interface OrientationListener {
        void onLandscape270();
        void onLandscape90();
        void onPortrait();
    }

    OrientationChangeDetector(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Example: 90 moves the state from 1 to 2 and calls onLandscape270 once, and a
                // following reading of 100 changes nothing.
                if (orientation > 60 && orientation < 120) {
                    // landscape_270
                    if (orientationState != 2 && listener != null) {
                        orientationState = 2;
                        listener.onLandscape270();
                    }
                } else if (orientation > 240 && orientation < 300) {
                    // landscape_90
                    if (orientationState != 3 && listener != null) {
                        orientationState = 3;
                        listener.onLandscape90();
                    }
                } else {
                    // portrait
                    if (orientationState != 1 && listener != null) {
                        orientationState = 1;
                        listener.onPortrait();
                    }
                }
            }
        };
    }

    /**
     * The listener is stored before the sensor is enabled, so the first reading can already be
     * reported.
     */
    void startListening(OrientationListener listener) {
        this.listener = listener;
        eventListener.enable();
    }

    void stopListening() {
        eventListener.disable();
        listener = null;
    }
}

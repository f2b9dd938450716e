/*
 * Base for analytics events: a subclass fixes the event name in its constructor, parameters
 * collect in a Bundle created on first use, and send(Context) passes the name and extras to the
 * subclass's abstract send.
 */
package ru.lorrevio.client.v2.analytics.base;

import android.content.Context;
import android.os.Bundle;

public abstract class Event {

    private final String eventName;
    /**
     * Stays null until an add*Param or setExtras call, so send can pass null extras when no
     * parameters were added.
     */
    private Bundle extras;

    protected Event(String eventName) {
        this.eventName = eventName;
    }

    void addStringParam(String key, String value) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(key, value);
    }

    void addLongParam(String key, long value) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putLong(key, value);
    }

    void addDoubleParam(String key, double value) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putDouble(key, value);
    }

    void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public abstract void send(Context context, String eventName, Bundle extras);


    public void send(Context context) {
        send(context, eventName, extras);
    }
}

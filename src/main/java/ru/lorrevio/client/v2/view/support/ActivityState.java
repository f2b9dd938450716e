/*
 * Defines integer codes for a screen's loading and data state, plus a source-retained IntDef
 * annotation so lint can check that ints marked @State hold one of these six values.
 */
package ru.lorrevio.client.v2.view.support;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityState {

    @IntDef({STATE_LOADING, STATE_DATA_RECEIVED, STATE_IDLE, STATE_ERROR, STATE_DATA_STALED,
            STATE_DATA_EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public static final int STATE_LOADING = 0;

    public static final int STATE_DATA_RECEIVED = 2;

    public static final int STATE_IDLE = 1;

    public static final int STATE_ERROR = -1;

    public static final int STATE_DATA_STALED = -2;

    public static final int STATE_DATA_EMPTY = 3;
}

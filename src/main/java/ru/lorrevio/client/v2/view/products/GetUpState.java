/*
 * Integer states of the coin-spending screen, used by the activity mediator's setState and as
 * GetUpFragment's dialog type. The @IntDef with source retention lets lint check @State arguments
 * and has no effect at run time.
 */
package ru.lorrevio.client.v2.view.products;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetUpState {
    /**
     * The only negative value; STATE_LOADING is 0.
     */
    protected static final int STATE_ERROR = -1;
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_OK = 2;
    protected static final int STATE_NO_COINS = 3;
    protected static final int STATE_NO_PHOTO = 4;
    protected static final int STATE_NO_PARTICIPATE = 5;
    protected static final int STATE_NO_PARTICIPATE_SETTINGS = 6;

    @IntDef({STATE_ERROR, STATE_LOADING, STATE_IDLE, STATE_OK, STATE_NO_COINS, STATE_NO_PHOTO, STATE_NO_PARTICIPATE, STATE_NO_PARTICIPATE_SETTINGS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
}

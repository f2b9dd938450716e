/*
 * Holds one list entry for the verification screen: which method it is and the UI state the
 * mediator derived for it, both fixed at construction and only read afterwards.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerificationMethod {

    /**
     * These values fix the adapter item type and, in VerificationFragmentMediator.methodClick,
     * which screen a click opens.
     */
    public static final int PHONE_METHOD = 0;
    public static final int FACEBOOK_METHOD = 1;
    public static final int PHOTO_METHOD = 2;

    @IntDef({PHONE_METHOD, FACEBOOK_METHOD, PHOTO_METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public final static int METHOD_STATE_NORMAL = 0;
    public final static int METHOD_STATE_EDIT = 1;
    public final static int METHOD_STATE_FOUL = 2;
    /**
     * Set only for the photo entry while its moderation status is MODERATION.
     */
    public final static int METHOD_STATE_WAITING = 3;

    @IntDef({METHOD_STATE_NORMAL, METHOD_STATE_EDIT, METHOD_STATE_FOUL, METHOD_STATE_WAITING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private int methodType;
    private @State int state;

    public VerificationMethod(int methodType, @State int state) {
        this.methodType = methodType;
        this.state = state;
    }

    public int getMethodType() {
        return methodType;
    }

    public @State int getState() {
        return state;
    }
}

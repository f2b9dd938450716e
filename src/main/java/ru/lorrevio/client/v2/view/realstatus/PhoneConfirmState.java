/*
 * Six integer constants for the confirmation screen states; the source-retained IntDef lets lint
 * flag any other int passed where State is required.
 */
package ru.lorrevio.client.v2.view.realstatus;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhoneConfirmState {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GET, INPUT, POST, ERROR, FORM_INVALID, FINISH})
    public @interface State {}

    public static final int GET = 0;
    public static final int INPUT = 1;
    public static final int POST = 2;
    public static final int ERROR = 3;
    public static final int FORM_INVALID = 4;
    public static final int FINISH = 5;
}

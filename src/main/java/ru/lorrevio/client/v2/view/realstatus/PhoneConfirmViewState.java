/*
 * Integer codes for view display states (loading, loading with overlay, error), visible only
 * within the package and subclasses, with a source-only marker annotation.
 */
package ru.lorrevio.client.v2.view.realstatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhoneConfirmViewState {

    protected static final int LOADING = 0;
    protected static final int LOADING_OVERLAY = 1;
    protected static final int ERROR = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
}

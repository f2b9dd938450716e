/*
 * Integer codes for the steps of phone confirmation, from -1 for an intermediate state through 0
 * to 4, plus a source-only marker annotation for values holding one of them.
 */
package ru.lorrevio.client.v2.view.realstatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhoneConfirmStep {

    public static final int INTERMEDIATE = -1;
    public static final int INIT = 0;
    public static final int INPUT_PHONE_NUMBER = 1;
    public static final int ACTIVATE_BY_CALL = 2;
    public static final int ACTIVATE_BY_MESSAGE = 3;
    public static final int FINISH = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Step {}
}

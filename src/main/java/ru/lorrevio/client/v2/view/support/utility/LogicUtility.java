/*
 * Holds display limits for two coin dialogs and a trial VIP dialog, plus
 * registerCoinPurchaserIfNeed, whose body is empty, so calling it has no effect.
 */
package ru.lorrevio.client.v2.view.support.utility;

public class LogicUtility {

    private static final String TAG = LogicUtility.class.getSimpleName();

    public static final int TWO_COINS_DIALOG_SHOW_LIMIT = 2;

    public static final int ONE_COIN_DIALOG_SHOW_LIMIT = 4;

    public static final int TRIAL_VIP_DIALOG_SHOW_LIMIT = 2;

    public static void registerCoinPurchaserIfNeed() {
        // Do nothing
    }

}

/*
 * Gives the app one shared clock whose readings come from TimeUtility.
 */
package ru.lorrevio.client.v2.utils.clock;

import ru.lorrevio.client.v2.view.support.utility.TimeUtility;

/**
 * @see IClock
 */
public class RealtimeClock implements IClock {
    private static IClock instance = new RealtimeClock();

    public static IClock getInstance() {
        return instance;
    }

    @Override
    public long nowInSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return nowInMillis() / 1000;
    }

    @Override
    public long nowInMillis() {
        return TimeUtility.getNowInMoscowTimeZone();
    }
}

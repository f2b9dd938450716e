package ru.lorrevio.client.util;

import java.util.concurrent.TimeUnit;

/**
 * Date helpers for timestamps given in seconds.
 */
public class DateUtils {

    /**
     * Whole days between two timestamps in seconds, e.g. 1 day and 23 hours give 1.
     *
     * @return the number of whole days from the first timestamp to the second
     */
    public static int getTimestampDaysDifference(long fromSeconds, long toSeconds) {
        return (int) TimeUnit.SECONDS.toDays(toSeconds - fromSeconds);
    }
}

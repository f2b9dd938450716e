package ru.lorrevio.client.v2.utils.throttler;

import java.util.Arrays;

import ru.lorrevio.client.v2.utils.clock.IClock;

/**
 * Class which allow to tell if some action (which called doIt() method) is allowed to do
 * in some sliding time over. Sliding time is "periodMillis" from the moment of calling doIt()
 * method. Only "limit" calls are allowed in a "periodMillis".
 * <p/>
 * NOT THREAD SAFE!!!
 */
public class ActionsPerTimeThrottler {
    private final int limit;
    private final int periodMillis;
    /**
     * Times are kept oldest first and the used slots always form a prefix. A value of 0 marks an
     * empty slot, so a clock reading of 0 would be taken as free.
     */
    private final long[] timestamps;
    private final IClock clock;

    public ActionsPerTimeThrottler(IClock clock, int limit, int periodMillis) {
        this.limit = limit;
        this.periodMillis = periodMillis;
        timestamps = new long[limit];
        this.clock = clock;
    }

    /**
     * Indicates that allows to do an action and records it as done. If return false then do nothing. Call it again
     * (only!) when you are ready to retry action.
     */
    public boolean doIt() {
        final long now = clock.nowInMillis();
        // Expiry runs before counting so the window slides. With limit 3 and period 1000, calls at
        // 100, 200 and 300 fill it; at 1150 the barrier is 150, 100 is dropped and one call is
        // allowed again.
        removeExpired(now - periodMillis);
        int count = 0;
        for (long timestamp : timestamps) {
            if (timestamp == 0) {
                break;
            } else {
                count++;
            }
        }
        if (count == limit) {
            return false;
        } else {
            timestamps[count] = now;
            return true;
        }
    }

    private void removeExpired(long expireBarrier) {
        int removeFrom = 0;
        for (long timestamp : timestamps) {
            // Stopping at the first live entry is enough only while the clock never goes
            // backwards, because later slots hold later times.
            if (timestamp == 0 || timestamp >= expireBarrier) {
                break;
            }
            removeFrom++;
        }
        if (removeFrom == 0) {
            return;
        }
        System.arraycopy(timestamps, removeFrom, timestamps, 0, timestamps.length - removeFrom);
        // The freed tail is zeroed so the counting loop in doIt() stops at the first empty slot.
        Arrays.fill(timestamps, timestamps.length - removeFrom, timestamps.length, 0);
    }
}

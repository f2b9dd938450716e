// Stand-in for androidx.work.PeriodicWorkRequest (WorkManager alpha API): work that runs once per
// interval until cancelled; intervals below 15 minutes are raised to 15 minutes.
package androidx.work;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {

    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;

    final long mIntervalMillis;

    PeriodicWorkRequest(Builder builder) {
        super(builder);
        mIntervalMillis = builder.mIntervalMillis;
    }

    public static final class Builder extends WorkRequest.Builder<Builder, PeriodicWorkRequest> {

        final long mIntervalMillis;

        public Builder(@NonNull Class<? extends Worker> workerClass, long repeatInterval,
                       @NonNull TimeUnit repeatIntervalTimeUnit) {
            super(workerClass);
            // Shorter intervals are raised here without a log entry, while WorkManager raises them
            // too but logs a warning.
            mIntervalMillis = Math.max(repeatIntervalTimeUnit.toMillis(repeatInterval), MIN_PERIODIC_INTERVAL_MILLIS);
        }

        @Override
        Builder getThis() {
            return this;
        }

        @Override
        public @NonNull PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}

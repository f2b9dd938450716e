// Stand-in for androidx.work.Configuration (WorkManager alpha API): the executor that runs the
// workers' doWork().
package androidx.work;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Configuration {

    private final Executor mExecutor;

    Configuration(Builder builder) {
        mExecutor = builder.mExecutor != null ? builder.mExecutor : Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int mCount;

            @Override
            public synchronized Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "WorkManager-worker-" + (++mCount));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public @NonNull Executor getExecutor() {
        return mExecutor;
    }

    public static final class Builder {

        Executor mExecutor;

        public @NonNull Builder setExecutor(@NonNull Executor executor) {
            mExecutor = executor;
            return this;
        }

        public @NonNull Configuration build() {
            return new Configuration(this);
        }
    }
}

// Stand-in for androidx.work.Worker (WorkManager alpha API: no-arg constructor, enum Result).
// WorkManager (this folder) creates the worker, hands it its context, id and input data, runs
// doWork() on a background thread and keeps the result and output data.
package androidx.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.UUID;

public abstract class Worker {

    /**
     * The outcome of one doWork() run. RETRY runs the work again after a back-off delay.
     */
    public enum Result {
        SUCCESS,
        FAILURE,
        RETRY
    }

    private Context mAppContext;
    private UUID mId;
    private Data mInputData = Data.EMPTY;
    private Data mOutputData = Data.EMPTY;
    private volatile boolean mStopped;

    @WorkerThread
    public abstract @NonNull Result doWork();

    final void setUp(Context appContext, UUID id, Data inputData) {
        mAppContext = appContext;
        mId = id;
        mInputData = inputData;
    }

    public final @NonNull Context getApplicationContext() {
        return mAppContext;
    }

    public final @NonNull UUID getId() {
        return mId;
    }

    public final @NonNull Data getInputData() {
        return mInputData;
    }

    public final void setOutputData(@NonNull Data outputData) {
        mOutputData = outputData;
    }

    public final @NonNull Data getOutputData() {
        return mOutputData;
    }

    /**
     * True once the work was cancelled or replaced while running; doWork() should then return.
     */
    public final boolean isStopped() {
        return mStopped;
    }

    final void stop() {
        mStopped = true;
    }
}

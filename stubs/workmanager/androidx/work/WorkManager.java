// Stand-in for androidx.work.WorkManager (WorkManager alpha API: getInstance() without a Context,
// enqueueUniquePeriodicWork, beginUniqueWork; the served work-runtime versions have another API).
// It runs the enqueued workers on its executor with their input data, keeps each result and
// output data, retries RETRY results with exponential back-off (30 s doubling, at most 5 hours),
// repeats periodic work once per interval, and applies the unique-work policies by name. State is
// kept in memory for the life of the process.
package androidx.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class WorkManager {

    private static final String TAG = "WorkManager";
    private static final long INITIAL_BACKOFF_MILLIS = 30 * 1000L;
    private static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;

    private static WorkManager sInstance;

    private final Context mAppContext;
    private final Executor mExecutor;
    private final ScheduledExecutorService mTimer;
    /**
     * Work lives only in these maps and on the executor and timer threads, so nothing survives the
     * process; the library instead stores its work in a database and schedules it again after a
     * restart.
     */
    private final Map<UUID, WorkSpec> mWork = new HashMap<>();
    private final Map<String, List<WorkSpec>> mUniqueWork = new HashMap<>();

    private WorkManager(Context appContext, Configuration configuration) {
        mAppContext = appContext;
        mExecutor = configuration.getExecutor();
        mTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "WorkManager-timer");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Called once at start (by WorkManagerInitializer); later calls keep the first instance.
     */
    public static synchronized void initialize(@NonNull Context context, @NonNull Configuration configuration) {
        if (sInstance == null) {
            sInstance = new WorkManager(context.getApplicationContext(), configuration);
        }
    }

    public static synchronized @NonNull WorkManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("WorkManager is not initialized: WorkManager.initialize(Context, Configuration) "
                    + "must run first (androidx.work.impl.WorkManagerInitializer does it at start)");
        }
        return sInstance;
    }

    public synchronized void enqueue(@NonNull WorkRequest... work) {
        for (WorkRequest request : work) {
            schedule(register(request), 0);
        }
    }

    public void enqueueUniquePeriodicWork(@NonNull String uniqueWorkName,
                                          @NonNull ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy,
                                          @NonNull PeriodicWorkRequest periodicWork) {
        enqueueUnique(uniqueWorkName,
                existingPeriodicWorkPolicy == ExistingPeriodicWorkPolicy.KEEP ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE,
                Collections.singletonList(periodicWork));
    }

    public @NonNull WorkContinuation beginUniqueWork(@NonNull String uniqueWorkName,
                                                     @NonNull ExistingWorkPolicy existingWorkPolicy,
                                                     @NonNull OneTimeWorkRequest... work) {
        return new WorkContinuation(this, uniqueWorkName, existingWorkPolicy, Arrays.asList(work));
    }

    public synchronized void cancelUniqueWork(@NonNull String uniqueWorkName) {
        List<WorkSpec> specs = mUniqueWork.remove(uniqueWorkName);
        if (specs != null) {
            for (WorkSpec spec : specs) {
                cancel(spec);
            }
        }
    }

    /**
     * The kept state and output data of the work with this id, or null for an unknown id.
     */
    public synchronized @Nullable WorkStatus getStatusByIdSync(@NonNull UUID id) {
        WorkSpec spec = mWork.get(id);
        return spec == null ? null : new WorkStatus(spec.request.getId(), spec.state, spec.output, spec.request.mTags);
    }

    synchronized void enqueueUnique(String name, ExistingWorkPolicy policy, List<? extends WorkRequest> work) {
        List<WorkSpec> unfinished = new ArrayList<>();
        List<WorkSpec> existing = mUniqueWork.get(name);
        if (existing != null) {
            for (WorkSpec spec : existing) {
                if (!spec.state.isFinished()) {
                    unfinished.add(spec);
                }
            }
        }
        List<WorkSpec> prerequisites = Collections.emptyList();
        if (!unfinished.isEmpty()) {
            switch (policy) {
                case KEEP:
                    return;
                case REPLACE:
                    for (WorkSpec spec : unfinished) {
                        cancel(spec);
                    }
                    unfinished.clear();
                    break;
                case APPEND:
                    prerequisites = new ArrayList<>(unfinished);
                    break;
            }
        }
        List<WorkSpec> named = new ArrayList<>(unfinished);
        for (WorkRequest request : work) {
            WorkSpec spec = register(request);
            named.add(spec);
            if (prerequisites.isEmpty()) {
                schedule(spec, 0);
            } else {
                spec.state = State.BLOCKED;
                spec.pendingPrerequisites = prerequisites.size();
                for (WorkSpec prerequisite : prerequisites) {
                    prerequisite.dependents.add(spec);
                }
            }
        }
        mUniqueWork.put(name, named);
    }

    private WorkSpec register(WorkRequest request) {
        WorkSpec spec = new WorkSpec(request);
        mWork.put(request.getId(), spec);
        return spec;
    }

    private void schedule(final WorkSpec spec, long delayMillis) {
        spec.state = State.ENQUEUED;
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                runWork(spec);
            }
        };
        if (delayMillis <= 0) {
            spec.pending = null;
            mExecutor.execute(run);
        } else {
            spec.pending = mTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    mExecutor.execute(run);
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    private void runWork(WorkSpec spec) {
        Worker worker;
        synchronized (this) {
            if (spec.state != State.ENQUEUED) {
                return;
            }
            spec.state = State.RUNNING;
            spec.runAttempt++;
            try {
                worker = spec.request.mWorkerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Could not create worker " + spec.request.mWorkerClass.getName(), e);
                finish(spec, State.FAILED, Data.EMPTY);
                return;
            }
            worker.setUp(mAppContext, spec.request.getId(), spec.input());
            spec.worker = worker;
        }

        Worker.Result result;
        try {
            result = worker.doWork();
        } catch (Throwable t) {
            Log.e(TAG, "Worker " + spec.request.mWorkerClass.getName() + " failed", t);
            result = Worker.Result.FAILURE;
        }

        synchronized (this) {
            spec.worker = null;
            if (spec.state != State.RUNNING) {
                // cancelled or replaced while running: it stays CANCELLED
                return;
            }
            if (result == Worker.Result.RETRY) {
                long backoff = INITIAL_BACKOFF_MILLIS << Math.min(spec.runAttempt - 1, 20);
                schedule(spec, Math.min(backoff, MAX_BACKOFF_MILLIS));
            } else if (spec.request instanceof PeriodicWorkRequest) {
                spec.output = worker.getOutputData();
                spec.runAttempt = 0;
                schedule(spec, ((PeriodicWorkRequest) spec.request).mIntervalMillis);
            } else {
                finish(spec, result == Worker.Result.SUCCESS ? State.SUCCEEDED : State.FAILED, worker.getOutputData());
            }
        }
    }

    /**
     * Keeps the result, then starts the dependents whose prerequisites have all succeeded; a
     * failed or cancelled prerequisite ends its dependents the same way.
     */
    private void finish(WorkSpec spec, State state, Data output) {
        spec.state = state;
        spec.output = output;
        for (WorkSpec dependent : spec.dependents) {
            if (dependent.state != State.BLOCKED) {
                continue;
            }
            if (state == State.SUCCEEDED) {
                dependent.prerequisiteOutputs.add(output);
                if (--dependent.pendingPrerequisites == 0) {
                    schedule(dependent, 0);
                }
            } else {
                finish(dependent, state, Data.EMPTY);
            }
        }
    }

    private void cancel(WorkSpec spec) {
        if (spec.state.isFinished()) {
            return;
        }
        if (spec.pending != null) {
            spec.pending.cancel(false);
        }
        if (spec.worker != null) {
            spec.worker.stop();
        }
        finish(spec, State.CANCELLED, spec.output);
    }

    private static final class WorkSpec {
        final WorkRequest request;
        final List<WorkSpec> dependents = new ArrayList<>();
        final List<Data> prerequisiteOutputs = new ArrayList<>();
        int pendingPrerequisites;
        State state = State.ENQUEUED;
        Data output = Data.EMPTY;
        int runAttempt;
        ScheduledFuture<?> pending;
        Worker worker;

        WorkSpec(WorkRequest request) {
            this.request = request;
        }

        /**
         * The request's own input data, followed by the outputs of its prerequisites, merged by
         * the request's InputMerger or else by overwriting in that order.
         */
        Data input() {
            if (prerequisiteOutputs.isEmpty()) {
                return request.mInputData;
            }
            List<Data> inputs = new ArrayList<>();
            inputs.add(request.mInputData);
            inputs.addAll(prerequisiteOutputs);
            if (request instanceof OneTimeWorkRequest && ((OneTimeWorkRequest) request).mInputMergerClass != null) {
                try {
                    return ((OneTimeWorkRequest) request).mInputMergerClass.getDeclaredConstructor().newInstance().merge(inputs);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Could not create input merger", e);
                }
            }
            Data.Builder merged = new Data.Builder();
            for (Data data : inputs) {
                merged.putAll(data);
            }
            return merged.build();
        }
    }
}

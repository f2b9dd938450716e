// Stand-in for androidx.work.WorkContinuation (WorkManager alpha API): unique one-time work that
// beginUniqueWork has prepared; nothing is scheduled until enqueue().
package androidx.work;

import android.support.annotation.NonNull;

import java.util.List;

public final class WorkContinuation {

    private final WorkManager mWorkManager;
    private final String mName;
    private final ExistingWorkPolicy mPolicy;
    private final List<OneTimeWorkRequest> mWork;

    WorkContinuation(@NonNull WorkManager workManager, @NonNull String name,
                     @NonNull ExistingWorkPolicy policy, @NonNull List<OneTimeWorkRequest> work) {
        mWorkManager = workManager;
        mName = name;
        mPolicy = policy;
        mWork = work;
    }

    public void enqueue() {
        mWorkManager.enqueueUnique(mName, mPolicy, mWork);
    }
}

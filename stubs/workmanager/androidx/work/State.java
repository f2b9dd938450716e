// Stand-in for androidx.work.State (WorkManager alpha API): the life-cycle state of one work.
package androidx.work;

public enum State {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED;

    public boolean isFinished() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}

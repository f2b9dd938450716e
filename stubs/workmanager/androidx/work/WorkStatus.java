// Stand-in for androidx.work.WorkStatus (WorkManager alpha API): the kept state and output data
// of one work request.
package androidx.work;

import android.support.annotation.NonNull;

import java.util.Set;
import java.util.UUID;

/**
 * Unlike the library class, this stub lacks equals() and hashCode(), so statuses compare by
 * identity.
 */
public final class WorkStatus {

    private final UUID mId;
    private final State mState;
    private final Data mOutputData;
    private final Set<String> mTags;

    WorkStatus(UUID id, State state, Data outputData, Set<String> tags) {
        mId = id;
        mState = state;
        mOutputData = outputData;
        mTags = tags;
    }

    public @NonNull UUID getId() {
        return mId;
    }

    public @NonNull State getState() {
        return mState;
    }

    public @NonNull Data getOutputData() {
        return mOutputData;
    }

    public @NonNull Set<String> getTags() {
        return mTags;
    }

    @Override
    public String toString() {
        return "WorkStatus{" + mId + ", " + mState + ", " + mOutputData + ", " + mTags + "}";
    }
}

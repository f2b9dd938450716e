// Stand-in for androidx.work.WorkRequest (WorkManager alpha API): the worker class, its input
// data and tags, with a fresh id per built request.
package androidx.work;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {

    private final UUID mId;
    final Class<? extends Worker> mWorkerClass;
    final Data mInputData;
    final Set<String> mTags;

    WorkRequest(Builder<?, ?> builder) {
        mId = UUID.randomUUID();
        mWorkerClass = builder.mWorkerClass;
        mInputData = builder.mInputData;
        mTags = Collections.unmodifiableSet(new HashSet<>(builder.mTags));
    }

    public @NonNull UUID getId() {
        return mId;
    }

    /**
     * Unlike the library builder, this one sets only input data and tags, with no constraints or
     * back-off criteria.
     */
    public abstract static class Builder<B extends Builder, W extends WorkRequest> {

        final Class<? extends Worker> mWorkerClass;
        Data mInputData = Data.EMPTY;
        final Set<String> mTags = new HashSet<>();

        Builder(@NonNull Class<? extends Worker> workerClass) {
            mWorkerClass = workerClass;
            mTags.add(workerClass.getName());
        }

        public @NonNull B setInputData(@NonNull Data inputData) {
            mInputData = inputData;
            return getThis();
        }

        public @NonNull B addTag(@NonNull String tag) {
            mTags.add(tag);
            return getThis();
        }

        abstract B getThis();

        public abstract @NonNull W build();
    }
}

// Stand-in for androidx.work.OneTimeWorkRequest (WorkManager alpha API): work that runs once
// (again after a RETRY result), optionally with an InputMerger for its input data.
package androidx.work;

import android.support.annotation.NonNull;

public final class OneTimeWorkRequest extends WorkRequest {

    final Class<? extends InputMerger> mInputMergerClass;

    OneTimeWorkRequest(Builder builder) {
        super(builder);
        mInputMergerClass = builder.mInputMergerClass;
    }

    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {

        Class<? extends InputMerger> mInputMergerClass;

        public Builder(@NonNull Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        public @NonNull Builder setInputMerger(@NonNull Class<? extends InputMerger> inputMerger) {
            mInputMergerClass = inputMerger;
            return this;
        }

        @Override
        Builder getThis() {
            return this;
        }

        @Override
        public @NonNull OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}

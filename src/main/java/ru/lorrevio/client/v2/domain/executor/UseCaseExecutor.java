/*
 * Adds a typed entry point that passes a use case straight to the parent's null check and pool.
 */
package ru.lorrevio.client.v2.domain.executor;

import android.support.annotation.NonNull;

public class UseCaseExecutor extends ThreadExecutor {

    public <Result> void execute(@NonNull UseCase<Result> runnable) {
        super.execute(runnable);
    }
}

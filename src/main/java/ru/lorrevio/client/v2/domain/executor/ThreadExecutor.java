/*
 * Runs submitted tasks on a background pool built once in the constructor, whose threads come from
 * the nested factory; execute rejects null before handing the task to the pool.
 */
package ru.lorrevio.client.v2.domain.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor implements IThreadExecutor {

    protected static final int INITIAL_POOL_SIZE = 3;
    protected static final int MAX_POOL_SIZE = 0x7fffffff;
    protected static final int KEEP_ALIVE_TIME = 10;
    protected static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    protected final BlockingQueue<Runnable> mWorkQueue;
    protected final ThreadFactory mThreadFactory;

    protected final ThreadPoolExecutor mThreadPoolExecutor;

    public ThreadExecutor() {
        mWorkQueue = new LinkedBlockingQueue<>();
        mThreadFactory = new JobThreadFactory();

        // The work queue has no capacity bound, and ThreadPoolExecutor starts threads beyond the
        // core size only when the queue refuses a task, so at most three threads run and further
        // tasks wait in the queue.
        mThreadPoolExecutor = new ThreadPoolExecutor(
                INITIAL_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                mWorkQueue, mThreadFactory
        );
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        // The annotation alone does not stop a null at run time, so this check raises
        // IllegalArgumentException instead.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        mThreadPoolExecutor.execute(runnable);
    }

    public static class JobThreadFactory implements ThreadFactory {

        private int threadNumber = 0;

        protected JobThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 0 and rises with each new thread, giving names ending in 0, 1,
            // 2 and so on.
            return new Thread(runnable, "mamba_thread_" + threadNumber++);
        }
    }
}

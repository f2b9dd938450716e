package ru.lorrevio.client.v2.domain.executor;

/**
 * One job of the domain layer. execute() runs {@link #doAction()} on the thread executor and
 * hands its result, or the error it threw, to the post-execute callback through the scheduler.
 * A use case made without executor and scheduler is meant to be run synchronously by another
 * one, through doAction() or run().
 */
public abstract class UseCase<Result> implements Runnable {

    protected final String TAG = getClass().getSimpleName();

    private IThreadExecutor threadExecutor;
    private PostExecuteScheduler postExecuteScheduler;
    private OnPostExecuteCallback<Result> postExecuteCallback;
    private Subscription subscription;

    protected UseCase() {
    }

    protected UseCase(IThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        this.threadExecutor = threadExecutor;
        this.postExecuteScheduler = postExecuteScheduler;
    }

    public void setPostExecuteCallback(OnPostExecuteCallback<Result> postExecuteCallback) {
        this.postExecuteCallback = postExecuteCallback;
    }

    /**
     * Queues the job. Unsubscribing the returned subscription drops the result that is still to
     * come; the job itself runs on.
     */
    public Subscription execute() {
        subscription = new Subscription(TAG);
        threadExecutor.execute(this);
        return subscription;
    }

    @Override
    public void run() {
        try {
            final Result result = doAction();
            deliver(new Runnable() {
                @Override
                public void run() {
                    postExecuteCallback.onFinish(result);
                }
            });
        } catch (final Throwable throwable) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    postExecuteCallback.onError(throwable);
                }
            });
        }
    }

    private void deliver(final Runnable delivery) {
        if (postExecuteCallback == null || (subscription != null && subscription.isUnsubscribed())) {
            return;
        }
        if (postExecuteScheduler == null) {
            delivery.run();
            return;
        }
        postExecuteScheduler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again: the subscriber may have left while the result was queued.
                if (subscription != null && subscription.isUnsubscribed()) {
                    return;
                }
                delivery.run();
            }
        });
    }

    protected abstract Result doAction();

    public interface OnPostExecuteCallback<T> {

        void onFinish(T result);

        void onError(Throwable throwable);
    }
}

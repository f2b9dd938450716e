/*
 * Base for the social endpoints. Each instance creates a UseCaseExecutor and a UIThread and keeps
 * them in protected fields, next to a list for subscriptions, and every subclass must define its
 * own unsubscribe. EndpointReadyCallback carries three outcomes: ready, interrupted or error.
 */
package ru.lorrevio.client.v2.domain.social;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.Subscription;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UIThread;
import ru.lorrevio.client.v2.domain.executor.UseCaseExecutor;

public abstract class Endpoint {

    protected ThreadExecutor mThreadExecutor;

    protected PostExecuteScheduler mPostExecuteScheduler;

    protected Endpoint() {
        mThreadExecutor = new UseCaseExecutor();
        mPostExecuteScheduler = new UIThread();
    }

    protected List<Subscription> mSubscriptions = new ArrayList<>();

    public abstract void unsubscribe();
    
    public interface EndpointReadyCallback {
        
        void onReady();

        void onInterrupt();
        
        void onError();
    }
}

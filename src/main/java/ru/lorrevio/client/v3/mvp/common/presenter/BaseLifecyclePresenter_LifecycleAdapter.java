/*
 * Lifecycle adapter that forwards lifecycle events to BaseLifecyclePresenter.onLifecycle, but only
 * on the any-event dispatch pass.
 */
package ru.lorrevio.client.v3.mvp.common.presenter;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseLifecyclePresenter_LifecycleAdapter implements GeneratedAdapter {

    final BaseLifecyclePresenter mReceiver;

    BaseLifecyclePresenter_LifecycleAdapter(BaseLifecyclePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // With no logger the call always goes through; otherwise it runs only when approveCall
            // returns true. Calls with onAny false do nothing.
            if (!hasLogger || logger.approveCall("onLifecycle", 4)) {
                mReceiver.onLifecycle(owner, event);
            }
            return;
        }
    }
}

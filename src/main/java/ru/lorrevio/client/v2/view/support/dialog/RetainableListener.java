/*
 * Keeps a listener of any type together with a weak reference to an Activity, so holding the
 * listener does not keep that activity from being garbage-collected. attachActivity swaps in
 * another activity.
 */
package ru.lorrevio.client.v2.view.support.dialog;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Holds a listener together with a weak reference to the activity it belongs to.
 */
@Deprecated
public abstract class RetainableListener<ListenerClass> {

    protected ListenerClass mListener;
    protected WeakReference<Activity> mActivityRef;

    public RetainableListener(Activity activity){
        mActivityRef = new WeakReference<Activity>(activity);
    }

    public RetainableListener(Activity activity, ListenerClass listener){
        this(activity);
        setListener(listener);
    }

    /**
     * Clears the old reference before replacing it.
     */
    public void attachActivity(final Activity activity) {
        mActivityRef.clear();
        mActivityRef = new WeakReference<Activity>(activity);
    }

    public void setListener(ListenerClass narrowingListenerTypeDummy) {
        mListener = narrowingListenerTypeDummy;
    }

    public @Nullable Activity getActivity() {
        // Returns null once the referenced activity has been collected.
        return mActivityRef != null ? mActivityRef.get() : null;
    }

}

/*
 * Closes the screen behind a ViewMediator when error resolution ends. Success and failure behave
 * the same, because both callbacks call closeHost. An activity mediator finishes its activity. A
 * fragment mediator either tells an IEmbeddingHost activity which fragment ended by error, or
 * finishes the activity. Any other mediator, null included since instanceof is false for null,
 * only logs a warning, and a mediator without a view does nothing.
 */
package ru.lorrevio.client.v2.controlles.callbacks.error;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;

/**
 * This implementation of Post Error Handler closes current View Host.
 */
@Deprecated
public class FinishPostErrorHandler extends BasePostErrorHandler {

    private ViewMediator mediator;

    public FinishPostErrorHandler(ViewMediator host) {
        mediator = host;
    }

    private void closeHost() {
        if (mediator instanceof ActivityMediator) {
            ActivityMediator activityMediator = (ActivityMediator)mediator;
            if (activityMediator.getView() != null) {
                ((Activity)activityMediator.getView()).finish();
            }

        } else if (mediator instanceof FragmentMediator) {
            FragmentMediator fragmentMediator = (FragmentMediator)mediator;
            if (fragmentMediator.getView() != null) {
                Class<IEmbeddingHost> hostClass = IEmbeddingHost.class;
                Fragment fragment = (Fragment)fragmentMediator.getView();
                Activity activity = fragment.getActivity();
                // The host activity handles the failed fragment itself instead of being finished.
                if (hostClass.isInstance(activity)) {
                    ((IEmbeddingHost)activity).onEmbeddedChildFinishedByError(fragment);
                } else {
                    // getActivity is null for a fragment not attached to an activity.
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }

        } else {
            LogHelper.w(TAG, "Cannot close host View in Error Resolver: host is not an Activity or Fragment");
        }
    }

    @Override
    public void onResolved() {
        closeHost();
    }

    @Override
    public void onResolveFailed() {
        closeHost();
    }
}

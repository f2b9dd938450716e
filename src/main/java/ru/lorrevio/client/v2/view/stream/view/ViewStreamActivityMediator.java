/*
 * Mediator for ViewStreamActivity with no lifecycle work. canGoBack always answers false, and
 * onNavigateBack reports the activity's back press as a close navigation event for the stream
 * view.
 */
package ru.lorrevio.client.v2.view.stream.view;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ViewStreamActivityMediator extends ActivityMediator<ViewStreamActivity> {

    @Override
    protected void onMediatorCreate() {
        // nothing
    }

    @Override
    protected void onMediatorStart() {
        // nothing
    }

    @Override
    protected void onMediatorStop() {
        // nothing
    }

    @Override
    protected void onMediatorDestroy() {
        // nothing
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * Called from ViewStreamActivity.onBackPressed after its default back handling.
     */
    protected void onNavigateBack() {
        notifyNavigation(EventConfig.STREAM_VIEW, EventConfig.CLOSE);
    }
}

/*
 * Mediator for the broadcast activity whose lifecycle hooks are empty. Its behaviour is to refuse
 * every canGoBack query and to turn a back press into a STREAM_BROADCAST / BACK navigation
 * notification.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class BroadcastStreamActivityMediator extends ActivityMediator<BroadcastStreamActivity> {

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    /**
     * Позволяет отменить переход к предидущему фрагменту.
     */
    @Override
    public boolean canGoBack() {
        // Constant answer, so every check gets a refusal whatever the stream state.
        return false;
    }

    /**
     * Позволяет принять решение об уходе/закрытии текущего фрагмента
     */
    protected void onNavigateBack() {
        // Called by the activity's onBackPressed after the default back handling has run.
        notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.BACK);
    }
}

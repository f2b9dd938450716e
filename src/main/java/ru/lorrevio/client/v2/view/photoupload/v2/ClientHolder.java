package ru.lorrevio.client.v2.view.photoupload.v2;

import android.support.annotation.Nullable;

import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The client an upload task works for.
 */
interface ClientHolder {

    /**
     * @return the client's mediator, or null once the client is gone
     */
    @Nullable
    ViewMediator getMediator();

    void notifyFailed(boolean cancelled);
}

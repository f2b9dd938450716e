/*
 * Static helpers that return a new post-error handler on each call: a SimplePostErrorHandler, or a
 * FinishPostErrorHandler bound to the given mediator.
 */
package ru.lorrevio.client.v2.controlles.callbacks.error;

import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class PostErrorHandlerFactory {

    public static IPostErrorHandler createSimpleHandler() {
        return new SimplePostErrorHandler();
    }

    @Deprecated
    public static IPostErrorHandler createFinishHandler(ViewMediator host) {
        return new FinishPostErrorHandler(host);
    }
}

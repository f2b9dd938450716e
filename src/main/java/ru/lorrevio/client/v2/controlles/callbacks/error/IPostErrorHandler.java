package ru.lorrevio.client.v2.controlles.callbacks.error;

import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;

/**
 * What a controller does with its host after an api error has been resolved (or not).
 *
 * @see PostErrorHandlerFactory
 */
public interface IPostErrorHandler extends ResolveErrorCallback {
}

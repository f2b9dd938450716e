package ru.lorrevio.client.v2.network.api.error.resolve;

/**
 * Told by an error resolve strategy whether the error could be resolved.
 */
public interface ResolveErrorCallback {

    void onResolved();

    void onResolveFailed();
}

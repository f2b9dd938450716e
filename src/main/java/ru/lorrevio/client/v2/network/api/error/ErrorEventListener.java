package ru.lorrevio.client.v2.network.api.error;

/**
 * Receives the error of a failed API request.
 */
public interface ErrorEventListener {

    void onError(ApiError error);
}

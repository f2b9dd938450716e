package ru.lorrevio.client.v2.network.api.data;

/**
 * A single subscription entry as listed by ISubscriptionsList.
 */
public interface ISubscriptionService {

    /**
     * Confirms if subscription can be cancelled
     */
    boolean canBeCanceled();
}

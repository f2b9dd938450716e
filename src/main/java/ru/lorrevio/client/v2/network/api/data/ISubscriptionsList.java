package ru.lorrevio.client.v2.network.api.data;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * getVipSubscriptions() may return null, so check it before iterating.
 */
public interface ISubscriptionsList {

    /**
     * @return VIP subscriptions
     */
    @Nullable
    List<? extends ISubscriptionService> getVipSubscriptions();

    /**
     * Responds if user has a subscription, which can be cancelled
     */
    boolean haveCancellableSubscription();
}

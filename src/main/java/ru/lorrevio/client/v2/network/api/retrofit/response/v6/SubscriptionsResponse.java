/*
 * A response wrapping a SubscriptionsList under the subscriptions key and forwarding both
 * ISubscriptionsList calls to it.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.ISubscriptionService;
import ru.lorrevio.client.v2.network.api.data.ISubscriptionsList;

public class SubscriptionsResponse extends RetrofitResponseApi6 implements ISubscriptionsList {

    @Nullable
    @SerializedName("subscriptions")
    private SubscriptionsList subscriptions;

    @Nullable
    @Override
    public List<? extends ISubscriptionService> getVipSubscriptions() {
        // A missing subscriptions block gives null here, the same result as an absent vip list
        // inside the block.
        if (subscriptions == null) {
            return null;
        }
        return subscriptions.getVipSubscriptions();
    }

    @Override
    public boolean haveCancellableSubscription() {
        // Short-circuits, so a missing block reads as false without touching the list.
        return subscriptions != null && subscriptions.haveCancellableSubscription();
    }
}

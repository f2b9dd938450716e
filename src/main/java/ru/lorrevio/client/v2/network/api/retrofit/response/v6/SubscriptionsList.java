/*
 * Holds the vip subscription list parsed by Gson and answers whether any entry in it can be
 * canceled.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.ISubscriptionService;
import ru.lorrevio.client.v2.network.api.data.ISubscriptionsList;

public class SubscriptionsList implements ISubscriptionsList {

    @Nullable
    @SerializedName("vip")
    private List<SubscriptionService> vipSubscriptions;

    @Nullable
    @Override
    public List<? extends ISubscriptionService> getVipSubscriptions() {
        return vipSubscriptions;
    }

    @Override
    public boolean haveCancellableSubscription() {
        // A missing vip key leaves the list null, which counts as no cancellable subscription, and
        // an empty list also returns false. With entries typed Other and BankCards, the loop stops
        // at the second entry and returns true.
        if (vipSubscriptions == null) {
            return false;
        }

        for(ISubscriptionService vipSubscription : vipSubscriptions) {
            if (vipSubscription.canBeCanceled()) {
                return true;
            }
        }
        
        return false;
    }
}

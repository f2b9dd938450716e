/*
 * One subscription entry, judged only by its type string.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.ISubscriptionService;

public class SubscriptionService implements ISubscriptionService {

    @SerializedName("type")
    private String type;
    
    @Override
    public boolean canBeCanceled() {
        // The match is exact and case-sensitive, so a null type or bankcards returns false.
        return "BankCards".equals(type);
    }

}

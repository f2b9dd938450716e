/*
 * Request body with a list of contact ids serialized as contactIds; the list is stored as given,
 * so it may be null, as the getter's annotation allows.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactIdsRequest extends RetrofitRequestApi5 {

    @SerializedName("contactIds")
    private List<Integer> contactIds;

    public ContactIdsRequest(final List<Integer> contactIds) {
        this.contactIds = contactIds;
    }

    @Nullable
    public List<Integer> getContactIds() {
        return contactIds;
    }
}

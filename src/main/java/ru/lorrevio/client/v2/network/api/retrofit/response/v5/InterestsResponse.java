/*
 * Reads the "interests" object from a v5 reply and returns it through IInterestsHolder as
 * IInterests, null when the key is missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v5.Interests;
import ru.lorrevio.client.v2.network.api.data.IInterests;
import ru.lorrevio.client.v2.network.api.data.holder.IInterestsHolder;

public class InterestsResponse extends RetrofitResponseApi5 implements IInterestsHolder {

    @SerializedName("interests")
    private Interests interests;

    @Override
    public IInterests getInterests() {
        return interests;
    }
}

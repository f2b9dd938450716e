/*
 * Gson model for a v6 list of AdProvider objects read from the "d" key; getProviders returns the
 * raw list, which is null when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.domain.social.advertising.AdProvider;
import ru.lorrevio.client.v2.network.api.data.IAdvProviders;

public class GetAdvProvidersResponse extends RetrofitResponseApi6 implements IAdvProviders {

    @SerializedName("d")
    private List<AdProvider> providers;

    @Override
    public List<AdProvider> getProviders() {
        return providers;
    }
}

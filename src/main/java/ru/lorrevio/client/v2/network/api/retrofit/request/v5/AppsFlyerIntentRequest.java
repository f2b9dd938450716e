/*
 * Request body carrying an attribution id, an advertising id and a map of install data, serialized
 * by Gson under the shown names alongside the common fields of the base request.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AppsFlyerIntentRequest extends RetrofitRequestApi5 {
    @SerializedName("appsflyerId")
    private String appsflyerId;
    @SerializedName("idfa")
    private String idfa;
    @SerializedName("installData")
    private Map<String, String> installData;

    public AppsFlyerIntentRequest(String appsflyerId, String idfa, Map<String, String> installData) {
        this.appsflyerId = appsflyerId;
        this.idfa = idfa;
        this.installData = installData;
    }
}

/*
 * Request body with feature and detail strings, serialized by Gson under these JSON names.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6

import com.google.gson.annotations.SerializedName

data class FeatureListRequest(
    @SerializedName("features")
    private val features: String,
    @SerializedName("details")
    private val details: String
) : RetrofitRequestApi6()

/*
 * Gson-mapped API v6 response with two nullable strings, features and details, exposed through
 * IFeatureList.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6

import com.google.gson.annotations.SerializedName

import ru.lorrevio.client.v2.network.api.data.IFeatureList

data class FeaturesListResponse(
        @SerializedName("features") override val features: String?,
        @SerializedName("details") override val details: String?
) : RetrofitResponseApi6(), IFeatureList

/*
 * Gson-mapped API v6 response with a nullable type string and a nullable list of complaint causes,
 * both exposed through IComplaintCausesList.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6

import com.google.gson.annotations.SerializedName

import ru.lorrevio.client.model.api.v6.ComplaintCause
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList

data class ComplaintCausesResponse(
        @SerializedName("type") override val type: String?,
        @SerializedName("causes") override val causes: List<ComplaintCause>?
) : RetrofitResponseApi6(), IComplaintCausesList

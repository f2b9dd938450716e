/*
 * Request body for a complaint about a user, serialized by Gson under the names given in the
 * annotations.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6

import com.google.gson.annotations.SerializedName
import ru.lorrevio.client.model.api.IComplaint

/**
 * Gson reads the private fields directly, so they need no getters.
 */
data class SendComplaintRequest(
    @SerializedName("violatorId")
    private val violatorId: Int,
    @SerializedName("type")
    private val type: IComplaint.ComplaintType,
    @SerializedName("cause")
    private val cause: Int,
    @SerializedName("entityId")
    private val entityId: Int
) : RetrofitRequestApi6()

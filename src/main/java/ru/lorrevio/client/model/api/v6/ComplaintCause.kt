/*
 * Complaint reason in the v6 API, which Gson fills from the JSON keys "id" and "message".
 */
package ru.lorrevio.client.model.api.v6

import com.google.gson.annotations.SerializedName

import ru.lorrevio.client.model.api.IComplaintCause

class ComplaintCause(
        @SerializedName("id") override val id: Int?,
        @SerializedName("message") override val message: String?) : IComplaintCause

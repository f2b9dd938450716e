/*
 * Gson-bound photo moderation state, read from "status" and exposed through IModerationStatus.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.domain.verificatoin.PhotoModerationStatus;
import ru.lorrevio.client.v2.network.api.data.verification.IModerationStatus;

public class ModerationStatusResponse extends RetrofitResponseApi6 implements IModerationStatus {

    /**
     * Package-private rather than private, so code in this package can read or set it directly;
     * null if absent.
     */
    @SerializedName("status")
    PhotoModerationStatus status;

    @Override
    public PhotoModerationStatus getStatus() {
        return status;
    }

}

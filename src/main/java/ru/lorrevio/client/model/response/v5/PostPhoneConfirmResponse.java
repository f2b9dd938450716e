/*
 * Adds a call status, read from the callStatus key, to a form builder response, with a check for
 * each known status code.
 */
package ru.lorrevio.client.model.response.v5;

import com.google.gson.annotations.SerializedName;

public class PostPhoneConfirmResponse extends FormBuilderResponse {

    public static final int STATUS_UNKNOWN = 4;
    public static final int STATUS_BUSY = 5;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_WAIT = 3;

    /**
     * Not written by the inherited writeToParcel, so the status returns to -1 after unparcelling.
     */
    @SerializedName("callStatus")
    private int mStatus = -1;

    public void setStatus(int status) {
        mStatus = status;
    }

    public boolean isValid() {
        // The five codes run from 1 to 5, so the starting -1 or a code such as 0 or 6 counts as
        // not valid.
        return mStatus >= STATUS_FAIL && mStatus <= STATUS_BUSY;
    }

    public int getStatusValue() {
        return mStatus;
    }

    public boolean isUnknown() {
        return mStatus == STATUS_UNKNOWN;
    }

    public boolean isWaitingForCall() {
        return mStatus == STATUS_WAIT;
    }

    public boolean isSucceed() {
        return mStatus == STATUS_SUCCESS;
    }

    public boolean isFailed() {
        return mStatus == STATUS_FAIL;
    }
}

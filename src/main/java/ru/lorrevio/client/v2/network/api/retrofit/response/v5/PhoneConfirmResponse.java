/*
 * Reads a phone-call status code and maps it to the checks that IPhoneConfirmation asks for.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IPhoneConfirmation;

/**
 * v5 version of phone confirmation response
 */
public class PhoneConfirmResponse extends FormBuilderResponse implements IPhoneConfirmation {

    /**
     * The four known statuses are consecutive, 1 to 4, and isValid relies on that range.
     */
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_UNKNOWN = 4;

    /**
     * Starts at -1, so if the reply lacks "callStatus", isValid is false and all four status
     * checks are false; a code of 3, for example, is valid and counts as waiting for a call.
     */
    @SerializedName("callStatus")
    private int callStatus = -1;

    @Override
    public boolean isValid() {
        return callStatus >= STATUS_FAIL && callStatus <= STATUS_UNKNOWN;
    }

    @Override
    public int getStatus() {
        return callStatus;
    }

    @Override
    public boolean isUnknown() {
        return callStatus == STATUS_UNKNOWN;
    }

    @Override
    public boolean isWaitingForCall() {
        return callStatus == STATUS_WAIT;
    }

    @Override
    public boolean isSucceed() {
        return callStatus == STATUS_SUCCESS;
    }

    @Override
    public boolean isFailed() {
        return callStatus == STATUS_FAIL;
    }
}

/*
 * Turns one IncognitoStatusState into four boolean flags for the IIncognitoStatus interface. The
 * constructor sets only the flag that matches the state and leaves the other three false.
 */
package ru.lorrevio.client.model;

import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;

public class IncognitoStatus implements IIncognitoStatus {

    private boolean mIsSent;
    private boolean mIsPending;
    private boolean mIsApproved;
    private boolean mIsDeclined;

    public IncognitoStatus(IncognitoStatusState state) {
        // A null state makes the enum switch throw NullPointerException. For example, APPROVED
        // makes isApproved true, while isSent, isPending and isDeclined stay false.
        switch (state){
            case SENT:
                mIsSent = true;
                break;
            case PENDING:
                mIsPending = true;
                break;
            case APPROVED:
                mIsApproved = true;
                break;
            case DECLINED:
                mIsDeclined = true;
                break;
            default:
        }
    };

    @Override
    public boolean isSent() {
        return mIsSent;
    }

    @Override
    public boolean isApproved() {
        return mIsApproved;
    }

    @Override
    public boolean isDeclined() {
        return mIsDeclined;
    }

    @Override
    public boolean isPending() {
        return mIsPending;
    }

    public enum IncognitoStatusState {
        SENT, APPROVED, DECLINED, PENDING
    };

}

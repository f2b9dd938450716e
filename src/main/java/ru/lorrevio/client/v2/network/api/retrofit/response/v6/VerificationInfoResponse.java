/*
 * Maps the verification-info JSON, with one allowed/status pair for each of the keys phone,
 * facebook and photos, and exposes each pair through IVerificationMethod.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationMethod;
import ru.lorrevio.client.v2.network.api.data.verification.VerificationStatus;

public class VerificationInfoResponse extends RetrofitResponseApi6 implements IVerificationInfo{

    @SerializedName("phone")
     private VerificationMethod phone;
    @SerializedName("facebook")
     private VerificationMethod facebook;
    @SerializedName("photos")
     private VerificationMethod photos;

    @Override
    public IVerificationMethod getPhoneVerification() {
        return phone;
    }

    @Override
    public IVerificationMethod getFacebookVerification() {
        return facebook;
    }

    @Override
    public IVerificationMethod getPhotoVerification() {
        return photos;
    }

    @Override
    public String toString(){
        // Lists only the channels that are present, in the order facebook, phone, photos. The
        // first two end with "; " and photos does not, so with only phone present, allowed and no
        // status the result is "VerificationInfo. Phone: allowed=true, status=null; ".
        StringBuffer res = new StringBuffer("VerificationInfo. ");

        if (facebook != null) {
            res.append("Facebook: " + facebook.toString() + "; ");
        }
        if (phone != null) {
            res.append("Phone: " + phone.toString() + "; ");
        }
        if (photos != null) {
            res.append("Photos: " + photos.toString());
        }

        return res.toString();
    }

    /**
     * Holds a single channel; a missing allowed key reads as false and a missing status as null.
     */
    class VerificationMethod implements IVerificationMethod {
        @SerializedName("allowed")
        private boolean allowed;
        @SerializedName("status")
        private VerificationStatus status;

        @Override
        public boolean isAllowed() {
            return allowed;
        }

        @Override
        public VerificationStatus getStatus() {
            return status;
        }

        @Override
        public String toString(){
            return "allowed=" + allowed + ", status=" + status;
        }
    }
}

/*
 * Groups the three payment methods, SMS, account and PPC, parsing each from its own nested JSON
 * object and leaving it null when its key is absent. The Parcel constructor reads the three
 * objects in the same order writeToParcel writes them.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class PaymentOptions implements MambaModel {

    public PayBySMS payBySMS;

    public PayByAccount payByAccount;

    public PayByPPC payByPPC;

    public PaymentOptions() {
    }

    /**
     * Each slot may be null; writeParcelable records a null marker and readParcelable then returns
     * null, so absent methods stay absent after the round trip.
     */
    private PaymentOptions(Parcel in) {
        payBySMS = in.readParcelable(PayBySMS.class.getClassLoader());
        payByAccount = in.readParcelable(PayByAccount.class.getClassLoader());
        payByPPC = in.readParcelable(PayByPPC.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payBySMS, flags);
        dest.writeParcelable(payByAccount, flags);
        dest.writeParcelable(payByPPC, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentOptions> CREATOR = new Creator<PaymentOptions>() {
        @Override
        public PaymentOptions createFromParcel(Parcel in) {
            return new PaymentOptions(in);
        }

        @Override
        public PaymentOptions[] newArray(int size) {
            return new PaymentOptions[size];
        }
    };

    public void extract(JSONObject json) throws JSONException {
        // A present key whose value is not a JSON object makes getJSONObject throw, and any
        // exception from a nested extract propagates out of this method.
        if (json.has("payBySMS")) {
            payBySMS = new PayBySMS();
            payBySMS.extract(json.getJSONObject("payBySMS"));
        }

        if (json.has("payByAccount")) {
            payByAccount = new PayByAccount();
            payByAccount.extract(json.getJSONObject("payByAccount"));
        }

        if (json.has("payByPPC")) {
            payByPPC = new PayByPPC();
            payByPPC.extract(json.getJSONObject("payByPPC"));
        }
    }
}

/*
 * Holds phone number, cost, description and code as four strings, fills them from JSON keys of the
 * same names, and parcels them in one fixed order.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class PayByPPC implements MambaModel {
    public String phoneNumber;
    public String cost;
    public String description;
    public String code;

    public PayByPPC() {
    }

    /**
     * Reads in the order writeToParcel writes: phone number, cost, description, code; since all
     * four are strings, a mismatch would not fail but would shuffle values between fields.
     */
    private PayByPPC(Parcel in) {
        phoneNumber = in.readString();
        cost = in.readString();
        description = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(cost);
        dest.writeString(description);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayByPPC> CREATOR = new Parcelable.Creator<PayByPPC>() {

        @Override
        public PayByPPC createFromParcel(Parcel source) {
            return new PayByPPC(source);
        }

        @Override
        public PayByPPC[] newArray(int size) {
            return new PayByPPC[size];
        }
    };

    /**
     * Every key is optional: optString turns an absent key into an empty string, and a number such
     * as 10 is kept as the text "10".
     */
    public void extract(JSONObject json) throws JSONException {
        phoneNumber = json.optString("phoneNumber");
        cost = json.optString("cost");
        description = json.optString("description");
        code = json.optString("code");
    }
}

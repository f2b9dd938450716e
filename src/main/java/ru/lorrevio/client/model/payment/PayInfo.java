/*
 * Holds one account payment option, a number of days and coins plus a description, read from JSON
 * and carried across a Parcel in the order days, coins, description.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class PayInfo implements MambaModel {

    public int days;
    public int coins;
    public String description;

    private PayInfo(Parcel in) {
        days = in.readInt();
        coins = in.readInt();
        description = in.readString();
    }

    public PayInfo() {
    }

    public void extract(JSONObject json) throws JSONException {
        days = json.optInt("days");
        coins = json.optInt("coins");
        // Unlike days and coins, which become 0 when absent, a missing "desc" makes getString
        // throw, so PayByAccount's extract fails with it.
        description = json.getString("desc");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(days);
        dest.writeInt(coins);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}

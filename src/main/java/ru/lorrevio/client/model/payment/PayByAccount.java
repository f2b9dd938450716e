/*
 * Parses an account payment block from JSON into a mode, an integer cost and one PayInfo per "pay"
 * element, and parcels the same three fields in the order mode, list, cost.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class PayByAccount implements MambaModel {
    public String mode;

    public ArrayList<PayInfo> payInfoList = new ArrayList<>();

    public int cost;

    public PayByAccount() {
    }

    /**
     * Field initializers run before this body, so payInfoList is already an empty list that
     * readList fills in place, using PayInfo's class loader to rebuild each element.
     */
    private PayByAccount(Parcel in) {
        mode = in.readString();
        in.readList(payInfoList, PayInfo.class.getClassLoader());
        cost = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeList(payInfoList);
        dest.writeInt(cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayByAccount> CREATOR = new Parcelable.Creator<PayByAccount>() {

        @Override
        public PayByAccount createFromParcel(Parcel source) {
            return new PayByAccount(source);
        }

        @Override
        public PayByAccount[] newArray(int size) {
            return new PayByAccount[size];
        }
    };

    /**
     * A missing "mode" gives an empty string and a missing "cost" gives 0; entries are appended,
     * so calling this twice on one object repeats them.
     */
    public void extract(JSONObject json) throws JSONException {
        mode = json.optString("mode");
        if(json.has("pay")) {
            JSONArray jsonArray = json.optJSONArray("pay");
            // A "pay" value that is not an array yields null and adds nothing; each element must
            // be an object, e.g. [{"days":30,"coins":100,"desc":"a"}] adds one PayInfo with 30
            // days.
            if (jsonArray != null && jsonArray.length() > 0) {
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObjectInfo = jsonArray.getJSONObject(i);
                    PayInfo payInfo = new PayInfo();
                    payInfo.extract(jsonObjectInfo);
                    payInfoList.add(payInfo);
                }
            }
        }
        cost = json.optInt("cost");
    }
}

/*
 * Models an SMS payment: days, mode, number, code, a default cost and a list of cellular
 * operators, each with its own name and cost. extract fills these from JSON, building a
 * CellularOperator per element of "operators", and the Parcel constructor reads the fields back in
 * the exact order writeToParcel writes them, with the list last.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class PayBySMS implements MambaModel {

    public List<CellularOperator> operators = new ArrayList<>();
    public String costDefault;

    public int days;

    public String mode;

    public String number;

    public String code;

    public PayBySMS() {
    }

    /**
     * The operators list is already empty here from its initializer, so readList appends the
     * parcelled operators, using CellularOperator's class loader to rebuild them.
     */
    private PayBySMS(Parcel in) {
        days = in.readInt();
        mode = in.readString();
        number = in.readString();
        code = in.readString();
        costDefault = in.readString();
        in.readList(operators, CellularOperator.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(days);
        dest.writeString(mode);
        dest.writeString(number);
        dest.writeString(code);
        dest.writeString(costDefault);
        dest.writeList(operators);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayBySMS> CREATOR = new Creator<PayBySMS>() {
        @Override
        public PayBySMS createFromParcel(Parcel in) {
            return new PayBySMS(in);
        }

        @Override
        public PayBySMS[] newArray(int size) {
            return new PayBySMS[size];
        }
    };

    public void extract(JSONObject json) throws JSONException {
        days = json.optInt("days");
        mode = json.optString("mode");
        code = json.optString("code");
        number = json.optString("number");
        costDefault = json.optString("costDefault");
        // Unlike the scalar keys, which default to 0 or an empty string, a present "operators"
        // value must be an array of objects or getJSONArray and getJSONObject throw; e.g.
        // [{"name":"A","cost":"5"}] adds one operator costing "5".
        if (json.has("operators")) {
            JSONArray jsonArray = json.getJSONArray("operators");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObjectOperator = jsonArray.getJSONObject(i);
                CellularOperator operator = new CellularOperator();
                operator.name = jsonObjectOperator.optString("name");
                operator.cost = jsonObjectOperator.optString("cost");
                operators.add(operator);
            }
        }
    }
}

/*
 * Holds one mobile operator's name and cost as strings and carries them across a Parcel, where the
 * private constructor reads the two fields back in the same order writeToParcel writes them.
 */
package ru.lorrevio.client.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CellularOperator implements Parcelable {

    public String name;

    public String cost;

    public CellularOperator() {
    }

    /**
     * Reads name before cost; swapping either side would put each value into the other field.
     */
    private CellularOperator(Parcel in) {
        name = in.readString();
        cost = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CellularOperator> CREATOR = new Creator<CellularOperator>() {
        @Override
        public CellularOperator createFromParcel(Parcel in) {
            return new CellularOperator(in);
        }

        @Override
        public CellularOperator[] newArray(int size) {
            return new CellularOperator[size];
        }
    };
}

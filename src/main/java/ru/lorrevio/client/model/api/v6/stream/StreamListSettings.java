/*
 * Stream list filter holding gender, age range and sort order. It is parsed from JSON by Gson,
 * changed through setters, and passed between Android components as a Parcelable.
 */
package ru.lorrevio.client.model.api.v6.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamListSettings;

/**
 * JSON:
 *   "ageRange": 18,
 *   "gender": "male",
 *   "sorting": "new"
 */
public class StreamListSettings implements IStreamListSettings {

    @SerializedName("gender")
    private String mGender;

    @SerializedName("ageRange")
    private int mAgeRange;

    /**
     * Gson converts the "sorting" value into a SortType.
     */
    @SerializedName("sorting")
    private SortType mSortType;

    @Override
    public SortType getSortType() {
        return mSortType;
    }

    @Override
    public int getAgeRange() {
        return mAgeRange;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public void setSortType(SortType sortType) {
        mSortType = sortType;
    }

    @Override
    public void setAgeRange(int ageRange) {
        mAgeRange = ageRange;
    }

    @Override
    public void setGender(String gender) {
        mGender = gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAgeRange);
        // The sort type is written as its string form from getType and rebuilt with
        // SortType.getSortType on read. A null sort type throws NullPointerException here.
        dest.writeString(this.mSortType.getType());
        dest.writeString(this.mGender);
    }

    protected StreamListSettings(Parcel in) {
        // Reads age range, sort type, then gender, matching writeToParcel.
        this.mAgeRange = in.readInt();
        this.mSortType = SortType.getSortType(in.readString());
        this.mGender = in.readString();
    }

    public static final Parcelable.Creator<StreamListSettings> CREATOR = new Parcelable.Creator<StreamListSettings>() {
        @Override
        public StreamListSettings createFromParcel(Parcel source) {
            return new StreamListSettings(source);
        }

        @Override
        public StreamListSettings[] newArray(int size) {
            return new StreamListSettings[size];
        }
    };
}

/*
 * Holds the age bounds and target Variant list read from the JSON keys minAge, maxAge and
 * targetVariants, and carries them through a Parcel. Only the protected Parcel constructor exists,
 * so Gson, finding no no-arg constructor, creates instances without running any constructor.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.v6.Variant;

public class AdditionalParams implements Parcelable {

    @SerializedName("minAge")
    private int minAge;

    @SerializedName("maxAge")
    private int maxAge;

    @SerializedName("targetVariants")
    private List<Variant> targetVariants;

    /**
     * The order here must match writeToParcel. The Variant list comes first, unlike its place
     * among the fields, followed by minAge and maxAge. A null list is written as a -1 count and
     * read back as null.
     */
    protected AdditionalParams(Parcel in) {
        targetVariants = in.createTypedArrayList(Variant.CREATOR);
        minAge = in.readInt();
        maxAge = in.readInt();
    }

    public List<Variant> getTargetVariants() {
        return targetVariants;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(targetVariants);
        dest.writeInt(minAge);
        dest.writeInt(maxAge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdditionalParams> CREATOR = new Parcelable.Creator<AdditionalParams>() {
        @Override
        public AdditionalParams createFromParcel(Parcel in) {
            return new AdditionalParams(in);
        }

        @Override
        public AdditionalParams[] newArray(int size) {
            return new AdditionalParams[size];
        }
    };
}

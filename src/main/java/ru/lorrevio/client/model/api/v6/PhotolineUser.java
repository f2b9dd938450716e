/*
 * Describes the author of a photoline post: the id read from "aid", gender, age, name, VIP flag
 * and location, filled by Gson. The location comes in two forms: a nested Location object with
 * numeric ids from "locationIds" and a display string from "locationName".
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IPhotolineUser;

public class PhotolineUser implements IPhotolineUser {

    @SerializedName("aid")
    private int mAnketaId;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("age")
    private int mAge;

    @SerializedName("name")
    private String mName;

    @SerializedName("locationIds")
    private Location mLocationId;

    @SerializedName("locationName")
    private String mLocationName;

    /**
     * A primitive, so a missing key leaves it false.
     */
    @SerializedName("isVip")
    private boolean mIsVip;

    @Override
    public int getAnketaId() {
        return mAnketaId;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Location getLocationId() {
        return mLocationId;
    }

    @Override
    public String getLocationName() {
        return mLocationName;
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

}

/*
 * Compact Gson model of a user with id, name, age, gender, location and photo URLs. The getters
 * return the concrete UserLocation and PhotoUrls through their interfaces.
 */
package ru.lorrevio.client.model.api.v6.stream;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IPhotoUrls;
import ru.lorrevio.client.model.api.IStreamUserProfileMini;
import ru.lorrevio.client.model.api.IUserLocation;
import ru.lorrevio.client.model.api.v6.PhotoUrls;
import ru.lorrevio.client.model.api.v6.UserLocation;

public class StreamUserProfileMini implements IStreamUserProfileMini {

    /**
     * The id comes from the JSON key "aid", not "id".
     */
    @SerializedName("aid")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("age")
    private int mAge;

    /**
     * Gson converts the "gender" value into the Gender type. A missing key leaves it null, as it
     * does for the other object fields.
     */
    @SerializedName("gender")
    private Gender mGender;

    @SerializedName("location")
    private UserLocation mLocation;

    @SerializedName("photo")
    private PhotoUrls mPhotoUrls;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    @Override
    public Gender getGender() {
        return mGender;
    }

    @Override
    public IUserLocation getLocation() {
        return mLocation;
    }

    @Override
    public IPhotoUrls getPhoto() {
        return mPhotoUrls;
    }
}

/*
 * Represents one encounters photo read by Gson, with its owner, its URL set and a featured-liker
 * flag. Equality, hashing and toString all use only the photo id. Two instances with the same id
 * therefore count as one in sets and maps, even if their other fields differ.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.model.api.IProfile;

public class EncountersPhoto implements IEncountersPhoto {

    @SerializedName("photoId")
    private int mPhotoId;

    @SerializedName("featuredLiker")
    private boolean mFeatureLiker;

    @SerializedName("owner")
    private EncountersPhotoOwner mPhotoOwner;

    @SerializedName("urls")
    private PhotoUrls mUrls;

    @Override
    public int getPhotoId() {
        return mPhotoId;
    }

    @Override
    public PhotoUrls getPhotoUrls() {
        return mUrls;
    }

    @Override
    public EncountersPhotoOwner getEncountersPhotoOwner() {
        return mPhotoOwner;
    }

    /**
     * Needs an owner object in the JSON, since a missing owner makes this call throw
     * NullPointerException.
     */
    @Override
    public IProfile getPhotoOwnerProfile() {
        return mPhotoOwner.getProfile();
    }

    @Override
    public boolean isFeatureLiked() {
        return mFeatureLiker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EncountersPhoto that = (EncountersPhoto) o;

        if (mPhotoId != that.mPhotoId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mPhotoId;
    }

    @Override
    public String toString() {
        // Prints the id in decimal, so an id of 42 gives "42".
        return String.format("%s", mPhotoId);
    }
}

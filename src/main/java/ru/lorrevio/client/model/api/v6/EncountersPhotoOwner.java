/*
 * Groups the owner of an encounters photo: a Profile and its ProfileStatuses, filled by Gson from
 * the profile and statuses keys and null when those keys are absent.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IEncountersPhotoOwner;

public class EncountersPhotoOwner  implements IEncountersPhotoOwner {
    @SerializedName("profile")
    private Profile mProfile;

    @SerializedName("statuses")
    private ProfileStatuses mStatuses;

    @Override
    public Profile getProfile() {
        return mProfile;
    }

    @Override
    public ProfileStatuses getStatuses() {
        return mStatuses;
    }
}

/*
 * Old-style reply holder whose parsed profile is kept in a private field behind a getter and
 * setter.
 */
package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.response.MambaResponseApi5;

/**
 * Old-style reply with one full profile.
 */
public class ProfileResponse extends MambaResponseApi5 {

    /**
     * Null until Gson or setProfile fills it.
     */
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}

package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.response.MambaResponseApi5;

/**
 * Old-style reply with the short profile of the user.
 */
public class ProfileMiniResponse extends MambaResponseApi5 {

    private ProfileMini profile;

    public ProfileMini getProfile() {
        return profile;
    }

    public void setProfile(ProfileMini profile) {
        this.profile = profile;
    }
}

package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.model.api.IProfile;

/**
 * Gifts a profile has received, with that profile.
 */
public interface IGifts extends IApiDataEx {

    IProfile getProfile();

    Gifts getGifts();
}

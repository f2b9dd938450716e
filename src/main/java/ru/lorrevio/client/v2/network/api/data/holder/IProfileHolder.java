/*
 * Declares the reply type through which callers read one full profile as an IApiData.
 */
package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying one full profile.
 */
public interface IProfileHolder extends IApiData {

    IProfile getProfile();
}

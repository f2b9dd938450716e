package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IInterests;

/**
 * Response carrying the interests of a profile.
 */
public interface IInterestsHolder extends IApiData {

    IInterests getInterests();
}

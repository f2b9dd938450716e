package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.purchase.ClientNotice;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying the short profile of the user and the notice the client should show.
 */
public interface IMiniProfileHolder extends IApiData {

    IProfileMini getAnketaMini();

    ClientNotice getClientNotice();
}

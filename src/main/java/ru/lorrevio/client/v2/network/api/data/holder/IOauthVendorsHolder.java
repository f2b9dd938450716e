package ru.lorrevio.client.v2.network.api.data.holder;

import java.util.List;

import ru.lorrevio.client.model.OauthVendor;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying the social networks a user can sign in with.
 */
public interface IOauthVendorsHolder extends IApiData {

    List<OauthVendor> getVendors();

    /**
     * True when the answer carries no error.
     */
    boolean isOk();
}

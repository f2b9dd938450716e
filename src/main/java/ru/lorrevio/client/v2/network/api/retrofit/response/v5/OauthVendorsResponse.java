/*
 * Lists the OAuth vendors from the "vendors" key and overrides isOk with a stricter success test.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.error.ApiError;

import java.util.List;

import ru.lorrevio.client.model.OauthVendor;
import ru.lorrevio.client.v2.network.api.data.holder.IOauthVendorsHolder;

/**
 * Response to get a list of available oauth vendors
 */
public class OauthVendorsResponse extends RetrofitResponseApi5 implements IOauthVendorsHolder {

    @SerializedName("vendors")
    private List<OauthVendor> vendors;

    @Override
    public List<OauthVendor> getVendors() {
        return vendors;
    }

    @Override
    public boolean isOk() {
        // Success needs all three: an error code of ApiError.NONE, a null or empty error list, and
        // no stored exception.
        return getErrorCode() == ApiError.NONE && (getErrors() == null || getErrors().isEmpty()) && getException() == null;
    }
}

package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Sign-in with the code a social network's web page returned.
 */
public class LoginOauthByCodeRequest extends RetrofitRequestApi5 {

    public String code;

    public String scope;

    public String vendor;

    public String state;

    public LoginOauthByCodeRequest(String code, String scope, String vendor, String state) {
        this.code = code;
        this.scope = scope;
        this.vendor = vendor;
        this.state = state;
    }
}

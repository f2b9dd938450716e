package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Sign-in with the access token a social network gave the app.
 */
public class LoginOauthRequest extends RetrofitRequestApi5 {

    public String vendor;

    public AccessToken access_token;

    public String appId;

    /**
     * The token as the social network sdk returned it.
     */
    public static class AccessToken {

        public String access_token;

        public String expires_in;

        public String user_id;

        public String email;
    }
}

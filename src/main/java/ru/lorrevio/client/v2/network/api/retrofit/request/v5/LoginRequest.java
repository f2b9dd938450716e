package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Sign-in with login and password.
 */
public class LoginRequest extends RetrofitRequestApi5 {

    public String login;

    public String password;
}

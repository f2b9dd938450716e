package ru.lorrevio.client.model.response.v5;

/**
 * Secret of an earlier sign-in, to sign in again without the password.
 */
public class LoginSecret {

    public String authSecret;
}

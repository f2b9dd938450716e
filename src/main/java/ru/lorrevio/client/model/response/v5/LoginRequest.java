package ru.lorrevio.client.model.response.v5;

/**
 * Login and password a sign-in is asked with.
 */
public class LoginRequest {

    public String login;
    public String password;
}

package ru.lorrevio.client.model.response.v5;

import java.util.Map;

import ru.lorrevio.client.model.LoginSettings;

/**
 * Old-style sign-in reply: the form with its errors when sign-in failed, otherwise the account.
 */
public class LoginResponse extends FormBuilderResponse {

    public String vendor;
    public String login;
    public String authSecret;
    public LoginSettings settings;
    public Map<String, String> errors;
}

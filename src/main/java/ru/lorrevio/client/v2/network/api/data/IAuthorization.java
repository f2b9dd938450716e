package ru.lorrevio.client.v2.network.api.data;

/**
 * Outcome of a sign-in or registration: the secret for the next silent sign-in.
 */
public interface IAuthorization extends IApiData {

    String getAuthSecret();
}

package ru.lorrevio.client.v2.network.api.data.verification;

/**
 * Address of the social network page that verifies the user.
 */
public interface IVerificationOauth {

    String getUrl();
}

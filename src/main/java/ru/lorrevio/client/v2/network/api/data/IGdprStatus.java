package ru.lorrevio.client.v2.network.api.data;

/**
 * When the user consented to the personal data terms (0 while not consented).
 */
public interface IGdprStatus {

    long consentGivenAt();
}

package ru.lorrevio.client.v2.network.api.data;

/**
 * Account moved from the other brand: the e-mail it signs in with.
 */
public interface IMigration {

    String getEmail();
}

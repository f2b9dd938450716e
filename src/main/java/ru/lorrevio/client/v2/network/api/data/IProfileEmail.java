package ru.lorrevio.client.v2.network.api.data;

/**
 * E-mail of the account and the domain of its mail service.
 */
public interface IProfileEmail {

    String getEmail();

    String getDomain();
}

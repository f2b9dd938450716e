package ru.lorrevio.client.v2.network.api.data;

/**
 * Reply of the e-mail confirmation check; an unconfirmed e-mail comes back as an error.
 */
public interface IEmailConfirmation extends IApiData {
}

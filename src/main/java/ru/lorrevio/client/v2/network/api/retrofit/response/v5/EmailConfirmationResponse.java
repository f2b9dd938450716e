package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import ru.lorrevio.client.v2.network.api.data.IEmailConfirmation;

/**
 * Reply of the e-mail confirmation check: a confirmed e-mail gives a reply without error, an
 * unconfirmed one the error code that asks for confirmation.
 */
public class EmailConfirmationResponse extends RetrofitResponseApi5 implements IEmailConfirmation {
}

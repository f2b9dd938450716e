package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import ru.lorrevio.client.v2.network.api.data.holder.IMessageHolder;

/**
 * Text of the invitation the user sends to friends, in the message of the reply.
 */
public class InvitationResponse extends RetrofitResponseApi6 implements IMessageHolder {
}

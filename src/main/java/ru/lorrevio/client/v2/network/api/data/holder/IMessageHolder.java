package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response whose message is the text to show or send (e.g. the invitation text).
 */
public interface IMessageHolder extends IApiData {
}

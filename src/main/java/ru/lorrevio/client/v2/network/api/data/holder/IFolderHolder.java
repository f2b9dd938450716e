/*
 * Wraps a single MessageFolder so that it can be returned as an IApiData reply.
 */
package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying one message folder.
 */
public interface IFolderHolder extends IApiData {

    MessageFolder getFolder();
}

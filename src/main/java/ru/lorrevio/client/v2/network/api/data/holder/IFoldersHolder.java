/*
 * Declares the reply shape through which callers read the list of message folders under the common
 * IApiData contract.
 */
package ru.lorrevio.client.v2.network.api.data.holder;

import java.util.List;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying the message folders.
 */
public interface IFoldersHolder extends IApiData {

    List<MessageFolder> getFolders();
}

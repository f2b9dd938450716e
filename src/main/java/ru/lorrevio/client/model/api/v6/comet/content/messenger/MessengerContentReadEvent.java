/*
 * Messenger read payload: Gson fills mReadBy from the anketaId key, and getContentType returns 2,
 * which separates it from the other ChannelContent types.
 */
package ru.lorrevio.client.model.api.v6.comet.content.messenger;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IMessagesReadEvent;
import ru.lorrevio.client.model.api.IMessengerContent;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class MessengerContentReadEvent extends ChannelContent implements IMessagesReadEvent, IMessengerContent {

    @SerializedName("anketaId")
    private int mReadBy;

    @Override
    public int getReadBy() {
        return mReadBy;
    }

    @Override
    public int getContentType() {
        return 2;
    }

}

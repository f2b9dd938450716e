/*
 * Messenger ignore payload: Gson reads the ignoredBy id, and getContentType returns 3, which
 * separates it from the other ChannelContent types.
 */
package ru.lorrevio.client.model.api.v6.comet.content.messenger;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IMessengerContent;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class MessengerContentIgnore extends ChannelContent implements IEventIgnore, IMessengerContent {

    @SerializedName("ignoredBy")
    private int mIgnoredById;

    @Override
    public int getIgnoredBy() {
        return mIgnoredById;
    }

    @Override
    public int getContentType() {
        return 3;
    }
}

/*
 * Messenger message payload: Gson reads the msgid id, the time as an unparsed string and the
 * object as a concrete Message, which getMessage returns as IMessage. The class does not override
 * getContentType, so it reports the base value -1.
 */
package ru.lorrevio.client.model.api.v6.comet.content.messenger;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageEvent;
import ru.lorrevio.client.model.api.IMessengerContent;
import ru.lorrevio.client.model.api.v5.chat.Message;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class MessengerContentMessage extends ChannelContent implements IMessageEvent, IMessengerContent {

    @SerializedName("msgid")
    private int mId;

    @SerializedName("time")
    private String mTime;

    @SerializedName("object")
    private Message mMessage;

    @Override
    public int getMessageId() {
        return mId;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public IMessage getMessage() {
        return mMessage;
    }
}

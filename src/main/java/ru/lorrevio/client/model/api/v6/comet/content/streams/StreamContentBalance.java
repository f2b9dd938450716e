/*
 * Gson-mapped channel payload carrying a float balance read from the JSON "value" key. It serves
 * both as a balance and as stream content, and reports content type 5 so it can be told apart from
 * the other ChannelContent payloads.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class StreamContentBalance extends ChannelContent implements IStreamBalance, IStreamContent {

    @SerializedName("value")
    private float mBalance;

    @Override
    public float getBalance() {
        return mBalance;
    }

    @Override
    public int getContentType() {
        return 5;
    }

}

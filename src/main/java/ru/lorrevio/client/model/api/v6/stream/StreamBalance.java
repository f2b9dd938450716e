/*
 * Plain Gson model holding a float balance from the "value" key, without the channel-content
 * wrapping that StreamContentBalance adds.
 */
package ru.lorrevio.client.model.api.v6.stream;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamBalance;

public class StreamBalance implements IStreamBalance {

    @SerializedName("value")
    private float mBalance;

    @Override
    public float getBalance() {
        return mBalance;
    }

}

package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IAgeRange;

/**
 * Age bounds sent and received as {"from": .., "to": ..}. The bounds are kept as given.
 */
public class AgeRange implements IAgeRange {

    @SerializedName("from")
    private int mFrom;

    @SerializedName("to")
    private int mTo;

    public AgeRange(int from, int to) {
        mFrom = from;
        mTo = to;
    }

    @Override
    public int getFrom() {
        return mFrom;
    }

    @Override
    public int getTo() {
        return mTo;
    }
}

/*
 * Gson model of a chat sticker: four JSON keys map to private fields, and the getters only read
 * them.
 */
package ru.lorrevio.client.model.api.v4.chat;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ISticker;

/**
 * Gson-mapped chat sticker, as the sticker list and sticker messages carry it.
 */
public class Sticker implements ISticker {

    /**
     * No constructor sets these fields; Gson fills them by reflection. A key missing from the JSON
     * leaves its field at 0, false or null.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("isNew")
    private boolean mIsNew;

    @SerializedName("order")
    private int mOrder;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isNew() {
        return mIsNew;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }
}

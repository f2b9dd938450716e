/*
 * Request body that sends a list of contact ids, serialized by Gson under the "contactIds" key.
 */
package ru.lorrevio.client.model.message.v5;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.MambaRequest;

/**
 * Класс представляет список id контактов.
 */
public class ContactIds extends MambaRequest {
    /**
     * list of the contacts' ids
     */
    @SerializedName("contactIds")
    public List<Integer> mContactIds;

    /**
     * Keeps the given list exactly as passed, null included, and the getter returns that same
     * value.
     */
    public ContactIds(List<Integer> ids) {
        mContactIds = ids;
    }

    @Nullable
    public List<Integer> getContactIds() {
        return mContactIds;
    }
}

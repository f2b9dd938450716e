/*
 * Receiver for a parsed API response of one data type; each instance gets a random UUID string
 * once, at construction, and getId returns that same value.
 */
package ru.lorrevio.client.v2.network;

import java.util.UUID;

import ru.lorrevio.client.v2.network.api.error.ErrorEventListener;

public abstract class ApiResponseCallback<ResponseDataClass> implements ErrorEventListener {
    private String id;

    public ApiResponseCallback() {
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public abstract void onApiResponse(ResponseDataClass response);
}

package ru.lorrevio.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that fills itself from the JSON object the server sent for it.
 */
public interface JsonExtractable {

    void extract(JSONObject json) throws JSONException;
}

/*
 * Turns the navigation part of a push payload, given as JSON text, into an anketa id, a stream id
 * and a PushNavigationType for the getters. The constructor parses the text and passes the object
 * to extract. Text that is not valid JSON is caught, and the defaults -1 and NAVIGATION_INDEFINITE
 * are set instead.
 */
package ru.lorrevio.client.model.push;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.JsonExtractable;

/**
 * Данные навигации из пуша
 */
public class PushNavigation implements JsonExtractable {

    private int mAnketaId;
    private int mStreamId;
    private PushNavigationType mPushNavigationType;

    public PushNavigation(String jsonData) {
        try {
            extract(new JSONObject(jsonData));
        } catch (JSONException e) {
            mAnketaId = -1;
            mPushNavigationType = PushNavigationType.NAVIGATION_INDEFINITE;
        }
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // Without the key, mAnketaId keeps its current value. A value that cannot be read as an
        // int gives -1.
        if (json.has("anketaId")) {
            mAnketaId = json.optInt("anketaId", -1);
        }
        mStreamId = json.optInt("streamId", -1);
        // A missing or unlisted path makes the lookup return null, not NAVIGATION_INDEFINITE.
        mPushNavigationType = PushNavigationType.getPushNavigationType(json.optString("path"));
    }

    public int getAnketaId() {
        return mAnketaId;
    }

    public int getStreamId() {
        return mStreamId;
    }

    public PushNavigationType getPushNavigationType() {
        return mPushNavigationType;
    }
}

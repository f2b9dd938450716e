// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, see
// FirebaseMessagingService): one push message; its data payload is the string extras it came with.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(@NonNull Bundle extras) {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Unlike the SDK, which also drops keys starting with gcm. and the message_type key,
            // this filter keeps them in the data.
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        mData = Collections.unmodifiableMap(data);
    }

    @NonNull
    public Map<String, String> getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + mData;
    }
}

// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid: the served 20.x is an
// AndroidX-era build that needs an initialized FirebaseApp and Play services). There is no push
// service behind it: getToken() hands out a token of the stand-in's own making, one per sender and
// scope for the life of the process, as the SDK keeps one token per app instance.
package com.google.firebase.iid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private final String instanceId = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private FirebaseInstanceId() {
    }

    @NonNull
    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    @WorkerThread
    @Nullable
    public String getToken(@NonNull String authorizedEntity, @NonNull String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = instanceId + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }
}

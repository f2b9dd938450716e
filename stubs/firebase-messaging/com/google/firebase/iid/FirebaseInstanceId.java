// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid: the served 20.x is an
// AndroidX-era build that needs an initialized FirebaseApp and Play services). A plain stand-in:
// there is no push service, so getToken() fails with IOException("SERVICE_NOT_AVAILABLE"), the
// error the SDK gives when the service cannot be reached.
package com.google.firebase.iid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    @NonNull
    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    @WorkerThread
    @Nullable
    public String getToken(@NonNull String authorizedEntity, @NonNull String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}

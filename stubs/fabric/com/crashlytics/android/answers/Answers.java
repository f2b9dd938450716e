// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers kit, not served). A plain
// stand-in: the code only starts it, and it sends nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static Answers sInstance;

    @Override
    protected void onStart(Fabric fabric) {
        sInstance = this;
    }

    /**
     * The started kit, or null before Fabric.with(...).
     */
    public static Answers getInstance() {
        return sInstance;
    }
}

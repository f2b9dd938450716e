/*
 * Builds an explicit Intent for one screen: getIntent targets the class returned by
 * getActivityClass, then lets the subclass add extras through prepareIntent before handing the
 * Intent back.
 */
package ru.lorrevio.client.v2.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityScreen {

    protected abstract void prepareIntent(Intent intent);
    protected abstract Class<? extends Activity> getActivityClass();

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, getActivityClass());
        prepareIntent(intent);
        return intent;
    }
}

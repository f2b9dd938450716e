package ru.lorrevio.client.v2.view.activities;

import android.content.Intent;

/**
 * Receives the activity result that the host forwards through {@link LifecycleProxyManager}.
 */
public interface LifecycleProxy {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

package ru.lorrevio.client.v2.view.activities;

import android.os.Bundle;

/**
 * Saves and restores its own state together with the host, through {@link LifecycleProxyManager}.
 */
public interface RestoreStateProxy {

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}

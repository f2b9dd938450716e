package ru.lorrevio.client.v2.view.activities;

/**
 * Receives the permission request results that the host forwards through {@link LifecycleProxyManager}.
 */
public interface PermissionsResultProxy {

    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

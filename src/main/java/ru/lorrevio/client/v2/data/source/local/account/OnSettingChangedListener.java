package ru.lorrevio.client.v2.data.source.local.account;

/**
 * Told when a stored setting it was registered for changes.
 */
public interface OnSettingChangedListener {

    void onSettingChanged(String key);
}

package ru.lorrevio.client.v2.data.source.local.account.sp;

import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;

/**
 * Key-value storage behind the preference sources. Writes are collected until
 * {@link #apply()} or {@link #commit()}; the put and remove methods return the storage so
 * calls can be chained.
 */
public interface IPreferencesStorage {

    IPreferencesStorage putString(String key, String value);

    IPreferencesStorage putInteger(String key, int value);

    IPreferencesStorage putLong(String key, long value);

    IPreferencesStorage putFloat(String key, float value);

    IPreferencesStorage putBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    int getInteger(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    boolean contains(String key);

    IPreferencesStorage remove(String key);

    void apply();

    void commit();

    IPreferencesStorage clear();

    void registerSettingChangedListener(String key, OnSettingChangedListener listener);

    void unregisterSettingChangedListener(OnSettingChangedListener listener);
}

/*
 * Wraps one named SharedPreferences file behind IPreferencesStorage, with chained writes and
 * change callbacks scoped to a key. Each put, remove or clear goes into one lazily created editor.
 * That editor collects changes until apply or commit writes them and drops it, so the next write
 * starts a fresh batch. Reads go straight to the preferences, so they do not see edits that have
 * not yet been applied or committed. Listeners are stored per key as weak references. One platform
 * listener stays registered while at least one live listener remains, and it forwards each changed
 * key to the listeners stored under that exact key.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;

/**
 * Implementation {@link ru.lorrevio.client.v2.data.source.local.account.sp.IPreferencesStorage}
 * for {@link android.content.SharedPreferences}.
 */
public class SharedPreferencesProxy implements IPreferencesStorage {

    private final String logTag = SharedPreferencesProxy.class.getSimpleName();
    private final SharedPreferences preferences;
    /**
     * Holds the pending batch of writes; null means nothing has been written since the last apply
     * or commit.
     */
    private SharedPreferences.Editor editor;

    /**
     * Each entry pairs the watched key with a weakly held listener, so a callback whose owner has
     * been collected is dropped on the next countActiveListeners pass instead of being kept alive
     * here. The same listener may sit under several keys, or twice under one key, and is then
     * called once per matching entry.
     */
    private List<Pair<String, WeakReference<OnSettingChangedListener>>> listeners = new ArrayList<>();
    /**
     * Tracks whether preferenceChangeListener is attached to the platform, so the proxy neither
     * registers it twice nor unregisters it when it is not attached.
     */
    private boolean registered;
    /**
     * Kept in a final field so the platform listener stays strongly reachable for the life of this
     * proxy, because SharedPreferences holds registered listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A null key has no name to match against the stored keys, so it is ignored.
            if (key == null) {
                return;
            }
            notifySettingChanged(key);
        }
    };

    /* package */ SharedPreferencesProxy(Context context, String name) {
        // MODE_PRIVATE limits the file to the calling app, and the same name always maps to the
        // same file.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public IPreferencesStorage putString(String key, String value) {
        // Writers return this so calls chain; for example putString("a", x).putInteger("b",
        // 1).apply() puts both values into one editor and writes them together.
        getEditor().putString(key, value);
        return this;
    }

    @Override
    public IPreferencesStorage putInteger(String key, int value) {
        getEditor().putInt(key, value);
        return this;
    }

    @Override
    public IPreferencesStorage putLong(String key, long value) {
        getEditor().putLong(key, value);
        return this;
    }

    @Override
    public IPreferencesStorage putFloat(String key, float value) {
        getEditor().putFloat(key, value);
        return this;
    }

    @Override
    public IPreferencesStorage putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);

    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public IPreferencesStorage remove(String key) {
        getEditor().remove(key);
        return this;
    }

    @Override
    public void apply() {
        // Calling apply or commit with no prior write only logs an error, and nothing is written.
        if (editor == null) {
            LogHelper.e(logTag, "Can not apply changes because settings was not opened for write");
            return;
        }
        editor.apply();
        // Dropping the editor ends the batch, so the next put opens a new editor instead of
        // sending these changes again.
        editor = null;
    }

    @Override
    public void commit() {
        if (editor == null) {
            LogHelper.e(logTag, "Can not commit changes because settings was not opened for write");
            return;
        }
        // Unlike apply above, which writes in the background, commit writes synchronously on the
        // calling thread.
        editor.commit();
        editor = null;
    }

    @Override
    public IPreferencesStorage clear() {
        getEditor().clear();
        return this;
    }

    @Override
    public void registerSettingChangedListener(String key, OnSettingChangedListener listener) {
        if (listener != null) {
            listeners.add(new Pair<>(key, new WeakReference<>(listener)));
        }
        // Counting also prunes dead entries. Registration happens only once, even when this is
        // called with a null listener while live listeners already exist.
        if (countActiveListeners() > 0 && !registered) {
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
            registered = true;
        }
    }

    @Override
    public void unregisterSettingChangedListener(OnSettingChangedListener listener) {
        // Removes every entry whose referent is this exact listener instance, under any key.
        for (Iterator<Pair<String, WeakReference<OnSettingChangedListener>>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            Pair<String, WeakReference<OnSettingChangedListener>> item = iterator.next();
            if (item == null) {
                return;
            }
            WeakReference<OnSettingChangedListener> ref = item.second;
            if (listener != null && ref!=null && listener == ref.get()) {
                iterator.remove();
            }
        }
        // Once no live entries remain, the platform listener is detached so no further change
        // callbacks arrive.
        if (countActiveListeners() <= 0 && registered) {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
            registered = false;
        }
    }

    private void notifySettingChanged(@NonNull final String key) {
        for (Pair<String, WeakReference<OnSettingChangedListener>> item : listeners) {
            if (item == null) {
                continue;
            }
            final WeakReference<OnSettingChangedListener> ref = item.second;
            if (ref == null) {
                continue;
            }
            // Only an exact key match is notified, so entries stored with a null key never match.
            if (!key.equals(item.first)) {
                continue;
            }
            final OnSettingChangedListener listener = ref.get();
            if (listener != null) {
                listener.onSettingChanged(key);
            }
        }
    }

    private int countActiveListeners() {
        // Removes null entries and cleared references while iterating, so the returned size counts
        // only reachable listeners. For example, three entries with one collected return 2 and
        // leave two in the list.
        for (Iterator<Pair<String, WeakReference<OnSettingChangedListener>>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            final Pair<String, WeakReference<OnSettingChangedListener>> item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }
            final WeakReference<OnSettingChangedListener> ref = item.second;
            if (ref == null || ref.get() == null) {
                iterator.remove();
                continue;
            }
        }
        return listeners.size();
    }

    /**
     * Lazily opens the shared editor that every put, remove and clear call writes into until the
     * next apply or commit.
     */
    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}

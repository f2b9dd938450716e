/*
 * Keeps install attribution data for analytics in its own preferences file, using the storage
 * supplied by BaseSharedPreferencesSource. The install data map is kept as one JSON string that
 * Gson writes and reads, the send state is a plain integer, and copyOldStorage moves all three
 * values over from an older storage.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Install attribution data kept for analytics: the install conversion data, the advertising id
 * and the state of sending them (0 - not sent yet, 1 - sent, 2 - being sent).
 */
public class AnalyticsSharedPreferences extends BaseSharedPreferencesSource {

    private static final String SETTING_INSTALL_DATA        = "install_data";
    private static final String SETTING_INSTALL_DATA_STATE  = "install_data_state";
    private static final String SETTING_ADVERTISE_ID        = "advertise_id";

    public AnalyticsSharedPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "preferences.analytics";
    }

    @Override
    protected void copyOldStorage(@NonNull IPreferencesStorage oldStorage) {
        // The state is always written, as 0 (not sent yet) when the old storage lacks it; the id
        // and the data below are written only when present, so a missing key stays missing instead
        // of becoming null.
        setInstallDataState(oldStorage.getInteger(SETTING_INSTALL_DATA_STATE, 0));
        String advertiseId = oldStorage.getString(SETTING_ADVERTISE_ID, null);
        if (advertiseId != null) {
            setAdvertiseId(advertiseId);
        }
        String installData = oldStorage.getString(SETTING_INSTALL_DATA, null);
        if (installData != null) {
            // The JSON is copied as a raw string without parsing, so getInstallData later reads
            // exactly what the old storage held.
            getPreferences().putString(SETTING_INSTALL_DATA, installData).apply();
        }
    }

    public void setInstallData(Map<String, String> installData) {
        getPreferences().putString(SETTING_INSTALL_DATA, new Gson().toJson(installData)).apply();
    }

    /**
     * Null until install data has been stored.
     */
    @Nullable
    public Map<String, String> getInstallData() {
        String json = getPreferences().getString(SETTING_INSTALL_DATA, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the Map<String, String> type that erasure would
        // lose, so Gson builds a string-to-string map.
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }

    public void setInstallDataState(int state) {
        getPreferences().putInteger(SETTING_INSTALL_DATA_STATE, state).apply();
    }

    public int getInstallDataState() {
        // 0, meaning not sent yet, when no state is stored.
        return getPreferences().getInteger(SETTING_INSTALL_DATA_STATE, 0);
    }

    public void setAdvertiseId(String advertiseId) {
        getPreferences().putString(SETTING_ADVERTISE_ID, advertiseId).apply();
    }

    @Nullable
    public String getAdvertiseId() {
        return getPreferences().getString(SETTING_ADVERTISE_ID, null);
    }
}

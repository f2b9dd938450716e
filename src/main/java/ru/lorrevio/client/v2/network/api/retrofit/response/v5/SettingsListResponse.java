/*
 * Parses the settings groups as a raw list and wraps them in a SettingsList only when a caller
 * asks for it.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.settings.SettingsGroup;
import ru.lorrevio.client.model.settings.SettingsList;
import ru.lorrevio.client.v2.network.api.data.holder.ISettingsHolder;

/**
 * Groups of the user settings, under "groups".
 */
public class SettingsListResponse extends RetrofitResponseApi5 implements ISettingsHolder {

    @SerializedName("groups")
    private List<SettingsGroup> groups;

    @Override
    public SettingsList getSettings() {
        // Builds a new SettingsList on each call from the same parsed list. That list is null if
        // the groups key was absent.
        return new SettingsList(groups);
    }
}

package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.settings.SettingsList;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying the groups of the user settings.
 */
public interface ISettingsHolder extends IApiData {

    SettingsList getSettings();
}

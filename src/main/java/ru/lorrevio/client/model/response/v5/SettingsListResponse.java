package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.model.settings.SettingsList;

/**
 * Old-style reply with the groups of the user settings.
 */
public class SettingsListResponse extends MambaResponseApi5 {

    public SettingsList groups;
}

package ru.lorrevio.client.v2.network.api.data.stream;

import java.util.List;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.IStreamListSettings;

/**
 * The stream list filter: its form fields and the values currently saved.
 */
public interface IStreamListSettingsHolder {
    List<ISettingsField> getFields();
    IStreamListSettings getSettings();
}

/*
 * Gson-bound stream list settings, exposed through IStreamListSettingsHolder: the "fields" array
 * describes each setting, and the "data" object holds their values. getFields copies the server
 * fields into a cached list typed as ISettingsField, while getSettings returns the parsed object
 * directly.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.model.api.v6.stream.StreamListSettings;
import ru.lorrevio.client.model.api.v6.stream.StreamListSettingsField;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamListSettingsHolder;

public class GetStreamListSettingsResponse extends RetrofitResponseApi6 implements IStreamListSettingsHolder {

    @SerializedName("fields")
    private List<StreamListSettingsField> serverFields;

    @SerializedName("data")
    private StreamListSettings settings;

    private List<ISettingsField> fieldItems;

    @Override
    public List<ISettingsField> getFields() {
        // The first call builds and caches the list, and an absent "fields" array gives an empty
        // list. Every later call returns that same instance.
        if (fieldItems == null) {
            fieldItems = new ArrayList<>();
            if (serverFields != null) {
                fieldItems.addAll(serverFields);
            }
        }
        return fieldItems;
    }

    @Override
    public IStreamListSettings getSettings() {
        // Null when the "data" field is absent from the response.
        return settings;
    }

}

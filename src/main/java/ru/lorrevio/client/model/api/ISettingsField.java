package ru.lorrevio.client.model.api;

import android.os.Parcelable;

import java.util.List;

/**
 * A settings form field: its name, label and the variants to choose from.
 */
public interface ISettingsField extends Parcelable {
    String getLabel();
    String getName();
    List<ISettingsVariant> getVariants();
}

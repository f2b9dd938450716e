/*
 * Parcelable name and value pair for one settings choice.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

public interface ISettingsVariant extends Parcelable {

    String getName();
    String getValue();
}

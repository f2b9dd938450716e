package ru.lorrevio.client.v2.network.api.data;

import android.os.Parcelable;

/**
 * One interest a user can choose.
 */
public interface IInterest extends Parcelable {

    String getTitle();

    boolean isSelected();

    void setSelected(boolean selected);
}

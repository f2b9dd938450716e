package ru.lorrevio.client.model.api;

import android.os.Parcelable;

/**
 * A complaint reason for a stream: its id (the type sent back) and the text to show.
 */
public interface IStreamComplaint extends Parcelable {
    String getId();
    String getText();
}

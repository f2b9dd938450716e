/*
 * Parcelable stream description. getStreamDuration takes the device time from the caller, so its
 * result depends on the time passed in.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

public interface IStreamInfo extends Parcelable {
    int getId();
    String getBackgroundUrl();
    long getCreatedAt();
    IProfile getAuthor();
    boolean isIgnored();
    String getCaption();
    boolean isRecommended();
    int getStreamDuration(long deviceSystemTime);
    int getViewersCount();
    int getCommentsCount();
    String getShareUrl();
}

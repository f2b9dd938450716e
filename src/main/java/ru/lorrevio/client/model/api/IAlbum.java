/*
 * Parcelable photo album contract that exposes its metadata, visibility state, comment and
 * deletion permissions, cover URL and photo list, so it can be passed between Android components.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

import java.util.List;

import ru.lorrevio.client.model.PhotoVisibilityStatus;

public interface IAlbum extends Parcelable {
    int getId();
    String getName();
    PhotoVisibilityStatus getVisibleState();
    boolean canCommented();
    boolean isCurrent();
    boolean isEnabled();
    boolean isDefault();
    boolean isSystem();
    int getPhotosCount();
    String getCoverUrl();
    List<IPhoto> getPhotos();
    String getUpdated();
    boolean canDeleted();
    boolean commentsAllowed();
}

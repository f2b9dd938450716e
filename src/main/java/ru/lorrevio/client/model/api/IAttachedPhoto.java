/*
 * Parcelable photo reference exposing huge, medium and square URLs together with its id, album id
 * and rejection flag.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

/**
 * This photo used in messages
 */
public interface IAttachedPhoto extends Parcelable{
    String getHugePhotoUrl();
    String getMediumPhotoUrl();
    String getSquarePhotoUrl();

    int getId();

    int getAlbumId();
    boolean isReject();
}

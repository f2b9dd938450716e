/*
 * Holds one photo attached to a chat message: a string id, three size-variant URLs and an album
 * id. It is filled from JSON by extract or restored from a Parcel through CREATOR. extract never
 * touches albumId, so a parsed photo keeps -1 until wrapPhotosByAlbumId or setAlbumId assigns one.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them, or
 * the values land in the wrong fields.
 */
package ru.lorrevio.client.model.api.v4.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.api.IAttachedPhoto;

public class MessagePhoto implements MambaModel, IAttachedPhoto {

    /**
     * Kept as a string and parsed only in getId; this default lets getId return 0 before extract
     * has run.
     */
    private String photoId = "0";
    private int albumId = -1;

    private String mediumPhotoUrl;
    private String hugePhotoUrl;
    private String squarePhotoUrl;

    public MessagePhoto() {
    }

    public MessagePhoto(Parcel parcel) {
        photoId = parcel.readString();
        mediumPhotoUrl = parcel.readString();
        hugePhotoUrl = parcel.readString();
        squarePhotoUrl = parcel.readString();
        albumId = parcel.readInt();
    }

    /**
     * Mutates every element in place and returns the same list object, not a copy; an empty list
     * comes back unchanged.
     */
    public static List<MessagePhoto> wrapPhotosByAlbumId(List<MessagePhoto> list, int albumId) {
        for (MessagePhoto photo: list) {
            photo.setAlbumId(albumId);
        }
        return list;
    }

    @Override
    public void extract(JSONObject object) throws JSONException {
        // optString never returns null, so a missing key still overwrites the defaults set on the
        // fields.
        photoId = object.optString("photoId");
        mediumPhotoUrl = object.optString("mediumPhotoUrl");
        hugePhotoUrl = object.optString("hugePhotoUrl");
        squarePhotoUrl = object.optString("squarePhotoUrl");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoId);
        dest.writeString(mediumPhotoUrl);
        dest.writeString(hugePhotoUrl);
        dest.writeString(squarePhotoUrl);
        dest.writeInt(albumId);
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Integer.parseInt throws NumberFormatException when photoId is not a decimal integer, for
     * example after extract read a missing or non-numeric id.
     */
    public int getId() {
        return Integer.parseInt(photoId);
    }

    public String getMediumPhotoUrl() {
        return mediumPhotoUrl;
    }

    public String getHugePhotoUrl() {
        return hugePhotoUrl;
    }

    public String getSquarePhotoUrl() {
        return squarePhotoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessagePhoto> CREATOR = new Parcelable.Creator<MessagePhoto>() {
        @Override
        public MessagePhoto createFromParcel(Parcel source) {
            return new MessagePhoto(source);
        }

        @Override
        public MessagePhoto[] newArray(int size) {
            return new MessagePhoto[size];
        }
    };

    @Override
    public boolean isReject() {
        return false;
    }
}

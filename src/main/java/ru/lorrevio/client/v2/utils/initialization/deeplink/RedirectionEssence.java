/*
 * Parcelable value that carries which in-app destination a deep link resolved to, plus an optional
 * photo id. MyLinkRedirection creates it with a detected type and puts it into intents or passes
 * it to settings navigation, where it is rebuilt from a Parcel. The int constants are the allowed
 * type values, and the source-only IntDef lets lint check them.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RedirectionEssence implements Parcelable {
    /**
     * -1 marks "no destination" and is the default type. The other values are distinct small ints.
     */
    public static final int REDIRECTION_UNKNOWN = -1;
    public static final int REDIRECTION_PROFILE = 0;
    public static final int REDIRECTION_PROFILE_PHOTO = 1;
    public static final int REDIRECTION_PROFILE_UPLOAD_PHOTO = 2;
    public static final int REDIRECTION_PROFILE_EDIT = 3;
    public static final int REDIRECTION_HIT_LIST = 4;
    public static final int REDIRECTION_CONTACTS = 5;
    public static final int REDIRECTION_SEARCH = 6;
    public static final int REDIRECTION_SETTINGS_NOTIFICATION = 7;
    public static final int REDIRECTION_SETTINGS_PRIVATE = 8;
    public static final int REDIRECTION_SETTINGS_SUPPORT = 9;
    public static final int REDIRECTION_SETTINGS_PASSWORD = 10;
    public static final int REDIRECTION_SETTINGS_VIP = 11;

    /**
     * Stays 0 unless setPhotoId is called.
     */
    private int photoId;
    private int redirectionType = REDIRECTION_UNKNOWN;

    /**
     * Leaves the type UNKNOWN and the photo id 0.
     */
    public RedirectionEssence() {

    }

    public RedirectionEssence(int type) {
        this.redirectionType = type;
    }

    /**
     * The fields are read in the same order writeToParcel writes them, photoId first. Changing one
     * order without the other swaps the values.
     */
    protected RedirectionEssence(Parcel in) {
        photoId = in.readInt();
        redirectionType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photoId);
        dest.writeInt(redirectionType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RedirectionEssence> CREATOR = new Parcelable.Creator<RedirectionEssence>() {
        @Override
        public RedirectionEssence createFromParcel(Parcel in) {
            return new RedirectionEssence(in);
        }

        @Override
        public RedirectionEssence[] newArray(int size) {
            return new RedirectionEssence[size];
        }
    };

    public int getPhotoId() {
        return photoId;
    }

    /**
     * Setting a photo id also switches the type to PROFILE_PHOTO, whatever it was before.
     */
    public void setPhotoId(int photoId) {
        this.photoId = photoId;

        this.redirectionType = REDIRECTION_PROFILE_PHOTO;
    }

    public int getRedirectionType() {
        return this.redirectionType;
    }

    /**
     * With SOURCE retention the annotation exists only for lint checks and is absent at runtime.
     */
    @IntDef({
            REDIRECTION_UNKNOWN,
            REDIRECTION_PROFILE,
            REDIRECTION_PROFILE_PHOTO,
            REDIRECTION_PROFILE_UPLOAD_PHOTO,
            REDIRECTION_PROFILE_EDIT,
            REDIRECTION_HIT_LIST,
            REDIRECTION_CONTACTS,
            REDIRECTION_SEARCH,
            REDIRECTION_SETTINGS_NOTIFICATION,
            REDIRECTION_SETTINGS_PRIVATE,
            REDIRECTION_SETTINGS_SUPPORT,
            REDIRECTION_SETTINGS_PASSWORD,
            REDIRECTION_SETTINGS_VIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Redirection {

    }
}

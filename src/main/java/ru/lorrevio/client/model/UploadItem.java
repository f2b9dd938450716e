/*
 * Tracks one upload: a url, an album id, a state, a start id and a delete flag. The nested State
 * enum is Parcelable through its ordinal, so the item's parcel stores the state as a nested
 * parcelable between the first string and the start id.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadItem implements Parcelable {

    /**
     * Parcels itself as its ordinal, so reordering or inserting constants changes what existing
     * parcels decode to.
     */
    public enum State implements Parcelable {
        UPLOADING,
        UPLOAD_FINISHED,
        UPLOAD_ERROR,
        NONE;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                // Uses the stored ordinal as an index into values(). For example, 2 decodes to
                // UPLOAD_ERROR, and any number outside 0 to 3 throws
                // ArrayIndexOutOfBoundsException.
                return State.values()[in.readInt()];
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }

    public String mUrl;
    public String mAlbumId;
    /**
     * May be null if a caller passes null. writeParcelable then writes a null marker, and the
     * reader gets null back.
     */
    public State mState;
    public int mStartId;
    /**
     * Starts false because neither constructor sets it. The parcel carries it as 1 or 0.
     */
    public boolean mNeedToDelete;

    /**
     * Starts the item in State.NONE.
     */
    public UploadItem(String url, String albumId, int startId) {
        this(url, albumId, State.NONE, startId);
    }

    public UploadItem(String url, String albumId, State state, int startId) {
        mUrl        = url;
        mState      = state;
        mStartId    = startId;
        mAlbumId    = albumId;
    }

    /**
     * Parcel order is url, state, startId, albumId, needToDelete, which differs from the
     * constructor argument order. Keep it in step with writeToParcel.
     */
    private UploadItem(Parcel in) {
        mUrl = in.readString();
        mState = in.readParcelable(State.class.getClassLoader());
        mStartId = in.readInt();
        mAlbumId = in.readString();
        mNeedToDelete = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString        (mUrl);
        dest.writeParcelable    (mState, flags);
        dest.writeInt           (mStartId);
        dest.writeString        (mAlbumId);
        dest.writeInt           (mNeedToDelete ? 1 : 0);
    }

    public static final Creator<UploadItem> CREATOR = new Creator<UploadItem>() {
        @Override
        public UploadItem createFromParcel(Parcel in) {
            return new UploadItem(in);
        }

        @Override
        public UploadItem[] newArray(int size) {
            return new UploadItem[size];
        }
    };
}

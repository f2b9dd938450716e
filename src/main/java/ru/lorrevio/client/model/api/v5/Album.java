/*
 * Models a photo album with its flags, a visibility string and a nested Photo list, and its fields
 * also carry Gson serialized names. extract fills the scalar fields with the opt* defaults (0,
 * false or a non-null string) and then hands the nested array to extractPhotos, which builds Photo
 * objects one by one. writeToParcel and the private Parcel constructor must keep the same field
 * order, with booleans travelling as 1/0 ints. getPhotos hands out a fresh list, so callers cannot
 * resize the stored one.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.PhotoVisibilityStatus;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.util.LogHelper;

public class Album implements MambaModel, IAlbum {

    private static final String TAG = "Album";

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("coverUrl")
    private String mCoverUrl;

    @SerializedName("updated")
    private String mUpdated;

    @SerializedName("photoCounts")
    private int mPhotoCounts;

    @SerializedName("current")
    private boolean mIsCurrent;

    @SerializedName("default")
    private boolean mIsDefault;

    @SerializedName("enable")
    private boolean mIsEnabled;

    @SerializedName("canDeleted")
    private boolean mCanDeleted;

    /**
     * Read from the commentState key, not from a key that matches the field name.
     */
    @SerializedName("commentState")
    private boolean mCanCommented;

    @SerializedName("newCommentsAllowed")
    private boolean mCommentsAllowed;

    @SerializedName("isSystem")
    private boolean mIsSystem;

    @SerializedName("visibleState")
    private String mVisibleState;

    @SerializedName("photos")
    private List<Photo> mPhotos;

    public Album() {

    }

    /**
     * Sets only the id and name; every other field keeps its Java default, and mPhotos stays null.
     */
    public Album(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public int getPhotosCount() {
        return mPhotoCounts;
    }

    public boolean isCurrent() {
        return mIsCurrent;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean canDeleted() {
        return mCanDeleted;
    }

    public boolean canCommented() {
        return mCanCommented;
    }

    public boolean commentsAllowed() {
        return mCommentsAllowed;
    }

    public boolean isSystem() {
        return mIsSystem;
    }

    /**
     * Converts on each call via PhotoVisibilityStatus.from, so the result follows the current
     * string, including one restored from a Parcel.
     */
    public PhotoVisibilityStatus getVisibleState() {
        return PhotoVisibilityStatus.from(mVisibleState);
    }

    @Override
    public List<IPhoto> getPhotos() {
        // Copies the stored Photo references into a new list typed as IPhoto. A null mPhotos
        // yields an empty list, so the result is never null, and adding to it does not change the
        // album.
        List<IPhoto> result = new ArrayList<>();

        if (mPhotos != null) {
            result.addAll(mPhotos);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mCoverUrl);
        dest.writeString(mUpdated);
        dest.writeInt(mPhotoCounts);
        // Booleans are written as 1 or 0 because the constructor below decodes each one with == 1.
        dest.writeInt(mIsCurrent ? 1 : 0);
        dest.writeInt(mIsDefault ? 1 : 0);
        dest.writeInt(mIsEnabled ? 1 : 0);
        dest.writeInt(mCanDeleted ? 1 : 0 );
        dest.writeInt(mCanCommented ? 1 : 0);
        dest.writeInt(mCommentsAllowed ? 1 : 0);
        dest.writeInt(mIsSystem ? 1 : 0);
        dest.writeString(mVisibleState);
        // Must stay last to match createTypedArrayList at the end of the Parcel constructor.
        dest.writeTypedList(mPhotos);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both methods at the same position.
     */
    private Album(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mCoverUrl = in.readString();
        mUpdated = in.readString();
        mPhotoCounts = in.readInt();
        mIsCurrent = in.readInt() == 1;
        mIsDefault = in.readInt() == 1;
        mIsEnabled = in.readInt() == 1;
        mCanDeleted = in.readInt() ==  1;
        mCanCommented = in.readInt() == 1;
        mCommentsAllowed = in.readInt() == 1;
        mIsSystem = in.readInt() == 1;
        mVisibleState = in.readString();
        mPhotos = in.createTypedArrayList(Photo.CREATOR);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public String toString() {
        return "Album{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mCoverUrl='" + mCoverUrl + '\'' +
                ", mUpdated='" + mUpdated + '\'' +
                ", mPhotoCounts=" + mPhotoCounts +
                ", mIsCurrent=" + mIsCurrent +
                ", mIsDefault=" + mIsDefault +
                ", mIsEnabled=" + mIsEnabled +
                ", mCanDeleted=" + mCanDeleted +
                ", mCanCommented=" + mCanCommented +
                ", mCommentsAllowed=" + mCommentsAllowed +
                ", mIsSystem=" + mIsSystem +
                ", mVisibleState='" + mVisibleState + '\'' +
                ", mPhotos=" + mPhotos +
                '}';
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // A null json is handed to LogHelper before any field is read.
        if (json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        // optInt and optBoolean fall back to 0 and false for absent or mistyped keys, so a sparse
        // object yields zeros rather than an exception.
        mId = json.optInt("id");
        mName = json.optString("name");
        mCoverUrl = json.optString("coverUrl");
        mUpdated = json.optString("updated");
        mPhotoCounts = json.optInt("photoCounts");
        mIsCurrent = json.optBoolean("current");
        mIsDefault = json.optBoolean("default");
        mIsEnabled = json.optBoolean("enable");
        mCanDeleted =  json.optBoolean("canDeleted");
        mCanCommented = json.optBoolean("commentState");
        mCommentsAllowed = json.optBoolean("newCommentsAllowed");
        mIsSystem = json.optBoolean("isSystem");
        mVisibleState = json.optString("visibleState");

        extractPhotos(json);
    }

    private void extractPhotos(JSONObject json) throws JSONException {
        // When the key is absent, the existing mPhotos is left as it is, whether it came from
        // setPhotos or from an earlier extract.
        if (json.has("photos")) {
            // An existing list is cleared and refilled rather than replaced, so a list passed in
            // through setPhotos is emptied and refilled as well.
            if (mPhotos == null) {
                mPhotos = new ArrayList<>();
            } else {
                mPhotos.clear();
            }

            // getJSONArray and getJSONObject throw JSONException if photos is not an array or an
            // element is not an object; photos added before the failure stay in the list.
            JSONArray photosArray = json.getJSONArray("photos");
            JSONObject photoJson;
            Photo photo;

            for(int i = 0, size = photosArray.length(); i < size; i++) {
                photoJson = photosArray.getJSONObject(i);

                photo = new Photo();
                photo.extract(photoJson);

                mPhotos.add(photo);
            }
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPhotosCount(int newCount) {
        mPhotoCounts = newCount;
    }

    /**
     * Stores the caller's list itself, so a later extract call with a photos key clears and
     * refills that same list.
     */
    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
    }

}

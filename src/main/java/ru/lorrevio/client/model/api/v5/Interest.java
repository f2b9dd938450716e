/*
 * Models one selectable interest with an id, a title and an iLike flag, built by Gson, by the
 * public constructor or from a Parcel. The flag is the only state that changes after construction:
 * setSelected sets it, and Interests.getInterests filters on isSelected. Interests order by id,
 * which InterestsItem relies on when it sorts its list.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IInterest;

public class Interest implements Comparable<Interest>, IInterest {


    public Interest(long id, String title, boolean iLike) {
        this.mId = id;
        this.mTitle = title;
        this.mILike = iLike;
    }

    @SerializedName("title")
    private String mTitle;
    @SerializedName("iLike")
    private boolean mILike;
    @SerializedName("id")
    private Long mId;


    public long getId() {
        return mId;
    }

    public boolean isSelected() {
        return mILike;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSelected(boolean selected) {
        mILike = selected;
    }


    public static final Parcelable.Creator<Interest> CREATOR = new Parcelable.Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel source) {
            return new Interest(source);
        }

        @Override
        public Interest[] newArray(int size) {
            return new Interest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor turns any non-zero
        // byte back into true.
        dest.writeByte((byte) (mILike ? 1 : 0));
        dest.writeLong(mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Interest(Parcel in) {
        this.mTitle = in.readString();
        this.mILike = in.readByte() != 0;
        this.mId = in.readLong();
    }


    /**
     * Orders by id ascending, so interests with ids 9, 2 and 5 sort to 2, 5, 9.
     */
    @Override
    public int compareTo(@NonNull Interest another) {
        return mId.compareTo(another.mId);
    }
}

/*
 * Gson model of one stream listing: id, caption, share and background URLs, view and comment
 * counters, author profile, creation date, and featured and ignored flags. It also travels between
 * Android components as a Parcelable. The creation time is kept as a Date and exposed as Unix
 * seconds, and getStreamDuration subtracts it from a caller-supplied server time. writeToParcel
 * and the Parcel constructor must keep the same field order and types.
 */
package ru.lorrevio.client.model.api.v6.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.v6.Profile;

/**
 * JSON:
 * {
 *      "id":9,
 *      "caption":"Some text",
 *      "shareUrl":"https:\/\/stream.example\/test_stream_9\/",
 *      "backgroundUrl":"https:\/\/via.placeholder.com\/400x400\/ffd600\/664d57",
 *      "featured":false,
 *      "viewsCount": 2365,
 *      "commentsCount": 12,
 *      "created": "2017-04-03T14:06:07+00:00",
 *      "author": { ... }
 * },
 */
public class StreamInfo implements IStreamInfo {

    @SerializedName("id")
    private int mId;

    @SerializedName("caption")
    private String mCaption;

    @SerializedName("shareUrl")
    private String mShareUrl;

    @SerializedName("viewsCount")
    private int mViewersCount;

    @SerializedName("commentsCount")
    private int mCommentsCount;

    @SerializedName("backgroundUrl")
    private String mBackgroundUrl;

    @SerializedName("author")
    private Profile mProfileAuthor;

    @SerializedName("created")
    private Date mCreatedAt;

    /**
     * The JSON "featured" flag is exposed through isRecommended.
     */
    @SerializedName("featured")
    private boolean mIsRecommended;

    @SerializedName("ignored")
    private boolean misIgnored;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getCaption() {
        return mCaption;
    }

    @Override
    public int getViewersCount() {
        return mViewersCount;
    }

    @Override
    public int getCommentsCount() {
        return mCommentsCount;
    }

    @Override
    public String getShareUrl() {
        return mShareUrl;
    }

    @Override
    public long getCreatedAt() {
        // Converts the Date's milliseconds to whole seconds by integer division, so 1,234,567 ms
        // gives 1,234. A missing "created" key leaves mCreatedAt null, and this call then throws
        // NullPointerException.
        return mCreatedAt.getTime() / 1000L;
    }

    @Override
    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    @Override
    public IProfile getAuthor() {
        return mProfileAuthor;
    }

    @Override
    public int getStreamDuration(long serverUtcTime) {
        // Expects serverUtcTime in the same seconds unit as getCreatedAt. For example, 5000 minus
        // a creation time of 4400 gives 600.
        long streamDuration = serverUtcTime - getCreatedAt();
        // Narrowing the long difference to int keeps only its low 32 bits when the value exceeds
        // int range.
        return (int) streamDuration;
    }

    @Override
    public boolean isRecommended() {
        return mIsRecommended;
    }

    @Override
    public boolean isIgnored() {
        return misIgnored;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mCaption);
        dest.writeString(this.mShareUrl);
        dest.writeInt(this.mViewersCount);
        dest.writeInt(this.mCommentsCount);
        dest.writeString(this.mBackgroundUrl);
        // The author is nested as a Parcelable and read back with Profile's class loader.
        dest.writeParcelable(this.mProfileAuthor, flags);
        // Written as full milliseconds, not the seconds returned by getCreatedAt, so the round
        // trip keeps sub-second precision. A null date throws here.
        dest.writeLong(this.mCreatedAt.getTime());
        // Each boolean is written as a single byte, 1 for true, and read back as true for any
        // non-zero byte.
        dest.writeByte(this.mIsRecommended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.misIgnored ? (byte) 1 : (byte) 0);
    }

    public StreamInfo() {
    }

    protected StreamInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Reordering either side
        // shifts every later value.
        this.mId = in.readInt();
        this.mCaption = in.readString();
        this.mShareUrl = in.readString();
        this.mViewersCount = in.readInt();
        this.mCommentsCount = in.readInt();
        this.mBackgroundUrl = in.readString();
        this.mProfileAuthor = in.readParcelable(Profile.class.getClassLoader());
        this.mCreatedAt = new Date(in.readLong());
        this.mIsRecommended = in.readByte() != 0;
        this.misIgnored = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StreamInfo> CREATOR = new Parcelable.Creator<StreamInfo>() {
        @Override
        public StreamInfo createFromParcel(Parcel source) {
            return new StreamInfo(source);
        }

        @Override
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };
}

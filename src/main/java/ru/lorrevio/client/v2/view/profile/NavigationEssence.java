/*
 * Holds the ids of the previous, next and last profile in a browsing sequence, plus a timestamp.
 * It can be created three ways: through Builder, through Gson using the prev_id, next_id, last_id
 * and timestamp keys, or by reading a Parcel. The no-argument constructor sets the three ids to
 * -1, but Builder fields start at 0. So new NavigationEssence() yields -1 ids, while new
 * Builder().build() yields 0 ids and timestamp 0. Gson uses the no-argument constructor when one
 * exists, so ids absent from the JSON stay at -1.
 */
package ru.lorrevio.client.v2.view.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NavigationEssence implements Parcelable {

    @SerializedName("prev_id")
    private int prevId;

    @SerializedName("next_id")
    private int nextId;

    @SerializedName("last_id")
    private int lastId;

    @SerializedName("timestamp")
    private long timestamp;

    public NavigationEssence() {
        prevId = -1;
        nextId = -1;
        lastId = -1;
    }

    public NavigationEssence(Builder builder) {
        prevId = builder.prevId;
        nextId = builder.nextId;
        lastId = builder.lastId;
        timestamp = builder.timestamp;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: three ints, then a long.
     * Changing either method alone misaligns the values.
     */
    private NavigationEssence(Parcel source) {
        prevId = source.readInt();
        nextId = source.readInt();
        lastId = source.readInt();
        timestamp = source.readLong();
    }

    public int getSearchProfilePrevId() {
        return prevId;
    }

    public int getSearchProfileNextId() {
        return nextId;
    }

    public int getSearchProfileLastId() {
        return lastId;
    }

    public long getSearchTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // toString returns the same JSON as toJson, so logging an instance prints its serialized
        // form.
        return toJson();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static NavigationEssence fromJson(String json) {
        return new Gson().fromJson(json, NavigationEssence.class);
    }

    /**
     *
     * Parcelable implementation
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(prevId);
        out.writeInt(nextId);
        out.writeInt(lastId);
        out.writeLong(timestamp);
    }

    public static final Creator<NavigationEssence> CREATOR = new Creator<NavigationEssence>() {
        public NavigationEssence createFromParcel(Parcel source) {
            return new NavigationEssence(source);
        }

        public NavigationEssence[] newArray(int size) {
            return new NavigationEssence[size];
        }
    };

    /**
     * Each setter returns the same builder for chaining. Fields that are never set stay at 0, not
     * -1.
     */
    public static class Builder{

        private int prevId;
        private int nextId;
        private int lastId;
        private long timestamp;

        public Builder setSearchProfilePrevId(int prevId) {
            this.prevId = prevId;
            return this;
        }

        public Builder setSearchProfileNextId(int nextId) {
            this.nextId = nextId;
            return this;
        }

        public Builder setSearchProfileLastId(int lastId) {
            this.lastId = lastId;
            return this;
        }

        public Builder setSearchTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public NavigationEssence build() {
            return new NavigationEssence(this);
        }

    }
}

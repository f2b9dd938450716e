/*
 * Holds one notification subscription entry: id, name, description and a subscribed flag. Gson
 * fills it, and Parcelable lets it pass between Android components. setSubscribed is the only
 * mutator. equals and hashCode ignore the flag, so toggling it keeps an entry equal to its earlier
 * state and keeps its hash stable inside sets or maps. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;

public class NotificationSubscription extends RetrofitResponseApi6 implements Parcelable, INotificationSubscription {

    public static final Creator<NotificationSubscription> CREATOR = new Creator<NotificationSubscription>() {

        @Override
        public NotificationSubscription createFromParcel(Parcel source) {
            return new NotificationSubscription(source);
        }

        @Override
        public NotificationSubscription[] newArray(int size) {
            return new NotificationSubscription[size];
        }
    };

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("subscribed")
    private boolean subscribed;

    @SerializedName("description")
    private String description;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a base instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NotificationSubscription that = (NotificationSubscription) o;

        // Compares id first, then name and description with null-safe checks; subscribed is
        // deliberately outside the comparison.
        if (id != that.id) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves, then mixes in name
        // and description with the multiplier 31; a null string contributes 0. Like equals, it
        // skips subscribed.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes the subscribed flag even though equals ignores it.
        return "NotificationSubscription{" +
                "mId=" + id +
                ", mName='" + name + '\'' +
                ", mDescription='" + description + '\'' +
                ", mIsSubscribed=" + subscribed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, subscribed as one byte, then description. The Parcel
        // constructor reads in exactly this order, so any change must be made in both places.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public NotificationSubscription() {
    }

    protected NotificationSubscription(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written.
        this.subscribed = in.readByte() != 0;
        this.description = in.readString();
    }
}

package ru.lorrevio.client.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the notifications feed: its name, the tag its notifications are requested by, and the
 * notifications of the requested page.
 */
public class NotificationSection implements Parcelable {

    public static final Parcelable.Creator<NotificationSection> CREATOR = new Parcelable.Creator<NotificationSection>() {
        public NotificationSection createFromParcel(Parcel in) {
            return new NotificationSection(in);
        }

        public NotificationSection[] newArray(int size) {
            return new NotificationSection[size];
        }
    };

    @SerializedName("tag")
    public String tag;

    @SerializedName("name")
    public String name;

    @SerializedName("notifications")
    public List<Notification> notifications;

    /**
     * Read order mirrors writeToParcel: tag, name, then the notifications.
     */
    public NotificationSection(Parcel parcel) {
        tag = parcel.readString();
        name = parcel.readString();
        notifications = new ArrayList<>();
        parcel.readTypedList(notifications, Notification.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(tag);
        parcel.writeString(name);
        parcel.writeTypedList(notifications);
    }
}

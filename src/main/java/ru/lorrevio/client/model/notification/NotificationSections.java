/*
 * Groups a title with a list of notification sections that Gson reads from the "items" key. Both
 * travel through a Parcel as a string followed by a parcelable array.
 */
package ru.lorrevio.client.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class NotificationSections implements Parcelable {

    public static final Parcelable.Creator<NotificationSections> CREATOR = new Parcelable.Creator<NotificationSections>() {
        public NotificationSections createFromParcel(Parcel in) {
            return new NotificationSections(in);
        }

        public NotificationSections[] newArray(int size) {
            return new NotificationSections[size];
        }
    };

    public String title;

    @SerializedName("items")
    public List<NotificationSection> sections;

    public NotificationSections(Parcel parcel) {
        title = parcel.readString();
        // NotificationSection's class loader lets the array elements be rebuilt from the parcel.
        Parcelable[] parcelables = parcel.readParcelableArray(NotificationSection.class.getClassLoader());
        // The elements arrive as a Parcelable array, so they are copied into a typed array first;
        // the resulting list has a fixed size, and adding or removing entries throws.
        sections = Arrays.asList(Arrays.copyOf(parcelables, parcelables.length, NotificationSection[].class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // Needs sections to be non-null, because its size and contents are written out.
        parcel.writeParcelableArray(sections.toArray(new NotificationSection[sections.size()]), i);
    }
}

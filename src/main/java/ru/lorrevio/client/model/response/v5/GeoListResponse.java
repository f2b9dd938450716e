/*
 * Holds a named list of geographic items under a parent item, and passes name, parent and the list
 * through a Parcel in that order.
 */
package ru.lorrevio.client.model.response.v5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.model.response.MambaResponseApi5;

public class GeoListResponse extends MambaResponseApi5 implements Parcelable {

    public String name;
    public GeoItem parent;
    public List<GeoItem> locations;

    public GeoListResponse() {
    }

    public GeoListResponse(Parcel in) {
        name = in.readString();
        parent = in.readParcelable(GeoItem.class.getClassLoader());
        // The parcel returns a Parcelable[], so copy it into a typed array
        Parcelable[] parcelables = in.readParcelableArray(GeoItem.class.getClassLoader());
        // Arrays.asList returns a fixed-size list, so adding to or removing from locations after
        // unparcelling throws UnsupportedOperationException.
        locations = Arrays.asList(Arrays.copyOf(parcelables, parcelables.length, GeoItem[].class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // locations must be non-null before parcelling, because toArray is called on it; the
        // inherited response fields are not written.
        dest.writeString(name);
        dest.writeParcelable(parent, flags);
        dest.writeParcelableArray(locations.toArray(new GeoItem[locations.size()]), flags);
    }

    public static final Creator<GeoListResponse> CREATOR = new Creator<GeoListResponse>() {
        @Override
        public GeoListResponse createFromParcel(Parcel in) {
            return new GeoListResponse(in);
        }

        @Override
        public GeoListResponse[] newArray(int size) {
            return new GeoListResponse[size];
        }
    };
}

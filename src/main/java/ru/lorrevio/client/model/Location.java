/*
 * A key and value pair for a location, compared on both fields and shown through its value. It
 * implements Parcelable directly rather than MambaModel, so it has no JSON extract.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Класс для хранения названия и кода некоторой локации
 */
public class Location implements Parcelable {

    public String key;
    public String val;

    private int hashCode;

    public Location() {
        // Starts with empty strings rather than nulls.
        this("", "");
    }

    public Location(String key, String val) {
        this.key = key;
        this.val = val;
    }

    @Override
    public String toString() {
        // Returns only val, so a Location shown as text gives its value without the key.
        return val;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass with the same key and val also counts as
        // equal.
        if (!(o instanceof Location)) return false;

        Location location = (Location) o;

        if (key != null ? !key.equals(location.key) : location.key != null) return false;
        if (val != null ? !val.equals(location.val) : location.val != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is computed on the first call and cached, with 0 meaning not computed yet. A
        // later change to the public key or val does not refresh the cached value. With both
        // fields null the result is 137, then 4247, then 131657.
        if (hashCode == 0) {
            int result = 137;
            result = 31 * result + (key != null ? key.hashCode() : 0);
            result = 31 * result + (val != null ? val.hashCode() : 0);
            hashCode = result;
        }
        return hashCode;
    }

    /**
     * Sets only key and val. The cached hash starts at 0 and is computed on the first hashCode
     * call.
     */
    private Location(Parcel source) {
        key = source.readString();
        val = source.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(val);
    }
}

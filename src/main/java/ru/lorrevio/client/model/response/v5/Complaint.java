/*
 * Describes a complaint about an entity, with a cause code, entity id, kind string and free text.
 * It is filled from JSON or restored from a Parcel in the order cause, entityId, kind, text. The
 * nested Kind enum lists the wire strings a kind can take.
 */
package ru.lorrevio.client.model.response.v5;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class Complaint implements MambaModel {

    public static final Parcelable.Creator<Complaint> CREATOR = new Parcelable.Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
    public int cause;
    public int entityId;
    /**
     * Held as a plain string; Kind.equalsName checks it against one enum constant.
     */
    public String kind;
    public String text;

    public Complaint() {
    }

    public Complaint(Parcel in) {
        cause = in.readInt();
        entityId = in.readInt();
        kind = in.readString();
        text = in.readString();
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        cause = json.optInt("cause");
        entityId = json.optInt("entityId");
        kind = json.optString("kind");
        text = json.optString("text");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cause);
        dest.writeInt(entityId);
        dest.writeString(kind);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum Kind {
        ANKETA("anketa"), MESSAGE("message"), PHOTO("photo"), DIARY("diary");

        private final String name;

        Kind(String name) {
            this.name = name;

        }

        /**
         * Case-sensitive match on the wire string: PHOTO.equalsName("photo") is true, "PHOTO"
         * gives false, and null gives false.
         */
        public boolean equalsName(String otherName) {
            return otherName == null ? false : name.equals(otherName);
        }

        /**
         * Returns the lowercase wire string, for example "anketa", rather than the constant name.
         */
        public String toString() {
            return this.name;
        }
    }

}

/*
 * Extends AbstractParticipant with photoline data: a lid value, a greeting, location and photo
 * strings, and a VIP flag. extract and writeToParcel each run the superclass step first and then
 * handle the fields declared here, so the parent's parcel layout always comes before these five
 * values.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotolineParticipant extends AbstractParticipant {

    public int lid;
    public String greeting;
    public String location;
    public String photo;
    public boolean isVIP;

    @SuppressWarnings("UnusedDeclaration")
    public PhotolineParticipant() {
    }

    /**
     * super(in) must consume the parent's fields first because writeToParcel writes them first.
     * The remaining reads follow writeToParcel's order exactly.
     */
    private PhotolineParticipant(Parcel in) {
        super(in);
        lid = in.readInt();
        greeting = in.readString();
        location = in.readString();
        photo = in.readString();
        isVIP = in.readInt() == 1 ? true : false;
    }

    public static final Creator<PhotolineParticipant> CREATOR = new Creator<PhotolineParticipant>() {
        @Override
        public PhotolineParticipant createFromParcel(Parcel in) {
            return new PhotolineParticipant(in);
        }

        @Override
        public PhotolineParticipant[] newArray(int size) {
            return new PhotolineParticipant[size];
        }
    };

    @Override
    public void extract(JSONObject json) throws JSONException {
        super.extract(json);

        // Absent keys leave 0, an empty string or false rather than throwing.
        lid             = json.optInt   (   "lid"       );
        greeting        = json.optString(   "greeting"  );
        location        = json.optString(   "location"  );
        photo           = json.optString(   "photo"     );
        // The JSON key is "isVip", while the field is named isVIP.
        isVIP           = json.optBoolean(  "isVip"     );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(lid);
        dest.writeString(greeting);
        dest.writeString(location);
        dest.writeString(photo);
        dest.writeInt(isVIP ? 1 : 0);
    }

    /**
     * Prints only the fields declared here and leaves out those of AbstractParticipant.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PhotolineParticipant{");
        sb.append("lid=").append(lid);
        sb.append(", greeting='").append(greeting).append('\'');
        sb.append(", location='").append(location).append('\'');
        sb.append(", photo='").append(photo).append('\'');
        sb.append(", isVIP=").append(isVIP);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

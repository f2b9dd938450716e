/*
 * Represents one notification received as JSON, filled through extract and carried between Android
 * components as a Parcelable. The private parcel constructor and writeToParcel must keep the same
 * field order. Only the type, creation time, title and message are exposed through getters.
 */
package ru.lorrevio.client.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class Notification implements MambaModel {
    /**
     * id of the notification
     */
    private int oid;

    /**
     * title of the notification
     */
    private String title;

    /**
     * create time of the notification
     */
    private String createTime;

    /**
     * read time of the notification
     */
    private String readTime;

    /**
     * type of the notification
     */
    private String type;

    /**
     * id of the user
     */
    private int userId;

    /**
     * whether the notification is new
     */
    private boolean isNew;

    /**
     * id of the subject
     */
    private int subjectId;

    /**
     * group id of the subject
     */
    private int subjectGroupId;

    /**
     * message of the notification
     */
    private String message;

    public Notification() {
    }

    /**
     * Reads ten fields in the order writeToParcel writes them; isNew comes back true only when the
     * stored int is 1.
     */
    private Notification(Parcel in) {
        oid = in.readInt();
        title = in.readString();
        createTime = in.readString();
        readTime = in.readString();
        type = in.readString();
        userId = in.readInt();
        isNew = (in.readInt() == 1);
        subjectId = in.readInt();
        subjectGroupId = in.readInt();
        message = in.readString();
    }

    /**
     * Each key is read with an opt getter, so an absent key gives 0, false or an empty string
     * instead of an exception; the times stay as the text that was sent and are not parsed.
     */
    @Override
    public void extract(JSONObject object) throws JSONException {
        oid = object.optInt("oid");
        title = object.optString("title");
        createTime = object.optString("createTime");
        readTime = object.optString("readTime");
        type = object.optString("type");
        userId = object.optInt("userId");
        isNew = object.optBoolean("isNew");
        subjectId = object.optInt("subjectId");
        subjectGroupId = object.optInt("subjectGroupId");
        message = object.optString("message");
    }

    /**
     * isNew is written as 1 or 0, which the parcel constructor turns back into a boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(oid);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(readTime);
        dest.writeString(type);
        dest.writeInt(userId);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(subjectId);
        dest.writeInt(subjectGroupId);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel, going through the private constructor.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * Returns the raw type text, which is empty after extract if the JSON lacked the key.
     */
    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Models a message folder with its counters and permission flags, filled either by Gson through
 * the SerializedName keys or by extract from a JSONObject. It is passed between components as a
 * Parcelable. Two folders are equal when their id and name match, and toFolderOptions copies the
 * identity fields into the lighter FolderOptions.
 */
package ru.lorrevio.client.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class MessageFolder implements MambaModel {
    public int id; /*{ "type": "integer", "description": "Id of the folder" }*/
    public String name; /*{ "type": "string", "description": "Title of the folder" } */
    @SerializedName("unread")
    public int unreadMessages; /*{ "type": "integer", "description": "Count of unread messages in the folder" } */
    @SerializedName("count")
    public int totalMessages; /*{ "type": "integer", "description": "Total count of messages in the folder" } */
    @SerializedName("canClear")
    public boolean isCleanable; /*{ "type": "boolean", "description": "If true, the folder can be cleaned, false - else" } */
    @SerializedName("canDelete")
    public boolean isDeletable; /*{ "type": "boolean", "description": "If true, the folder can be deleted, false - else" } */
    @SerializedName("canEdit")
    public boolean isEditable; /*{ "type": "boolean", "description": "If true, the folder can be edited, false - else" } */
    public String iconName; /*{ "type": "string", "description": "folder icon name" } */
    public MessageFolder() {}

    /**
     * Reads eight values in the order writeToParcel writes them; each of the three flags travels
     * as an int, where 1 means true and any other value false.
     */
    public MessageFolder(Parcel in) {
        id = in.readInt();
        name = in.readString();
        unreadMessages = in.readInt();
        totalMessages = in.readInt();
        isCleanable = (in.readInt() == 1);
        isDeletable = (in.readInt() == 1);
        isEditable = (in.readInt() == 1);
        iconName = in.readString();
    }

    /**
     * Absent keys fall back to 0, false or an empty string through the opt getters, so missing
     * fields raise no exception; isEditable is not read here and keeps its earlier value.
     */
    @Override
    public void extract(JSONObject object) throws JSONException {
        this.id = object.optInt("id");
        this.name = object.optString("name");
        this.unreadMessages = object.optInt("unread");
        this.totalMessages = object.optInt("count");
        this.isCleanable = object.optBoolean("cleanable");
        this.isDeletable = object.optBoolean("canDeleted");
        this.iconName = object.optString("iconName");
    }

    /**
     * True only for a positive unread count; zero and negative counts both report none.
     */
    public boolean hasUnreadMessages() {
        return this.unreadMessages > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(unreadMessages);
        dest.writeInt(totalMessages);
        dest.writeInt((isCleanable ? 1 : 0));
        dest.writeInt((isDeletable ? 1 : 0));
        dest.writeInt((isEditable ? 1 : 0));
        dest.writeString(iconName);
    }

    /**
     * Identity is id plus name, and the counters, flags and icon are ignored; a folder with a null
     * name equals no other folder, though the same reference still matches on the first check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageFolder)) return false;

        MessageFolder that = (MessageFolder) o;
        if (id != that.id) return false;

        if (name == null) return false;
        return name.equals(that.name);
    }

    /**
     * Combines the same two fields that equals compares, with a null name adding 0, so equal
     * folders hash alike.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);

        return result;
    }

    public static final Creator<MessageFolder> CREATOR = new Creator<MessageFolder>() {
        @Override
        public MessageFolder createFromParcel(Parcel in) {
            return new MessageFolder(in);
        }

        @Override
        public MessageFolder[] newArray(int size) {
            return new MessageFolder[size];
        }
    };

    /**
     * Lowercases the icon name before comparing it with "income", so any letter case matches;
     * iconName must be non-null here.
     */
    public boolean isGeneralFolder() {
        return TextUtils.equals(iconName.toLowerCase(), "income");
    }

    /**
     * Copies only id, name and icon name; the counters and flags are dropped.
     */
    public FolderOptions toFolderOptions() {
        return new FolderOptions(id, name, iconName);
    }

    @Override
    public String toString() {
        return "MessageFolder{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", unreadMessages=" + unreadMessages +
                ", totalMessages=" + totalMessages +
                ", isCleanable=" + isCleanable +
                ", isDeletable=" + isDeletable +
                ", isEditable=" + isEditable +
                ", iconName='" + iconName + '\'' +
                '}';
    }
}

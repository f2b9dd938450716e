/*
 * Holds one chat message read from JSON by Gson and passes it between Android components as a
 * Parcelable. The Parcel constructor reads back exactly the sequence that writeToParcel writes, so
 * the two must always change together. The nested options object is not parcelled field by field:
 * it is stored as a Gson JSON string and parsed again on read. Callers that render images first
 * call setImageUrlFormat, which passes the URL template down to the options.
 */
package ru.lorrevio.client.model.api.v5.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageOptions;

public class Message implements Parcelable, IMessage {

    @SerializedName("id")
    private int mId;

    @SerializedName("created")
    private String mTimeCreated;

    @SerializedName("incoming")
    private boolean mIsIncoming;

    @SerializedName("unread")
    private boolean mIsUnread;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("type")
    private MessageType mType;

    @SerializedName("options")
    private MessageOptions mMessageOptions;

    @SerializedName("folder_to_id")
    private int mFolderId;

    @SerializedName("contact_id")
    private int mContactId;

    @SerializedName("user_from_id")
    private int mFromUserId;

    /**
     * Reads the fields in the same order and with the same types as writeToParcel, since a
     * mismatch would shift every later read. CREATOR below calls it.
     */
    protected Message(Parcel in) {
        mId = in.readInt();
        mTimeCreated = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, so any non-zero byte reads back
        // as true.
        mIsIncoming = (in.readByte() != 0);
        mIsUnread = (in.readByte() != 0);
        mMessage = in.readString();
        mType = (MessageType) in.readSerializable();
        // A null options object is written as the JSON literal null and reads back as null.
        // Transient fields of MessageOptions are skipped here and rebuilt lazily after reading.
        mMessageOptions = new Gson().fromJson(in.readString(), MessageOptions.class);
        mFolderId = in.readInt();
        mContactId = in.readInt();
        mFromUserId = in.readInt();
    }

    /**
     * Hands the template to the options so their getImage can format URLs. When the message has no
     * options, this does nothing.
     */
    public void setImageUrlFormat(String imageUrlFormat) {
        if (null != mMessageOptions) {
            mMessageOptions.setImageUrlFormat(imageUrlFormat);
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getTimeCreated() {
        return mTimeCreated;
    }

    @Override
    public boolean isIncoming() {
        return mIsIncoming;
    }

    @Override
    public boolean isUnread() {
        return mIsUnread;
    }

    @Override
    public String getMessage() {
        // Returns HTML-decoded plain text, e.g. "a &amp; b" becomes "a & b". Null or empty text is
        // returned as is, without going through Html.fromHtml.
        return TextUtils.isEmpty(mMessage) ? mMessage : Html.fromHtml(mMessage).toString();
    }

    @Override
    public MessageType getType() {
        return mType;
    }

    @Override
    public IMessageOptions getOptions() {
        return mMessageOptions;
    }

    @Override
    public int getFolderId() {
        return mFolderId;
    }

    @Override
    public int getContactId() {
        return mContactId;
    }

    @Override
    public int getFromUserId() {
        return mFromUserId;
    }

    public void setIncoming(boolean isIncoming) {
        mIsIncoming = isIncoming;
    }

    public void setUnread(boolean isUnread) {
        mIsUnread = isUnread;
    }

    public void setTimeCreated(String timeCreated) {
        mTimeCreated = timeCreated;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setType(MessageType type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTimeCreated);
        dest.writeByte((byte) (mIsIncoming ? 1 : 0));
        dest.writeByte((byte) (mIsUnread ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeSerializable(mType);
        // Gson also writes the un-annotated URL template under its field name, so once set it
        // survives the Parcel round trip.
        dest.writeString(new Gson().toJson(mMessageOptions));
        dest.writeInt(mFolderId);
        dest.writeInt(mContactId);
        dest.writeInt(mFromUserId);
    }

    /**
     * Android uses this to rebuild messages from a Parcel. newArray only allocates the typed
     * array, whose slots start as null.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}

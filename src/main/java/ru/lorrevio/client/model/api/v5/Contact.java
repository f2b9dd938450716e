/*
 * Describes one chat contact: identifiers, the partner's Profile, flags for stopping and blocking
 * the chat, folder and message counters, and the last message. extract fills it from an org.json
 * object and requires a nested anketa object. writeToParcel and the private Parcel constructor
 * copy a fixed field sequence in the same order. Identity is the contact id alone: equals and
 * hashCode ignore every other field, so two snapshots of the same contact compare equal. Setters
 * for the last message and the counters let callers update a contact in place after it was parsed.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.api.ChatBlockType;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IRecipient;
import ru.lorrevio.client.model.api.v5.chat.Message;
import ru.lorrevio.client.util.LogHelper;

public class Contact implements MambaModel, IRecipient {
    public static final String FILTER_ALL = "all";
    public static final String FILTER_ONLINE = "online";
    @StringDef({FILTER_ALL, FILTER_ONLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Filter {}

    public static final String OUTGOING_ANY = "any";
    public static final String OUTGOING_POSITIVE = "positive";
    public static final String OUTGOING_ZERO = "zero";
    /**
     * Applies the same compile-time restriction to outgoing filters, covering three values.
     */
    @StringDef({OUTGOING_ANY, OUTGOING_POSITIVE, OUTGOING_ZERO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OutgoingFilter {}

    private static final String TAG = "Contact";

    @SerializedName("contactId")
    private int mContactId;

    @SerializedName("contactTypeId")
    private int mContactTypeId;

    @SerializedName("contactName")
    private String mContactName;

    @SerializedName("anketa")
    private Profile mProfile;

    @SerializedName("canStopChat")
    private boolean mCanStopChat;

    @SerializedName("stopChat")
    private boolean mStopChat;

    @SerializedName("stoppedChat")
    private boolean mStoppedChat;

    @SerializedName("isChatBlocked")
    private boolean mIsChatBlocked;

    @SerializedName("isMsgBlocked")
    private boolean mIsMsgBlocked;

    /**
     * Stored as the enum obtained from ChatBlockType.getByKey, both when parsing and when
     * unparcelling.
     */
    @SerializedName("chatBlockedKey")
    private ChatBlockType mChatBlockedKey;

    @SerializedName("chatBlockedReason")
    private String mChatBlockedReason;

    @SerializedName("folderId")
    private int mFolderId;

    @SerializedName("messages")
    private int mMessagesCount;

    @SerializedName("unread")
    private int mUnreadCount;

    @SerializedName("lastMessage")
    private Message mLastMessage;

    @SerializedName("lastMessageTimestamp")
    private long mTimestamp;

    @SerializedName("iconName")
    private String mIconName;

    public Contact() {
    }

    @Override
    public int getContactId() {
        return mContactId;
    }

    public int getContactTypeId() {
        return mContactTypeId;
    }

    @Override
    public String getContactName() {
        return mContactName;
    }

    /**
     * Nullable because extract is the only place that creates a Profile. A contact built with the
     * no-arg constructor has none, and the Parcel read can also return null.
     */
    @Nullable
    public Profile getProfile() {
        return mProfile;
    }

    public boolean canStopChat() {
        return mCanStopChat;
    }

    @Override
    public boolean isStopChat() {
        return mStopChat;
    }

    @Override
    public boolean isStoppedChat() {
        return mStoppedChat;
    }

    @Override
    public boolean isChatBlocked() {
        return mIsChatBlocked;
    }

    public boolean isMsgBlocked() {
        return mIsMsgBlocked;
    }

    @Override
    public ChatBlockType getChatBlockedKey() {
        return mChatBlockedKey;
    }

    @Override
    public String getChatBlockedReason() {
        return mChatBlockedReason;
    }

    @Override
    public int getFolderId() {
        return mFolderId;
    }

    @Override
    public int getMessagesCount() {
        return mMessagesCount;
    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount;
    }

    public String getIconName() {
        return mIconName;
    }

    @Override
    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public Message getLastMessage() {
        return mLastMessage;
    }

    @Override
    public void setLastMessage(IMessage lastMessage) {
        // Casts to the concrete Message, so any other IMessage implementation causes a
        // ClassCastException.
        mLastMessage = (Message) lastMessage;
    }

    @Override
    public void setUnreadCount(int count) {
        mUnreadCount = count;
    }

    @Override
    public void setMessagesCount(int messagesCount) {
        mMessagesCount = messagesCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        if (json == null) {
            // A null json is reported through LogHelper before any field is read.
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        mContactId = json.optInt("contactId");
        mContactTypeId = json.optInt("contactTypeId");
        mContactName = json.optString("contactName");

        // An existing Profile is reused and overwritten rather than replaced.
        if (mProfile == null) {
            mProfile = new Profile();
        }
        // getJSONObject throws JSONException when anketa is absent or not an object. In that case
        // the id, type and name are already updated, while every field after this line keeps its
        // previous value.
        mProfile.extract(json.getJSONObject("anketa"));

        mCanStopChat = json.optBoolean("canStopChat");
        mStopChat = json.optBoolean("stopChat");
        mStoppedChat = json.optBoolean("stoppedChat");
        mIsChatBlocked = json.optBoolean("isChatBlocked");
        mIsMsgBlocked = json.optBoolean("isMsgBlocked");
        // A missing key still reaches getByKey, which decides the resulting enum.
        mChatBlockedKey = ChatBlockType.getByKey(json.optString("chatBlockedKey"));
        mChatBlockedReason = json.optString("chatBlockedReason");
        mFolderId = json.optInt("folderId");
        // The JSON key messages holds the total count and unread holds the unread count; both
        // default to 0 when absent.
        mMessagesCount = json.optInt("messages");
        mUnreadCount = json.optInt("unread");
        mIconName = json.optString("iconName");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mContactId);
        dest.writeInt(mContactTypeId);
        dest.writeString(mContactName);
        // writeParcelable records the class with the profile and handles a null profile, matching
        // readParcelable in the constructor.
        dest.writeParcelable(mProfile, flags);
        dest.writeInt(mCanStopChat ? 1 : 0);
        dest.writeInt(mStopChat ? 1 : 0);
        dest.writeInt(mStoppedChat ? 1 : 0);
        dest.writeInt(mIsChatBlocked ? 1 : 0);
        dest.writeInt(mIsMsgBlocked ? 1 : 0);
        // A null block key is written as an empty string, so the reader always gets a string to
        // pass to getByKey.
        dest.writeString(mChatBlockedKey != null ? mChatBlockedKey.getType() : "");
        dest.writeString(mChatBlockedReason);
        dest.writeInt(mFolderId);
        dest.writeInt(mMessagesCount);
        dest.writeInt(mUnreadCount);
        dest.writeString(mIconName);
    }

    /**
     * Reads the same sequence that writeToParcel writes; any change in one must be mirrored in the
     * other at the same position.
     */
    private Contact(Parcel in) {
        mContactId = in.readInt();
        mContactTypeId = in.readInt();
        mContactName = in.readString();
        mProfile = in.readParcelable(Profile.class.getClassLoader());
        mCanStopChat = in.readInt() == 1;
        mStopChat = in.readInt() == 1;
        mStoppedChat = in.readInt() == 1;
        mIsChatBlocked = in.readInt() == 1;
        mIsMsgBlocked = in.readInt() == 1;
        mChatBlockedKey = ChatBlockType.getByKey(in.readString());
        mChatBlockedReason = in.readString();
        mFolderId = in.readInt();
        mMessagesCount = in.readInt();
        mUnreadCount = in.readInt();
        mIconName = in.readString();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public String toString() {
        return "ContactV5{" +
                "mContactId=" + mContactId +
                ", mContactTypeId=" + mContactTypeId +
                ", mContactName='" + mContactName + '\'' +
                ", mProfile=" + mProfile +
                ", mCanStopChat=" + mCanStopChat +
                ", mStopChat=" + mStopChat +
                ", mStoppedChat=" + mStoppedChat +
                ", mIsChatBlocked=" + mIsChatBlocked +
                ", mIsMsgBlocked=" + mIsMsgBlocked +
                ", mChatBlockedKey='" + mChatBlockedKey + '\'' +
                ", mChatBlockedReason='" + mChatBlockedReason + '\'' +
                ", mFolderId=" + mFolderId +
                ", mMessagesCount=" + mMessagesCount +
                ", mUnreadCount=" + mUnreadCount +
                ", mIconName=" + mIconName +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain Contact.
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        return mContactId == contact.mContactId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, for example contact 42 hashes to 42
        // in any hash-based collection.
        return mContactId;
    }

}

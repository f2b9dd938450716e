/*
 * Parcelable chat message contract: identity, sender, folder, read state, text, options and a
 * MessageType that tells which kind of message it is. The nested MessageType maps each wire name
 * to a constant in two ways: Gson uses the @SerializedName on each constant, and getTypeByString
 * matches a raw string by hand. IMessageOptions holds the extras that depend on the kind, such as
 * gift, sticker, location or attached photo data.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public interface IMessage extends Parcelable {
    boolean isIncoming();

    int getContactId();

    int getId();

    int getFromUserId();

    String getTimeCreated();

    boolean isUnread();

    int getFolderId();

    String getMessage();

    IMessageOptions getOptions();

    MessageType getType();

    enum MessageType {
        @SerializedName("Message")              TEXT("Message"),
        @SerializedName("Wink")                 WINK("Wink"),
        @SerializedName("StopChat")             STOP("StopChat"),
        @SerializedName("Gift")                 GIFT("Gift"),
        @SerializedName("Sticker")              STICKER("Sticker"),
        @SerializedName("LocationMessage")      LOCATION("LocationMessage"),
        @SerializedName("PhotoComment")         PHOTO_COMMENT("PhotoComment"),
        @SerializedName("AttachPhoto")          ATTACHED_PHOTO("AttachPhoto"),
        @SerializedName("NonAlbumAttachPhoto")  VERIFICATION_PHOTO("NonAlbumAttachPhoto"),
        @SerializedName("IncognitoRequest")     INCOGNITO_REQUEST("IncognitoRequest"),
        @SerializedName("IncognitoResponse")    INCOGNITO_RESPONSE("IncognitoResponse"),
        @SerializedName("VipPresent")           VIP_PRESENT("VipPresent"),
        @SerializedName("VipProlong")           VIP_PROLONG("VipProlong"),
        @SerializedName("MakeTopPresent")       TOP_PRESENT("MakeTopPresent"),
        @SerializedName("Icebreak")             ICEBREAK("Icebreak"),
        @SerializedName("PhotoRateNotify")      PHOTO_RATE("PhotoRateNotify"),
        @SerializedName("VoiceChat")            VOICE_CHAT("VoiceChat"),
        @SerializedName("PlacecardInvite")      PLACECARD_INVITE("PlacecardInvite"),
        @SerializedName("ApplicationMessage")   APPLICATION_MESSAGE("ApplicationMessage"),
        @SerializedName("System")               SYSTEM("System"),
        @SerializedName("Support")              SUPPORT("Support"),
        @SerializedName("MutualLike")           MUTUAL_LIKE("MutualLike"),
        @SerializedName("Answer")               ANSWER("Answer"),
        @SerializedName("Smski")                SMSKI("Smski"),
        @SerializedName("Undefined")            UNDEFINED("Undefined"),
        @SerializedName("QuestionLike")         QUESTION_LIKE("QuestionLike"),
        @SerializedName("VipEndPresent")        VIP_END_PRESENT("VipEndPresent"),
        @SerializedName("ElectionsMatch")       MUTUAL_ELECTION_LIKE("ElectionsMatch"),
        @SerializedName("ProfileLink")          PROFILE_LINK("ProfileLink");

        private String mTextType;

        MessageType(String textType) {
            this.mTextType = textType;
        }

        /**
         * Returns the wire name, e.g. "StopChat" for STOP.
         */
        public String getTextType(){
            return mTextType;
        }

        /**
         * Scans the constants in declaration order and returns the first whose wire name equals
         * the argument ignoring case, so "stopchat" yields STOP. An unmatched string, including
         * null, falls back to TEXT rather than UNDEFINED.
         */
        public static MessageType getTypeByString(String messageType){
            for (MessageType type: MessageType.values()) {
                if (type.getTextType().equalsIgnoreCase(messageType)){
                    return type;
                }
            }
            return TEXT;
        }
    }
}

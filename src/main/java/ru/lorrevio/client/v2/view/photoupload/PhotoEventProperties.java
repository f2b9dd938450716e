/*
 * Carries the outcome of a photo upload through a Bundle. writeArgs stores an album id, a
 * recipient id and a success flag under fixed keys, and readArgs rebuilds an instance from them.
 * NO_ID (-1) in either id marks its absence, which forMainPhoto and forChat test. For example,
 * writeArgs(true, b) stores -1 and -1, so the instance read back has forMainPhoto true and forChat
 * false.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.os.Bundle;

import ru.lorrevio.client.util.LogHelper;

public class PhotoEventProperties {

    private static final String TAG = "PhotoEventProperties";

    protected static final int NO_ID = -1;

    protected static final String BUNDLE_KEY_ALBUM_ID = "photo.event.properties.album.id";

    protected static final String BUNDLE_KEY_RECIPENT_ID = "photo.event.properties.for.profile";

    protected static final String BUNDLE_KEY_SUCCEED = "photo.event.properties.succeed";

    /**
     * Id of album where photo uploaded. NO_ID if photo is the main photo
     */
    private int albumId;

    /**
     * Id of recipent of photo
     */
    private int recipientId;

    private boolean succeed;

    protected PhotoEventProperties(int albumId, int recipientId, boolean succeed) {
        this.albumId = albumId;
        this.recipientId = recipientId;
        this.succeed = succeed;
    }

    /**
     * @return if photo for main photo
     */
    public boolean forMainPhoto() {
        return albumId == NO_ID;
    }

    /**
     * @return if photo is for chat (recipient id is set)
     */
    public boolean forChat() {
        return recipientId != NO_ID;
    }

    /**
     * @return album id or NO_ID if photo is the main photo
     */
    public int getAlbumId() {
        return albumId;
    }

    public int getRecepentId() {
        return recipientId;
    }

    public boolean isSucceed() {
        return succeed;
    }

    @Override
    public String toString() {
        return String.format("EventProperties: " +
                        "For main photo: %b, for chat: %b. " +
                        "Album, recipient id: %d, %d. " +
                        "Succeed: %b",
                forMainPhoto(), forChat(), albumId, recipientId, succeed);
    }

    /**
     * Returns null rather than throwing when the bundle is null or incomplete, so callers must
     * check the result.
     */
    public static PhotoEventProperties readArgs(Bundle args) {
        LogHelper.v(TAG, "Read event properties...");
        if (args == null) {
            LogHelper.w(TAG, "Null args for event properties");
            return null;
        } else { // Read properties
            // Here -13 marks a missing key, so an instance is returned only when both ids are
            // present. Any stored value equal to -13 is also treated as missing and yields null.
            final int albumId = args.getInt(BUNDLE_KEY_ALBUM_ID, -13);
            final int recipientId = args.getInt(BUNDLE_KEY_RECIPENT_ID, -13);
            if (albumId == -13 || recipientId == -13) {
                LogHelper.w(TAG, "Some of arguments missed. Album, recipient id: " + albumId + ", " + recipientId);
                return null;
            }

            // Unlike the ids, the success flag is optional and is read as true when absent.
            final boolean succeed = args.getBoolean(BUNDLE_KEY_SUCCEED, true);
            PhotoEventProperties properties = new PhotoEventProperties(albumId, recipientId, succeed);

            LogHelper.d(TAG, "Return properties: " + properties);

            return properties;
        }
    }

    /**
     * Write event properties to the bundle
     */
    public static void writeArgs(int albumId, int recipientId, boolean succeed, Bundle args) {
        LogHelper.v(TAG, String.format("Write args. albumId: %d, recipientId: %d, Succeed: %b", albumId, recipientId, succeed));
        args.putInt(BUNDLE_KEY_ALBUM_ID, albumId);
        args.putInt(BUNDLE_KEY_RECIPENT_ID, recipientId);
        args.putBoolean(BUNDLE_KEY_SUCCEED, succeed);
    }

    /**
     * Writes NO_ID as the recipient. For example, writeArgs(5, false, b) reads back with
     * getAlbumId 5, forMainPhoto false and forChat false.
     */
    public static void writeArgs(int albumId, boolean succeed, Bundle args) {
        writeArgs(albumId, NO_ID, succeed, args);
    }

    /**
     * Writes NO_ID for both ids, so the event reads back as a main-photo upload that is not tied
     * to a chat.
     */
    public static void writeArgs(boolean succeed, Bundle args) {
        writeArgs(NO_ID, NO_ID, succeed, args);
    }
}

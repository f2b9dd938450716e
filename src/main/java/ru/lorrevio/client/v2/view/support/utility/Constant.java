/*
 * Shared sentinel and special id values for anketas, visitors, messages, folders, photos and
 * albums.
 */
package ru.lorrevio.client.v2.view.support.utility;

public class Constant {

    public static final int SELF_ANKETA_ID = 0;

    public static final int BAD_ANKETA_ID = -1;

    public static final int BAD_VISITOR_ID = -1;

    public static final int BAD_MESSAGE_ID = -1;

    public static final int BAD_FOLDER_ID = -1;

    public static final int ALL_FOLDER_ID = 0;

    /**
     * The album values -2, -1, 0 and 1 are all different, so a single int can mark a bad, main,
     * new or merged album.
     */
    public static final int BAD_PHOTO_ID = -3;

    public static final int BAD_ALBUM_ID = -2;

    public static final int MAIN_ALBUM_ID = -1;

    public static final int NEW_ALBUM_ID = 0;

    public static final int MERGED_ALBUM_ID = 1;
}

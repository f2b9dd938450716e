/*
 * Holds folder-trait and menu-type constants, plus helpers that turn trait name strings into
 * integer keys, pick the empty-page type for a folder and page, and parse timestamps leniently.
 * The integer trait keys are the values that the mediator's page and menu logic switches on.
 */
package ru.lorrevio.client.v2.view.contacts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;

public class ContactsUtility {

    private static final String LOG_TAG = "ContactsUtility";

    public static final int PLACE_IN_SEARCH_LIMIT = 200;

    public static final String FOLDER_TRAIT_IGNORED = "VipBlocked";
    public static final String FOLDER_TRAIT_FAVORITE = "Favorite";
    public static final String FOLDER_TRAIT_COMMON = "Income";
    public static final String FOLDER_TRAIT_ONLINE = "Online";

    public static final int FOLDER_TRAIT_KEY_UNKNOWN = -1;
    public static final int FOLDER_TRAIT_KEY_COMMON = 0;
    public static final int FOLDER_TRAIT_KEY_FAVORITE = 1;
    public static final int FOLDER_TRAIT_KEY_IGNORED = 2;
    public static final int FOLDER_TRAIT_KEY_CUSTOM = 3;
    public static final int FOLDER_TRAIT_KEY_ONLINE = 4;

    public static final int MENU_TYPE_STANDART = 0;
    public static final int MENU_TYPE_FAVORITES = 1;
    public static final int MENU_TYPE_IGNORED = 2;

    /**
     * Map folder trait names [Income, Favorite, VipBlocked, User, Online]
     * into integers.
     */
    @FolderTrait
    public static int mapFolderTrait(@FolderTraitString String traitName) {
        // Any unlisted name maps to FOLDER_TRAIT_KEY_UNKNOWN (-1), and "User", which has no
        // constant, maps to FOLDER_TRAIT_KEY_CUSTOM. A null name throws NullPointerException,
        // because a switch on a String dereferences it.
        switch(traitName) {
            case FOLDER_TRAIT_COMMON:
                return FOLDER_TRAIT_KEY_COMMON;
            case FOLDER_TRAIT_FAVORITE:
                return FOLDER_TRAIT_KEY_FAVORITE;
            case FOLDER_TRAIT_IGNORED:
                return FOLDER_TRAIT_KEY_IGNORED;
            case FOLDER_TRAIT_ONLINE:
                return FOLDER_TRAIT_KEY_ONLINE;
            case "User":
                return FOLDER_TRAIT_KEY_CUSTOM;
            default:
                return FOLDER_TRAIT_KEY_UNKNOWN;
        }
    }

    /**
     * Starts from DEFAULT and overrides it by trait. Example: common with "online" gives ONLINE,
     * but with updateFailed true it gives GET_UP whatever the key. Custom, online and unknown
     * traits stay DEFAULT, and updateFailed matters only for the common trait.
     */
    public static ContactsEmptyPage.EmptyType getEmptyPageLabel(int folderTrait, String pageKey, boolean updateFailed) {
        ContactsEmptyPage.EmptyType emptyType = ContactsEmptyPage.EmptyType.DEFAULT;
        switch (folderTrait) {
            case FOLDER_TRAIT_KEY_COMMON:
                // Only the common trait switches on pageKey, so only there does a null key throw.
                switch (pageKey) {
                    case "all":
                        emptyType = ContactsEmptyPage.EmptyType.ALL;
                        break;
                    case "online":
                        emptyType = ContactsEmptyPage.EmptyType.ONLINE;
                        break;
                }
                if (updateFailed) {
                    emptyType = ContactsEmptyPage.EmptyType.GET_UP;
                }
                break;
            case FOLDER_TRAIT_KEY_FAVORITE:
                emptyType = ContactsEmptyPage.EmptyType.FAVORITE;
                break;
            case FOLDER_TRAIT_KEY_IGNORED:
                emptyType = ContactsEmptyPage.EmptyType.IGNORED;
                break;
        }
        return emptyType;
    }

    public static long parseTime(String timeCreate) {
        try {
            // Unparsable or null input throws NumberFormatException, which is logged, and the
            // method then returns 0.
            return Long.parseLong(timeCreate);
        } catch (NumberFormatException e) {
            LogHelper.e(LOG_TAG, "Error while getting message time created: ", e);
        }
        return 0;
    }

    /**
     * Source-only markers: they disappear after compilation and carry no value constraints of
     * their own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FolderTraitString {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface FolderTrait {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {}
}

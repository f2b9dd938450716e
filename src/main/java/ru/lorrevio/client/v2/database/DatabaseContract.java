/*
 * Holds the SQLite schema and statement text for six tables as compile-time string constants, with
 * one nested interface per table. Each interface extends BaseColumns to get the _id key. It builds
 * its CREATE, DROP, INSERT and lookup strings by joining column names with the padded type and
 * constraint fragments defined at the top. DatabaseHelper runs the CREATE and DROP strings; the
 * other statements are meant for callers that bind positional arguments or append a value.
 */
package ru.lorrevio.client.v2.database;

import android.provider.BaseColumns;

public class DatabaseContract {

    /**
     * Type and constraint fragments carry spaces on both sides so they can be joined straight
     * after a column name. For example, _ID + TYPE_INTEGER + PRIMARY_KEY yields "_id INTEGER
     * PRIMARY KEY ", and SQLite accepts the doubled spaces.
     */
    private final static String TYPE_TEXT = " TEXT ";
    private final static String TYPE_INTEGER = " INTEGER ";
    private final static String COMMA = ",";

    private static final String PRIMARY_KEY     = " PRIMARY KEY ";
    private static final String AUTOINCREMENT   = " AUTOINCREMENT ";
    private static final String UNIQUE          = " UNIQUE ";

    /**
     * Public and padded with spaces so callers can append it after a column name to sort in
     * descending order.
     */
    public final static String SORT_DESC        = " DESC ";

    /**
     * Registration-event table in which the UNIQUE constraint on anketaId allows at most one row
     * per anketaId. Inserts pass anketaId, date and eventFlag, and AUTOINCREMENT assigns _id.
     */
    public static interface RegistrationStatistics extends BaseColumns {
        String TABLE_NAME = "registration_statistics";

        String COLUMN_NAME_ANKETA_ID = "anketaId";
        String COLUMN_NAME_DATE = "date";
        String COLUMN_NAME_EVENT_FLAG = "eventFlag";

        // Exported SQL code:
        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_ANKETA_ID + TYPE_INTEGER + UNIQUE + COMMA +
                        COLUMN_NAME_DATE + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_EVENT_FLAG + TYPE_INTEGER +
                ")";

        /**
         * IF EXISTS lets the upgrade path run this even when the table was never created.
         */
        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * Deletes every row but keeps the table. AUTOINCREMENT continues from the highest _id ever
         * used instead of restarting at 1.
         */
        String SQL_CLEAR_TABLE =
                "DELETE FROM " + TABLE_NAME;

        /**
         * Because anketaId is UNIQUE, OR REPLACE deletes any existing row with the same anketaId
         * and inserts the new one, which gets a fresh, higher _id. ?1 to ?3 bind in the listed
         * column order.
         */
        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_ANKETA_ID + COMMA +
                        COLUMN_NAME_DATE + COMMA +
                        COLUMN_NAME_EVENT_FLAG + ") VALUES(?1, ?2, ?3)";

        /**
         * On an empty table, MAX returns a single row holding NULL, not zero rows.
         */
        String SQL_GET_LAST_ID =
                "SELECT MAX(" + _ID + ") FROM " + TABLE_NAME;

        /**
         * Ends with LIKE and a space and has no placeholder, so the caller must append the value
         * to match. Without wildcards, LIKE matches the whole value, and SQLite compares ASCII
         * letters without regard to case.
         */
        String SQL_GET_ID_BY_ANKETA_ID =
                "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ANKETA_ID + " LIKE ";
    }

    /**
     * Table of per-anketaId run counters and a hasAvatar flag stored as INTEGER. Unlike the
     * registration table, anketaId here has no UNIQUE constraint.
     */
    public static interface ApplicationStatistics extends BaseColumns {
        String TABLE_NAME = "app_statistics";

        String COLUMN_NAME_ANKETA_ID = "anketaId";
        String COLUMN_NAME_APP_RUN_COUNTER = "runCounter";
        String COLUMN_NAME_HAS_AVATAR = "hasAvatar";

        // Exported SQL code:

        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_ANKETA_ID + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_APP_RUN_COUNTER + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_HAS_AVATAR + TYPE_INTEGER +
                ")";

        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        String SQL_CLEAR_TABLE =
                "DELETE FROM " + TABLE_NAME;

        /**
         * No column other than _id is unique, and _id is not supplied, so OR REPLACE never meets a
         * conflict here. Each execution therefore adds a new row, even for an anketaId already
         * present.
         */
        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_ANKETA_ID + COMMA +
                        COLUMN_NAME_APP_RUN_COUNTER + COMMA +
                        COLUMN_NAME_HAS_AVATAR + ") VALUES(?1, ?2, ?3)";

        String SQL_GET_LAST_ID =
                "SELECT MAX(" + _ID + ") FROM " + TABLE_NAME;

        String SQL_GET_ID_BY_ANKETA_ID =
                "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ANKETA_ID + " LIKE ";
    }

    /**
     * Table of per-anketaId limits for three dialogs plus a text version; the limit columns
     * default to 4, 2 and 2.
     */
    public static interface TrialPurchasesStatistics extends BaseColumns {
        String TABLE_NAME = "buy_coins_probe_statistics";

        String COLUMN_NAME_ANKETA_ID = "anketaId";
        String COLUMN_NAME_VERSION = "version";

        /**
         * Column defaults apply only when an INSERT leaves a column out. SQL_INSERT_STATEMENT
         * names all five columns, so values bound to it are stored as given, and a bound null
         * stays null.
         */
        String COLUMN_NAME_ONE_COIN_DIALOG_LIMIT = "oneCoinDialogLimit";
        String COLUMN_NAME_TWO_COINS_DIALOG_LIMIT = "twoCoinsDialogLimit";

        String COLUMN_NAME_TRIAL_VIP_DIALOG_LIMIT = "trialVipDialogLimit";

        // Exported SQL code:

        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_ANKETA_ID + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_VERSION + TYPE_TEXT + COMMA +
                        COLUMN_NAME_ONE_COIN_DIALOG_LIMIT + TYPE_INTEGER + " DEFAULT 4" + COMMA +
                        COLUMN_NAME_TWO_COINS_DIALOG_LIMIT + TYPE_INTEGER + " DEFAULT 2" + COMMA +
                        COLUMN_NAME_TRIAL_VIP_DIALOG_LIMIT + TYPE_INTEGER + " DEFAULT 2" +
                ")";

        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        String SQL_CLEAR_TABLE =
                "DELETE FROM " + TABLE_NAME;

        /**
         * ?1 to ?5 map, in order, to anketaId, version and the one-coin, two-coin and trial VIP
         * limits. As in ApplicationStatistics, there is no unique column for OR REPLACE to act on.
         */
        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_ANKETA_ID + COMMA +
                        COLUMN_NAME_VERSION + COMMA +
                        COLUMN_NAME_ONE_COIN_DIALOG_LIMIT + COMMA +
                        COLUMN_NAME_TWO_COINS_DIALOG_LIMIT + COMMA +
                        COLUMN_NAME_TRIAL_VIP_DIALOG_LIMIT + ") VALUES(?1, ?2, ?3, ?4, ?5)";

        String SQL_GET_LAST_ID =
                "SELECT MAX(" + _ID + ") FROM " + TABLE_NAME;

        String SQL_GET_ID_BY_ANKETA_ID =
                "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ANKETA_ID + " LIKE ";

    }

    /**
     * Table of promo_type and version per anketaId with no uniqueness, so repeated inserts for one
     * anketaId add further rows.
     */
    public static interface PromoStatistics extends BaseColumns {
        String TABLE_NAME = "promo_statistics";

        String COLUMN_NAME_ANKETA_ID = "anketaId";
        String COLUMN_NAME_PROMO_TYPE = "promo_type";
        String COLUMN_NAME_VERSION = "version";

        // Exported SQL code:

        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_ANKETA_ID + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_PROMO_TYPE + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_VERSION + TYPE_TEXT +
                        ")";

        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        String SQL_CLEAR_TABLE =
                "DELETE FROM " + TABLE_NAME;

        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_ANKETA_ID + COMMA +
                        COLUMN_NAME_PROMO_TYPE + COMMA +
                        COLUMN_NAME_VERSION + ") VALUES(?1, ?2, ?3)";

        String SQL_GET_LAST_ID =
                "SELECT MAX(" + _ID + ") FROM " + TABLE_NAME;

        String SQL_GET_ID_BY_ANKETA_ID =
                "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ANKETA_ID + " LIKE ";

    }

    /**
     * Table holding one row of user, location and verification fields per anketaId, with
     * uniqueness enforced by a table-level constraint rather than on the column.
     */
    public static interface SearchStatistics extends BaseColumns {
        String TABLE_NAME = "search_statistics";

        String COLUMN_NAME_ANKETA_ID = "anketaId";
        // user
        String COLUMN_NAME_USER_NAME = "userName";
        String COLUMN_NAME_USER_AGE = "userAge";
        String COLUMN_NAME_USER_GENDER = "userGender";
        String COLUMN_NAME_USER_AVATAR_URL = "useAvatarUrl";
        String COLUMN_NAME_USER_PHOTOS_COUNT = "userPhotosCount";
        String COLUMN_NAME_USER_IS_ONLINE = "userIsOnline";
        String COLUMN_NAME_USER_IS_VIP = "userIsVip";
        // additional
        String COLUMN_NAME_NEW_YEAR_FRAME_IS_ENABLED = "newYearFrameIsEnabled";
        // location
        String COLUMN_NAME_PLACE_CODE = "placeCode";
        /**
         * distanceText is stored as text, while placeCode is declared INTEGER.
         */
        String COLUMN_NAME_DISTANCE_TEXT = "distanceText";
        // verification
        String COLUMN_NAME_IS_REAL = "isReal";
        /**
         * isReal and isInFavorite are declared TEXT, so an integer 1 bound to them is stored as
         * the text '1'. By contrast, userIsOnline and userIsVip are INTEGER columns.
         */
        String COLUMN_NAME_IS_IN_FAVORITE = "isInFavorite";

        // Exported SQL code:

        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_ANKETA_ID + TYPE_INTEGER + COMMA +
                        // user
                        COLUMN_NAME_USER_NAME + TYPE_TEXT + COMMA +
                        COLUMN_NAME_USER_AGE + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_USER_GENDER + TYPE_TEXT + COMMA +
                        COLUMN_NAME_USER_AVATAR_URL + TYPE_TEXT + COMMA +
                        COLUMN_NAME_USER_PHOTOS_COUNT + TYPE_INTEGER  + COMMA +
                        COLUMN_NAME_USER_IS_ONLINE + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_USER_IS_VIP + TYPE_INTEGER  + COMMA +
                        // additional
                        COLUMN_NAME_NEW_YEAR_FRAME_IS_ENABLED + TYPE_INTEGER + COMMA +
                        // location
                        COLUMN_NAME_PLACE_CODE + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_DISTANCE_TEXT + TYPE_TEXT + COMMA +
                        // verification
                        COLUMN_NAME_IS_REAL + TYPE_TEXT + COMMA +
                        COLUMN_NAME_IS_IN_FAVORITE + TYPE_TEXT  + COMMA +
                        UNIQUE + "(" + COLUMN_NAME_ANKETA_ID + ")" + " ON CONFLICT IGNORE" +
                        ")";

        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        String SQL_CLEAR_TABLE =
                "DELETE FROM " + TABLE_NAME;

        /**
         * The table declares UNIQUE(anketaId) ON CONFLICT IGNORE, but the OR REPLACE in this
         * statement overrides that clause. Inserting an existing anketaId therefore replaces the
         * old row instead of being ignored, while a plain INSERT would still be ignored. ?1 to ?13
         * follow the listed column order.
         */
        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_ANKETA_ID + COMMA +
                        COLUMN_NAME_USER_NAME + COMMA +
                        COLUMN_NAME_USER_AGE + COMMA +
                        COLUMN_NAME_USER_GENDER + COMMA +
                        COLUMN_NAME_USER_AVATAR_URL + COMMA +
                        COLUMN_NAME_USER_PHOTOS_COUNT + COMMA +
                        COLUMN_NAME_USER_IS_ONLINE + COMMA +
                        COLUMN_NAME_USER_IS_VIP + COMMA +
                        COLUMN_NAME_NEW_YEAR_FRAME_IS_ENABLED + COMMA +
                        COLUMN_NAME_PLACE_CODE + COMMA +
                        COLUMN_NAME_DISTANCE_TEXT + COMMA +
                        COLUMN_NAME_IS_REAL + COMMA +
                        COLUMN_NAME_IS_IN_FAVORITE + ") VALUES(?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13)";

        String SQL_GET_LAST_ID =
                "SELECT MAX(" + _ID + ") FROM " + TABLE_NAME;

        String SQL_GET_ID_BY_ANKETA_ID =
                "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ANKETA_ID + " LIKE ";
    }

    /**
     * Interest table keyed by the UNIQUE interest_id, holding a title, a category, two selection
     * flags and a timestamp.
     */
    public static interface UserInterests extends BaseColumns {

        String TABLE_NAME = "user_interests";
        String COLUMN_NAME_INTEREST_ID = "interest_id";
        String COLUMN_NAME_INTEREST_TITLE = "interest";
        String COLUMN_NAME_CATEGORY_TITLE = "category";
        String COLUMN_NAME_INTEREST_SELECTED_CURRENT = "is_selected_current";
        /**
         * In both the CREATE and INSERT strings the API flag comes before the current flag, so ?4
         * binds is_selected_api and ?5 binds is_selected_current.
         */
        String COLUMN_NAME_INTEREST_SELECTED_API = "is_selected_api";
        String COLUMN_NAME_INTEREST_TIMESTAMP = "interest_timestamp";

        // Exported SQL code:

        String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        _ID + TYPE_INTEGER + PRIMARY_KEY + AUTOINCREMENT + COMMA +
                        COLUMN_NAME_INTEREST_ID + TYPE_INTEGER + UNIQUE + COMMA +
                        COLUMN_NAME_INTEREST_TITLE + TYPE_TEXT + COMMA +
                        COLUMN_NAME_CATEGORY_TITLE + TYPE_TEXT + COMMA +
                        COLUMN_NAME_INTEREST_SELECTED_API + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_INTEREST_SELECTED_CURRENT + TYPE_INTEGER + COMMA +
                        COLUMN_NAME_INTEREST_TIMESTAMP + TYPE_INTEGER +
                ")";

        String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * OR REPLACE on the unique interest_id overwrites the row for an interest already stored
         * and gives it a new _id. Unlike the other tables, this one defines no clear statement and
         * no id lookups.
         */
        String SQL_INSERT_STATEMENT =
                "INSERT OR REPLACE INTO " + TABLE_NAME + "(" +
                        COLUMN_NAME_INTEREST_ID + COMMA +
                        COLUMN_NAME_INTEREST_TITLE + COMMA +
                        COLUMN_NAME_CATEGORY_TITLE + COMMA +
                        COLUMN_NAME_INTEREST_SELECTED_API + COMMA +
                        COLUMN_NAME_INTEREST_SELECTED_CURRENT + COMMA +
                        COLUMN_NAME_INTEREST_TIMESTAMP + ") VALUES(?1, ?2, ?3, ?4, ?5, ?6)";

        /**
         * The single ? takes the flag value to count; for example, binding 1 counts rows whose
         * is_selected_current is 1. COUNT always returns one row, holding 0 when nothing matches.
         */
        String SQL_SELECT_SELECTED_COUNT_STATEMENT =
                "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_INTEREST_SELECTED_CURRENT + " = ?";
    }
}

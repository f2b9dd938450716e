/*
 * Carries one profile entry as shown in search. It is filled either through the fluent Builder or
 * straight from the current row of a database Cursor. Both constructors set every field, and the
 * class exposes only getters, so its values are fixed once it is built. Flags arrive as booleans
 * from the Builder but as integer columns from the Cursor, and the constructor turns them into
 * booleans.
 */
package ru.lorrevio.client.v2.database.model;

import android.database.Cursor;

public class SearchStatistics {

    private int anketaId;
    private String userName;
    private int userAge;
    private String userGender;
    private String userAvatarUrl;
    private int userPhotosCount;
    private boolean userOnline;
    private boolean userVip;
    private boolean newYearFrameEnabled;
    private int placeCode;
    private String distanceText;
    private boolean real;
    private boolean inFavorite;

    /**
     * Copies every builder field; any setter the caller skipped leaves the Java default, which is
     * 0 for numbers, null for strings and false for flags.
     */
    public SearchStatistics(Builder builder) {
        anketaId = builder.anketaId;
        userName = builder.userName;
        userAge = builder.userAge;
        userGender = builder.userGender;
        userAvatarUrl = builder.userAvatarUrl;
        userPhotosCount = builder.userPhotosCount;
        userOnline = builder.userOnline;
        userVip = builder.userVip;
        newYearFrameEnabled = builder.newYearFrameEnabled;
        placeCode = builder.placeCode;
        distanceText = builder.distanceText;
        real = builder.real;
        inFavorite = builder.inFavorite;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must first move it to a valid row;
     * this constructor does not move the cursor. Each column is looked up by name, and several
     * names differ from the field names, so they must match the table's columns exactly.
     */
    public SearchStatistics(Cursor cursor) {
        anketaId = cursor.getInt(cursor.getColumnIndex("anketaId"));
        userName = cursor.getString(cursor.getColumnIndex("userName"));
        userAge = cursor.getInt(cursor.getColumnIndex("userAge"));
        userGender = cursor.getString(cursor.getColumnIndex("userGender"));
        userAvatarUrl = cursor.getString(cursor.getColumnIndex("useAvatarUrl"));
        userPhotosCount = cursor.getInt(cursor.getColumnIndex("userPhotosCount"));
        // Flag columns hold integers, and any nonzero value reads as true, so 1 gives true and 0
        // gives false.
        userOnline = cursor.getInt(cursor.getColumnIndex("userIsOnline")) != 0;
        userVip = cursor.getInt(cursor.getColumnIndex("userIsVip")) != 0;
        newYearFrameEnabled = cursor.getInt(cursor.getColumnIndex("newYearFrameIsEnabled")) != 0;
        placeCode = cursor.getInt(cursor.getColumnIndex("placeCode"));
        distanceText = cursor.getString(cursor.getColumnIndex("distanceText"));
        real = cursor.getInt(cursor.getColumnIndex("isReal")) != 0;
        inFavorite = cursor.getInt(cursor.getColumnIndex("isInFavorite")) != 0;
    }

    public int getAnketaId() {
        return anketaId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserAge() {
        return userAge;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public int getUserPhotosCount() {
        return userPhotosCount;
    }

    public boolean isUserOnline() {
        return userOnline;
    }

    public boolean isUserVip() {
        return userVip;
    }

    public boolean isNewYearFrameEnabled() {
        return newYearFrameEnabled;
    }

    public int getPlaceCode() {
        return placeCode;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public boolean isReal() {
        return real;
    }

    public boolean isInFavorite() {
        return inFavorite;
    }


    /**
     * A mutable builder whose setters each return this, so calls chain, for example new
     * Builder().setAnketaId(5).setUserIsVip(true).build(). It can be reused, and each build call
     * makes a new object from the values held at that moment.
     */
    public static class Builder{

        private int anketaId;
        private String userName;
        private int userAge;
        private String userGender;
        private String userAvatarUrl;
        private int userPhotosCount;
        private boolean userOnline;
        private boolean userVip;
        private boolean newYearFrameEnabled;
        private int placeCode;
        private String distanceText;
        private boolean real;
        private boolean inFavorite;

        private String filter;

        public Builder setFilter(String filter){
            this.filter = filter;
            return this;
        }

        public Builder setAnketaId(int anketaId) {
            this.anketaId = anketaId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUserAge(int userAge) {
            this.userAge = userAge;
            return this;
        }

        public Builder setUserGender(String userGender) {
            this.userGender = userGender;
            return this;
        }

        public Builder setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
            return this;
        }

        public Builder setUserPhotosCount(int userPhotosCount) {
            this.userPhotosCount = userPhotosCount;
            return this;
        }

        public Builder setUserIsOnline(boolean isOnline) {
            this.userOnline = isOnline;
            return this;
        }

        public Builder setUserIsVip(boolean isVip) {
            this.userVip = isVip;
            return this;
        }

        public Builder setNewYearFrameEnabled(boolean newYearFrameEnabled) {
            this.newYearFrameEnabled = newYearFrameEnabled;
            return this;
        }

        public Builder setPlaceCode(int placeCode) {
            this.placeCode = placeCode;
            return this;
        }

        public Builder setDistanceText(String distanceText) {
            this.distanceText = distanceText;
            return this;
        }

        public Builder setIsReal(boolean isReal) {
            this.real = isReal;
            return this;
        }

        public Builder setIsInFavorite(boolean inFavorite) {
            this.inFavorite = inFavorite;
            return this;
        }

        /**
         * Setter calls made after this do not reach an object already built, because the
         * constructor copies the values into its own fields.
         */
        public SearchStatistics build(){
            return new SearchStatistics(this);
        }
    }
}

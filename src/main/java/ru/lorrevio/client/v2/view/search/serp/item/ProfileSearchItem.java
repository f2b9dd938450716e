/*
 * Carries one profile shown in the search results, built through a fluent Builder and flattened by
 * toBundle into a Bundle under the BUNDLE_KEY_ constants. The view holders read those same keys
 * back in bind, so a key string written here and the key read there must match exactly. The item
 * is filled only from a Builder, and fields the caller never sets keep Java defaults of 0, null or
 * false. The Builder takes its own subclass as a type parameter so that chained setters keep
 * returning that subclass.
 */
package ru.lorrevio.client.v2.view.search.serp.item;

import android.os.Bundle;

public class ProfileSearchItem extends SearchItem {
    /**
     * Each key names one Bundle entry and all must stay distinct, since a duplicate value would
     * let a later put in toBundle overwrite an earlier one.
     */
    public static final String BUNDLE_KEY_ID = "bundle_key_id";
    public static final String BUNDLE_KEY_NAME = "bundle_key_name";
    public static final String BUNDLE_KEY_AGE = "bundle_key_age";
    public static final String BUNDLE_KEY_GENDER = "bundle_key_gender";
    public static final String BUNDLE_KEY_AVATAR_URL = "bundle_key_avatar_url";
    public static final String BUNDLE_KEY_PHOTOS_COUNT = "bundle_key_photos_count";
    public static final String BUNDLE_KEY_IS_ONLINE = "bundle_key_is_online";
    public static final String BUNDLE_KEY_IS_VIP = "bundle_key_is_vip";
    public static final String BUNDLE_KEY_PLACE_CODE = "bundle_key_place_code";
    public static final String BUNDLE_KEY_DB_POSITION = "bundle_key_db_position";
    public static final String BUNDLE_KEY_DISTANCE_TEXT = "bundle_key_distance_text";
    public static final String BUNDLE_KEY_IS_REAL = "bundle_key_is_real";
    public static final String BUNDLE_KEY_IS_IN_FAVORITE = "bundle_is_in_favorite";

    /**
     * Identifies the profile; ProfileSearchViewHolder reads it back with -1 as its default when
     * the key is missing.
     */
    protected int mAnketaId;
    protected String mUserName;
    /**
     * A value of 0 or less makes the holder drop the age suffix.
     */
    protected int mUserAge;
    protected String mUserGender;
    protected String mUserAvatarUrl;
    /**
     * The holder hides the photo counter unless this is above 0.
     */
    protected int mUserPhotosCount;
    protected boolean mIsUserOnline;
    protected boolean mIsUserVip;
    /**
     * Passed unchanged to the profile click listener along with the id and mDbPosition.
     */
    protected int mPlaceCode;
    protected int mDbPosition;
    /**
     * Shown as given; the holder hides the distance view when this is null or empty.
     */
    protected String mDistanceText;
    protected boolean mIsReal;
    protected boolean mIsInFavorite;

    /**
     * Copies each value from the builder, so changing the builder after this call does not affect
     * the item. Builder is used as a raw type here, so any Builder subclass is accepted.
     */
    public ProfileSearchItem(Builder builder) {
        this.mAnketaId = builder.mAnketaId;
        this.mUserName = builder.mUserName;
        this.mUserAge = builder.mUserAge;
        this.mUserGender = builder.mUserGender;
        this.mUserAvatarUrl = builder.mUserAvatarUrl;
        this.mUserPhotosCount = builder.mUserPhotosCount;
        this.mIsUserOnline = builder.mIsUserOnline;
        this.mIsUserVip = builder.mIsUserVip;
        this.mPlaceCode = builder.mPlaceCode;
        this.mDbPosition = builder.mDbPosition;
        this.mDistanceText = builder.mDistanceText;
        this.mIsReal = builder.mIsReal;
        this.mIsInFavorite = builder.mIsInFavorite;
    }

    public int getAnketaId() {
        return mAnketaId;
    }

    public String getUserName() {
        return mUserName;
    }

    public int getUserAge() {
        return mUserAge;
    }

    public String getUserGender() {
        return mUserGender;
    }

    public String getUserAvatarUrl() {
        return mUserAvatarUrl;
    }

    public int getUserPhotosCount() {
        return mUserPhotosCount;
    }

    public boolean isUserOnline() {
        return mIsUserOnline;
    }

    public boolean isUserVip() {
        return mIsUserVip;
    }

    public int getPlaceCode() {
        return mPlaceCode;
    }

    public int getDbPosition() {
        return mDbPosition;
    }

    public String getDistanceText() {
        return mDistanceText;
    }

    public boolean isReal() {
        return mIsReal;
    }

    public boolean isInFavorite() {
        return mIsInFavorite;
    }

    /**
     * Writes all thirteen fields, null strings included. BaseProfileSearchViewHolder and
     * ProfileSearchViewHolder read them back with their own defaults; for example, an age of 0
     * makes the holder show no age suffix.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt(BUNDLE_KEY_ID, mAnketaId);
        bundle.putString(BUNDLE_KEY_NAME, mUserName);
        bundle.putInt(BUNDLE_KEY_AGE, mUserAge);
        bundle.putString(BUNDLE_KEY_GENDER, mUserGender);
        bundle.putString(BUNDLE_KEY_AVATAR_URL, mUserAvatarUrl);
        bundle.putInt(BUNDLE_KEY_PHOTOS_COUNT, mUserPhotosCount);
        bundle.putBoolean(BUNDLE_KEY_IS_ONLINE, mIsUserOnline);
        bundle.putBoolean(BUNDLE_KEY_IS_VIP, mIsUserVip);
        bundle.putInt(BUNDLE_KEY_PLACE_CODE, mPlaceCode);
        bundle.putInt(BUNDLE_KEY_DB_POSITION, mDbPosition);
        bundle.putString(BUNDLE_KEY_DISTANCE_TEXT, mDistanceText);
        bundle.putBoolean(BUNDLE_KEY_IS_REAL, mIsReal);
        bundle.putBoolean(BUNDLE_KEY_IS_IN_FAVORITE, mIsInFavorite);

        return bundle;
    }

    /**
     * GenericBuilder is the concrete builder type: a subclass declared as class X extends
     * Builder<X> gets X back from every setter, so calls can chain into its own setters. The
     * unchecked casts in the setters rely on this, and a mismatched type argument surfaces as a
     * ClassCastException at the call site.
     */
    public static class Builder<GenericBuilder extends Builder> {

        protected int mAnketaId;
        protected String mUserName;
        protected int mUserAge;
        protected String mUserGender;
        protected String mUserAvatarUrl;
        protected int mUserPhotosCount;
        protected boolean mIsUserOnline;
        protected boolean mIsUserVip;
        protected boolean mIsNewYearFrameEnabled;
        protected int mPlaceCode;
        protected int mDbPosition;
        protected String mDistanceText;
        protected boolean mIsReal;
        protected boolean mIsInFavorite;

        public GenericBuilder setAnketaId(int anketaId) {
            this.mAnketaId = anketaId;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserName(String userName) {
            this.mUserName = userName;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserAge(int userAge) {
            this.mUserAge = userAge;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserGender(String userGender) {
            this.mUserGender = userGender;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserAvatarUrl(String userAvatarUrl) {
            this.mUserAvatarUrl = userAvatarUrl;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserPhotosCount(int userPhotosCount) {
            this.mUserPhotosCount = userPhotosCount;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserIsOnline(boolean userIsOnline) {
            this.mIsUserOnline = userIsOnline;
            return (GenericBuilder)this;
        }

        public GenericBuilder setUserIsVip(boolean userIsVip) {
            this.mIsUserVip = userIsVip;
            return (GenericBuilder)this;
        }

        public GenericBuilder setNewYearFrameEnabled(boolean isNewYearFrameEnabled) {
            this.mIsNewYearFrameEnabled = isNewYearFrameEnabled;
            return (GenericBuilder)this;
        }

        public GenericBuilder setPlaceCode(int placeCode) {
            this.mPlaceCode = placeCode;
            return (GenericBuilder)this;
        }

        public GenericBuilder setDbPosition(int dbPosition) {
            this.mDbPosition = dbPosition;
            return (GenericBuilder)this;
        }

        public GenericBuilder setDistanceText(String distanceText) {
            this.mDistanceText = distanceText;
            return (GenericBuilder)this;
        }

        public GenericBuilder setIsReal(boolean isReal) {
            this.mIsReal = isReal;
            return (GenericBuilder)this;
        }

        public GenericBuilder setIsInFavorite(boolean isInFavorite) {
            this.mIsInFavorite = isInFavorite;
            return (GenericBuilder)this;
        }

        /**
         * Returns a new item on each call, so one builder can produce several items, each with the
         * values set at that moment.
         */
        public ProfileSearchItem build() {
            return new ProfileSearchItem(this);
        }

    }

}

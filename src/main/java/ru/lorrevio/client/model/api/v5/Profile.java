/*
 * Holds the full data of one user profile, adding location, visit counts, gifts, question groups,
 * an about-me block and relationship flags to the shorter profile of the superclass. An instance
 * is filled in one of three ways. Gson maps the @SerializedName fields directly. extract reads an
 * org.json object key by key after the superclass has read its own part. The Parcel constructor
 * rebuilds it from what writeToParcel wrote, and both must handle the same fields in the same
 * order, superclass first, because a Parcel is read back by position. The nested AboutMeBlock and
 * AboutMeField follow the same extract and Parcel pattern for the about-me section.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.model.InterestsSection;
import ru.lorrevio.client.model.LastHitSource;
import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.OnlineStatus;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.model.api.IIncognitoProfile;
import ru.lorrevio.client.model.api.IUserLocation;
import ru.lorrevio.client.model.question.IProfileQuestionGroup;
import ru.lorrevio.client.model.question.ProfileQuestionGroup;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;

/**
 * Fields used here but not declared, such as mId, mName, mAge, mGender, mVipTo and the photo URLs,
 * are inherited. Many getters below are overridden only to return those inherited values.
 */
public class Profile extends ProfileMini implements MambaModel, IIncognitoProfile {
    /**
     * Tag for the LogHelper errors raised when a question group cannot be found.
     */
    private static final String TAG = Profile.class.getSimpleName();

    @SerializedName("deleted")
    private boolean mDeleted;
    @SerializedName("userId")
    private int mUserId;
    @SerializedName("metro")
    private String mMetro;
    @SerializedName("city")
    private String mCity;
    @SerializedName("region")
    private String mRegion;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("distance")
    private int mDistance;
    /**
     * extract does not set mDistanceText or mDistanceTime, so they hold values only when Gson or a
     * parcel supplies them.
     */
    @SerializedName("distanceText")
    private String mDistanceText;
    @SerializedName("distanceTime")
    private long mDistanceTime;

    private IHoroscopeRecipient mHoroscopeRecipient;
    private IVerificationInfo mVerificationInfo;

    @SerializedName("lookFor")
    private List<String> mLookFor = new ArrayList<String>();
    @SerializedName("lookForWithAge")
    private String mLookForWithAge;
    @SerializedName("photosCount")
    private int mPhotosCount;
    @SerializedName("onlineStatus")
    private OnlineStatus mOnlineStatus;
    @SerializedName("isOnlineString")
    private String mIsOnlineString;
    @SerializedName("photo")
    private Photo mPhoto;
    @SerializedName("visitsToday")
    private int mVisitsToday;
    @SerializedName("visitsPerWeek")
    private int mVisitsPerWeek;
    @SerializedName("visitsPerMonth")
    private int mVisitsPerMonth;
    @SerializedName("gifts")
    private Gifts mGifts = new Gifts();
    @SerializedName("lastVisit")
    private String mLastVisit;
    @SerializedName("questionGroups")
    private List<ProfileQuestionGroup> mQuestionGroups = new ArrayList<ProfileQuestionGroup>();
    @SerializedName("vipDaysLeft")
    private int mVipDaysLeft;
    @SerializedName("isInFavorite")
    private boolean mIsInFavorite;
    @SerializedName("isInIgnored")
    private boolean mIsInIgnored;
    @SerializedName("isAnketaAIgnored")
    private boolean mIsAnketaAIgnored;
    @SerializedName("zodiacName")
    private String mZodiacName;
    @SerializedName("aboutmeBlock")
    private AboutMeBlock mAboutmeBlock = new AboutMeBlock();
    @SerializedName("albumsCount")
    private int mAlbumsCount;
    @SerializedName("isReal")
    private boolean mIsReal;
    @SerializedName("isConfirmedPhone")
    private boolean mIsConfirmedPhone;
    /**
     * Exposed through canViewPhotos from IIncognitoProfile rather than through a getter of its own
     * name.
     */
    @SerializedName("incognitoCanView")
    private boolean mIncognitoCanView;
    @SerializedName("isMyContact")
    private boolean mIsMyContact;
    /**
     * extract does not read an "interests" key, so this field is set only by Gson or by
     * unparcelling.
     */
    @SerializedName("interests")
    private InterestsItem mInterests;
    @SerializedName("updated")
    private long mUpdated;
    @SerializedName("lastHit")
    private long mLastHit;
    @SerializedName("lastHitSource")
    private LastHitSource mLastHitSource;
    @SerializedName("invisible")
    private boolean mIsInvisible;

    public Profile() {
        super();
    }

    /**
     * Sets only the id. Every other field keeps its initializer or default value until extract,
     * Gson or a parcel fills it.
     */
    public Profile(int id) {
        mId = id;
    }

    public IHoroscopeRecipient getHoroscopeRecipient() {
        return mHoroscopeRecipient;
    }

    public void setHoroscopeRecipient(IHoroscopeRecipient value) {
        mHoroscopeRecipient = value;
    }

    public IVerificationInfo getVerificationInfo() {
        return mVerificationInfo;
    }

    public void setVerificationInfo(IVerificationInfo value) {
        mVerificationInfo = value;
    }

    @Override
    public boolean canViewPhotos() {
        return mIncognitoCanView;
    }

    public long getLastHit() {
        return mLastHit;
    }

    public LastHitSource getLastHitSource() {
        return mLastHitSource;
    }

    @Override
    public boolean isInvisible() {
        return mIsInvisible;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getLogin() {
        return mLogin;
    }

    @Override
    public boolean isDeleted() {
        return mDeleted;
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    /**
     * True if the superclass check passes or if either the square or the small photo URL is
     * non-empty. TextUtils.isEmpty treats null and "" alike, so an unset URL counts as no photo.
     */
    @Override
    public boolean hasDefaultPhoto() {
        return super.hasDefaultPhoto() ||
                !TextUtils.isEmpty(getSquarePhotoUrl()) ||
                !TextUtils.isEmpty(getSmallPhotoUrl());
    }

    public String getMetro() {
        return mMetro;
    }

    public String getCity() {
        return mCity;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getCountry() {
        return mCountry;
    }

    public int getDistance() {
        return mDistance;
    }

    public long getDistanceTime() {
        return mDistanceTime;
    }

    public String getDistanceText() {
        return mDistanceText;
    }

    /**
     * The separator is written whenever a city exists. Country "Russia" with city "Kazan" gives
     * "Russia, Kazan", an empty country with that city gives ", Kazan", and an empty city gives
     * just the country, or "" when both are empty.
     */
    public String getCountryWithCity() {
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(mCountry)) {
            sb.append(mCountry);
        }
        if (!TextUtils.isEmpty(mCity)) {
            sb.append(", ");
            sb.append(mCity);
        }
        return sb.toString();
    }

    public List<String> getLookFor() {
        return mLookFor;
    }

    public String getLookForWithAge() {
        return mLookForWithAge;
    }

    @Override
    public int getPhotosCount() {
        return mPhotosCount;
    }

    public OnlineStatus getOnlineStatus() {
        return mOnlineStatus;
    }

    @Override
    public String getIsOnlineString() {
        return mIsOnlineString;
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

    @Override
    public boolean isVipSubscribe() {
        return mIsVipSubscribe;
    }

    @Override
    public String getVipTo() {
        return mVipTo;
    }

    @Override
    public String getSquarePhotoUrl() {
        return mSquarePhotoUrl;
    }

    @Override
    public String getSmallPhotoUrl() {
        return mSmallPhotoUrl;
    }

    @Override
    public Photo getPhoto() {
        return mPhoto;
    }

    public int getVisitsToday() {
        return mVisitsToday;
    }

    public int getVisitsPerWeek() {
        return mVisitsPerWeek;
    }

    public int getVisitsPerMonth() {
        return mVisitsPerMonth;
    }

    public Gifts getGifts() {
        return mGifts;
    }

    /**
     * extract sets mLastVisit through optString, which yields an empty string for a missing key,
     * so a profile without a last visit reports false here.
     */
    @Override
    public boolean hasLastVisit() {
        return !TextUtils.isEmpty(mLastVisit);
    }

    @Override
    public String getLastVisit() {
        return mLastVisit;
    }

    /**
     * The returned list is new, but it holds the same group objects, so changes made to a returned
     * group still reach this profile.
     */
    public List<IProfileQuestionGroup> getQuestionGroups() {
        // Return a copy so callers can't modify mQuestionGroups
        return new ArrayList<IProfileQuestionGroup>(mQuestionGroups);
    }

    /**
     * Returns the first non-null group whose getType equals type, scanning in list order, so with
     * duplicate types the earlier entry wins. A null or empty list and an unmatched type both log
     * an error and return null. type must not be null, since equals is called on it.
     */
    @Nullable
    public IProfileQuestionGroup getQuestionGroupByType(String type) {
        if (mQuestionGroups == null || mQuestionGroups.isEmpty()) {
            LogHelper.e(TAG, "No question groups in Profile!");
            return null;
        }

        for (ProfileQuestionGroup group : mQuestionGroups) {
            if (group != null && type.equals(group.getType())) {
                return group;
            }
        }

        LogHelper.e(TAG, String.format("Question group '%s' not found in Profile!", type));
        return null;
    }

    public int getVipDaysLeft() {
        return mVipDaysLeft;
    }

    @Override
    public boolean isInFavorite() {
        return mIsInFavorite;
    }

    @Override
    public boolean isInIgnored() {
        return mIsInIgnored;
    }

    @Override
    public boolean isAnketaIgnored() {
        return mIsAnketaAIgnored;
    }

    public String getZodiacName() {
        return mZodiacName;
    }

    public AboutMeBlock getAboutmeBlock() {
        return mAboutmeBlock;
    }

    public int getAlbumsCount() {
        return mAlbumsCount;
    }

    @Override
    public String getConfirmType() {
        return mConfirmType;
    }

    @Override
    public boolean isReal() {
        return mIsReal;
    }

    @Override
    public boolean isConfirmedPhone() {
        return mIsConfirmedPhone;
    }

    @Override
    public boolean isMyContact() {
        return mIsMyContact;
    }

    public InterestsItem getInterests() {
        return mInterests;
    }

    public long getUpdated() {
        return mUpdated;
    }

    /**
     * Only the exact value "F" gives false. "M", any other text, an empty string and null all give
     * true, so an unknown gender counts as male.
     */
    public boolean isMale() {
        if (!TextUtils.isEmpty(mGender)) {
            return !(mGender.equals("F"));
        }
        return true;
    }

    /**
     * Reads the online flag of the nested status object; with no status object it reports offline
     * instead of throwing.
     */
    @Override
    public boolean isOnline() {
        if (mOnlineStatus != null) {
            return mOnlineStatus.online;
        }
        return false;
    }

    /**
     * These setters change local state only. The values last until the next extract, Gson load or
     * unparcel overwrites them.
     */
    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public void setInFavorite(boolean isInFavorite) {
        mIsInFavorite = isInFavorite;
    }

    public void setInIgnored(boolean isInIgnored) {
        mIsInIgnored = isInIgnored;
    }

    public void setIsVip(boolean isVip) {
        mIsVip = isVip;
    }

    public void setAccountBalance(final int accountBalance) {
        mAccountBalance = accountBalance;
    }

    /**
     * Writes the superclass part first, then each field of this class in the exact order the
     * Parcel constructor reads them. Adding, removing or moving one write without the matching
     * read shifts every later value. Booleans go as the ints 1 or 0, and nested objects go through
     * writeParcelable, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeleted ? 1 : 0);
        dest.writeInt(mUserId);
        dest.writeString(mMetro);
        dest.writeString(mCity);
        dest.writeString(mRegion);
        dest.writeString(mCountry);
        dest.writeInt(mDistance);
        dest.writeString(mDistanceText);
        dest.writeLong(mDistanceTime);
        dest.writeStringList(mLookFor);
        dest.writeString(mLookForWithAge);
        dest.writeInt(mPhotosCount);
        dest.writeParcelable(mOnlineStatus, flags);
        dest.writeString(mIsOnlineString);
        dest.writeParcelable(mPhoto, flags);
        dest.writeInt(mVisitsToday);
        dest.writeInt(mVisitsPerWeek);
        dest.writeInt(mVisitsPerMonth);
        dest.writeParcelable(mGifts, flags);
        dest.writeString(mLastVisit);
        // writeTypedList stores no class names, so the reader has to supply
        // ProfileQuestionGroup.CREATOR to rebuild the items.
        dest.writeTypedList(mQuestionGroups);
        dest.writeInt(mVipDaysLeft);
        dest.writeInt(mIsInFavorite ? 1 : 0);
        dest.writeInt(mIsInIgnored ? 1 : 0);
        dest.writeInt(mIsAnketaAIgnored ? 1 : 0);
        dest.writeString(mZodiacName);
        dest.writeParcelable(mAboutmeBlock, flags);
        dest.writeInt(mAlbumsCount);
        dest.writeInt(mIsReal ? 1 : 0);
        dest.writeInt(mIsConfirmedPhone ? 1 : 0);
        dest.writeInt(mIncognitoCanView ? 1 : 0);
        dest.writeInt(mIsMyContact ? 1 : 0);
        dest.writeParcelable(mInterests, flags);
        dest.writeLong(mUpdated);
        dest.writeLong(mLastHit);
        dest.writeParcelable(mLastHitSource, flags);
        dest.writeInt(mIsInvisible ? 1 : 0);
    }

    /**
     * Debug text that also covers inherited fields such as mLocation, mPlace and the unread
     * counters.
     */
    @Override
    public String toString() {
        return "ProfileV5{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mLogin='" + mLogin + '\'' +
                ", mDeleted=" + mDeleted +
                ", mUserId=" + mUserId +
                ", mAge=" + mAge +
                ", mMetro='" + mMetro + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mRegion='" + mRegion + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mDistance='" + mDistance + '\'' +
                ", mLocation=" + mLocation +
                ", mLookFor=" + mLookFor +
                ", mLookForWithAge='" + mLookForWithAge + '\'' +
                ", mPhotosCount=" + mPhotosCount +
                ", mOnlineStatus=" + mOnlineStatus +
                ", mIsOnlineString='" + mIsOnlineString + '\'' +
                ", mIsVip=" + mIsVip +
                ", mIsVipSubscribe=" + mIsVipSubscribe +
                ", mVipTo='" + mVipTo + '\'' +
                ", mSquarePhotoUrl='" + mSquarePhotoUrl + '\'' +
                ", mSmallPhotoUrl='" + mSmallPhotoUrl + '\'' +
                ", mPhoto=" + mPhoto +
                ", mVisitsToday=" + mVisitsToday +
                ", mVisitsPerWeek=" + mVisitsPerWeek +
                ", mVisitsPerMonth=" + mVisitsPerMonth +
                ", mNewVisits=" + mNewVisits +
                ", mGifts=" + mGifts +
                ", mLastVisit='" + mLastVisit + "'" +
                ", mQuestionGroups=" + mQuestionGroups +
                ", mUnreadMessages=" + mUnreadMessages +
                ", mUnreadNotifications=" + mUnreadNotifications +
                ", mAccountBalance=" + mAccountBalance +
                ", mPlace=" + mPlace +
                ", mPlaceHint='" + mPlaceHint + '\'' +
                ", mPlaceOn=" + mPlaceOn +
                ", mVipDaysLeft=" + mVipDaysLeft +
                ", mIsInFavorite=" + mIsInFavorite +
                ", mIsInIgnored=" + mIsInIgnored +
                ", mIsAnketaAIgnored=" + mIsAnketaAIgnored +
                ", mZodiacName='" + mZodiacName + '\'' +
                ", mAboutmeBlock=" + mAboutmeBlock +
                ", mAlbumsCount=" + mAlbumsCount +
                ", mGender='" + mGender + '\'' +
                ", mConfirmType='" + mConfirmType + '\'' +
                ", mIsReal=" + mIsReal +
                ", mIsConfirmedPhone=" + mIsConfirmedPhone +
                ", mCanModerateComments=" + mCanModerateComments +
                ", mIncognitoIsOn=" + mIncognitoIsOn +
                ", mIncognitoCanView=" + mIncognitoCanView +
                ", mIsMyContact=" + mIsMyContact +
                ", mInterests=" + mInterests +
                ", mUpdated=" + mUpdated +
                ", mLastHit=" + mLastHit +
                ", mLastHitSource=" + mLastHitSource +
                ", mIsInvisible=" + mIsInvisible +
                '}';
    }

    /**
     * Runs the superclass extract first, then overwrites this class's fields. Scalar keys use the
     * opt methods, so a missing key yields false, 0 or an empty string rather than an error.
     * onlineStatus, photo, gifts and aboutmeBlock are read with getJSONObject, which throws
     * JSONException when the key is absent and leaves the fields set before it already updated.
     * The lookFor list, the question groups and lastHitSource are replaced only when their keys
     * are present.
     */
    @Override
    public void extract(JSONObject json) throws JSONException {
        super.extract(json);
        mDeleted = json.optBoolean("deleted");
        mUserId = json.optInt("userId");
        // mAge is an inherited field, set here from "age" after the superclass has read its part.
        mAge = json.optInt("age");
        mMetro = json.optString("metro");
        mCity = json.optString("city");
        mRegion = json.optString("region");
        mCountry = json.optString("country");
        mDistance = json.optInt("distance");
        extractLookfor(json);
        mLookForWithAge = json.optString("lookForWithAge");
        mPhotosCount = json.optInt("photosCount");

        // Reuses an existing status object, for example one left by a previous extract, and
        // creates one only when none exists.
        if (mOnlineStatus == null) {
            mOnlineStatus = new OnlineStatus();
        }
        mOnlineStatus.extract(json.getJSONObject("onlineStatus"));

        mIsOnlineString = json.optString("isOnlineString");

        if (mPhoto == null) {
            mPhoto = new Photo();
        }
        mPhoto.extract(json.getJSONObject("photo"));

        mVisitsToday = json.optInt("visitsToday");
        mVisitsPerWeek = json.optInt("visitsPerWeek");
        mVisitsPerMonth = json.optInt("visitsPerMonth");

        // mGifts must be non-null here. The field initializer provides it for new instances, and
        // unparcelling sets whatever object was written.
        mGifts.extract(json.getJSONObject("gifts"));

        mLastVisit = json.optString("lastVisit");
        extractQuestionsGroups(json);
        mVipDaysLeft = json.optInt("vipDaysLeft");
        mIsInFavorite = json.optBoolean("isInFavorite");
        mIsInIgnored = json.optBoolean("isInIgnored");
        mIsAnketaAIgnored = json.optBoolean("isAnketaAIgnored");

        mZodiacName = json.optString("zodiacName");

        mAboutmeBlock.extract(json.getJSONObject("aboutmeBlock"));

        mAlbumsCount = json.optInt("albumsCount");
        mIsReal = json.optBoolean("isReal");
        mIsConfirmedPhone = json.optBoolean("isConfirmedPhone");

        mIncognitoCanView = json.optBoolean("incognitoCanView");
        mIsMyContact = json.optBoolean("isMyContact");

        mUpdated = json.optLong("updated");
        mLastHit = json.optLong("lastHit");

        extractLastHitSource(json);

        mIsInvisible = json.optBoolean("invisible");
    }

    /**
     * Clears and refills the list only when "lookFor" exists, so a response without the key keeps
     * the previous entries. A present value that is not an array makes getJSONArray throw.
     * optString turns each element into text, so ["friend", 5] gives "friend" and "5".
     */
    private void extractLookfor(JSONObject json) throws JSONException {
        if (json.has("lookFor")) {
            mLookFor.clear();
            JSONArray objs = json.getJSONArray("lookFor");
            int count = objs.length();
            for (int i = 0; i < count; i++) {
                mLookFor.add(objs.optString(i));
            }
        }
    }

    /**
     * Builds a fresh LastHitSource only when the key exists. Without the key, whatever
     * mLastHitSource held before stays.
     */
    private void extractLastHitSource(JSONObject json) throws JSONException {
        if (json.has("lastHitSource")) {
            mLastHitSource = new LastHitSource();
            mLastHitSource.extract(json.getJSONObject("lastHitSource"));
        }
    }

    /**
     * Replaces the whole list when the key is present. Every element must be a JSON object, since
     * getJSONObject throws otherwise, and a failure midway leaves the groups read so far in the
     * list.
     */
    private void extractQuestionsGroups(JSONObject json) throws JSONException {
        if (json.has("questionGroups")) {
            mQuestionGroups.clear();
            JSONArray questionGroupsArray = json.getJSONArray("questionGroups");
            int count = questionGroupsArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject questionGroupJson = questionGroupsArray.getJSONObject(i);
                ProfileQuestionGroup questionGroup = new ProfileQuestionGroup();
                questionGroup.extract(questionGroupJson);
                mQuestionGroups.add(questionGroup);
            }
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to unparcel a Profile; it delegates to the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Reads values back in the exact order writeToParcel wrote them, after super(in) has consumed
     * the superclass part. Java runs the field initializers right after super(in), so mLookFor and
     * mQuestionGroups already exist as empty lists when readStringList and readTypedList fill
     * them. A boolean comes back true only for the int 1.
     */
    protected Profile(Parcel in) {
        super(in);
        mDeleted = in.readInt() == 1;
        mUserId = in.readInt();
        mMetro = in.readString();
        mCity = in.readString();
        mRegion = in.readString();
        mCountry = in.readString();
        mDistance = in.readInt();
        mDistanceText = in.readString();
        mDistanceTime = in.readLong();
        in.readStringList(mLookFor);
        mLookForWithAge = in.readString();
        mPhotosCount = in.readInt();
        mOnlineStatus = in.readParcelable(OnlineStatus.class.getClassLoader());
        mIsOnlineString = in.readString();
        mPhoto = in.readParcelable(Photo.class.getClassLoader());
        mVisitsToday = in.readInt();
        mVisitsPerWeek = in.readInt();
        mVisitsPerMonth = in.readInt();
        // Replaces the initializer's Gifts with the unparcelled object, which is null if null was
        // written.
        mGifts = in.readParcelable(Gifts.class.getClassLoader());
        mLastVisit = in.readString();
        in.readTypedList(mQuestionGroups, ProfileQuestionGroup.CREATOR);
        mVipDaysLeft = in.readInt();
        mIsInFavorite = in.readInt() == 1;
        mIsInIgnored = in.readInt() == 1;
        mIsAnketaAIgnored = in.readInt() == 1;
        mZodiacName = in.readString();
        mAboutmeBlock = in.readParcelable(AboutMeBlock.class.getClassLoader());
        mAlbumsCount = in.readInt();
        mIsReal = in.readInt() == 1;
        mIsConfirmedPhone = in.readInt() == 1;
        mIncognitoCanView = in.readInt() == 1;
        mIsMyContact = in.readInt() == 1;
        mInterests = in.readParcelable(InterestsSection.class.getClassLoader());
        mUpdated = in.readLong();
        mLastHit = in.readLong();
        mLastHitSource = in.readParcelable(LastHitSource.class.getClassLoader());
        mIsInvisible = in.readInt() == 1;
    }

    /**
     * A named section of about-me fields with an optional error text, filled by extract or rebuilt
     * from a Parcel through CREATOR.
     */
    public static class AboutMeBlock implements MambaModel {
        private static final String TAG = "Profile$AboutMeBlock";

        private String name;
        private String type;
        private String error;
        private List<AboutMeField> fields = new ArrayList<AboutMeField>();

        public AboutMeBlock() {
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getError() {
            return error;
        }

        /**
         * optString leaves an empty string when "error" is missing, so an absent key counts as no
         * error.
         */
        public boolean hasError() {
            return !TextUtils.isEmpty(error);
        }

        public List<AboutMeField> getFields() {
            return fields;
        }

        /**
         * The field order here must match the private Parcel constructor below: name, type, error,
         * then the typed list of fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(error);
            dest.writeTypedList(fields);
        }

        @Override
        public String toString() {
            return "AboutMeBlock{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", error='" + error + '\'' +
                    ", fields=" + fields +
                    '}';
        }

        /**
         * A null object is handed to LogHelper.logAndThrowJsonIsNullError before any key is read.
         * The scalar keys use optString, so a missing one becomes an empty string.
         */
        @Override
        public void extract(JSONObject json) throws JSONException {
            if (json == null) {
                LogHelper.logAndThrowJsonIsNullError(TAG);
            }
            name = json.optString("name");
            type = json.optString("type");
            error = json.optString("error");
            extractFields(json);
        }

        /**
         * Rebuilds the list only when "fields" is present, otherwise the previous entries stay.
         * Each element must be a JSON object, or getJSONObject throws.
         */
        private void extractFields(JSONObject json) throws JSONException {
            if (json.has("fields")) {
                fields.clear();
                JSONArray fieldsJsonArray = json.getJSONArray("fields");
                int fieldsCount = fieldsJsonArray.length();
                for(int index = 0; index < fieldsCount; index++) {
                    JSONObject fieldJson = fieldsJsonArray.getJSONObject(index);
                    AboutMeField aboutMeField = new AboutMeField();
                    aboutMeField.extract(fieldJson);
                    fields.add(aboutMeField);
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reached only through CREATOR. The fields initializer runs before this body, so
         * readTypedList has a list to fill.
         */
        private AboutMeBlock(Parcel in) {
            name = in.readString();
            type = in.readString();
            error = in.readString();
            in.readTypedList(fields, AboutMeField.CREATOR);
        }

        public static final Creator<AboutMeBlock> CREATOR = new Creator<AboutMeBlock>() {
            @Override
            public AboutMeBlock createFromParcel(Parcel in) {
                return new AboutMeBlock(in);
            }

            @Override
            public AboutMeBlock[] newArray(int size) {
                return new AboutMeBlock[size];
            }
        };

        /**
         * One labelled entry of the block, with a single value text and a list of further values.
         */
        public static class AboutMeField implements MambaModel {
            private static final String TAG = "Profile$AboutMeBlock$AboutMeField";

            private String name;
            private String value;
            private List<String> values = new ArrayList<String>();

            public AboutMeField() {
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public List<String> getValues() {
                return values;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(value);
                dest.writeStringList(values);
            }

            @Override
            public String toString() {
                return "AboutMeField{" +
                        "name='" + name + '\'' +
                        ", value='" + value + '\'' +
                        ", values=" + values +
                        '}';
            }

            /**
             * Same null handling as AboutMeBlock.extract. The missing keys "name" and "value"
             * become empty strings.
             */
            @Override
            public void extract(JSONObject json) throws JSONException {
                if (json == null) {
                    LogHelper.logAndThrowJsonIsNullError(TAG);
                }
                name = json.optString("name");
                value = json.optString("value");
                extractValues(json);
            }

            /**
             * Appends each element of "values", converted to text by optString, to whatever the
             * list already holds. Without the key the list is left as it is.
             */
            private void extractValues(JSONObject json) throws JSONException {
                if (json.has("values")) {
                    JSONArray valuesArray = json.getJSONArray("values");
                    int count = valuesArray.length();
                    for(int index = 0; index < count; index++) {
                        values.add(valuesArray.optString(index));
                    }
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reads in the order writeToParcel writes: name, value, then the values list, which
             * the initializer has already created.
             */
            private AboutMeField(Parcel in) {
                name = in.readString();
                value = in.readString();
                in.readStringList(values);
            }

            public static final Creator<AboutMeField> CREATOR = new Creator<AboutMeField>() {
                @Override
                public AboutMeField createFromParcel(Parcel in) {
                    return new AboutMeField(in);
                }

                @Override
                public AboutMeField[] newArray(int size) {
                    return new AboutMeField[size];
                }
            };
        }
    }

    @Nullable
    @Override
    public IUserLocation getUserLocation() {
        return null;
    }
}

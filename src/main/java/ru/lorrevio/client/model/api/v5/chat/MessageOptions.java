/*
 * Holds the type-specific payload of a chat message, deserialized by Gson: profile-link data,
 * coordinates, approval flags, photos, a sticker and an image name. The text getters decode HTML
 * entities, and getPhotos builds and caches a wrapped photo list on its first call. getImage needs
 * the URL template to be set through setImageUrlFormat before it is called. The profile-link
 * getters turn raw strings into a Gender and a single location line.
 */
package ru.lorrevio.client.model.api.v5.chat;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.model.api.v4.chat.MessagePhoto;

/**
 * Container which holds all available message options.
 */
public class MessageOptions implements IMessageOptions {

    /**
     * String format for resource url to local or remote address.
     */
    private String mUrlFormat;

    /**
     * Share link block
     */
    @SerializedName("anketaId")
    private int mAnketaId;
    @SerializedName("name")
    private String mProfileLinkName;
    @SerializedName("age")
    private int mProfileLinkAge;
    @SerializedName("distanceText")
    private String mProfileLinkDistanceText;
    @SerializedName("gender")
    private String mProfileLinkGender;
    @SerializedName("country")
    private String mProfileLinkCountry;
    @SerializedName("city")
    private String mProfileLinkCity;
    @SerializedName("metro")
    private String mProfileLinkMetro;
    @SerializedName("squarePhotoUrl")
    private String mProfileLinkSquareUrl;
    /**
     * Cache for getPhotos. It is transient, so Gson neither reads nor writes it, and it starts
     * null after any deserialization, including the JSON round trip in Message's Parcel code.
     */
    private transient List<IAttachedPhoto> mAttachedPhotos;
    @SerializedName("link")
    private String mLink;
    //--------------------------------------------
    @SerializedName("comment")
    private String mComment;
    @SerializedName("lat")
    private double mLatitude;
    @SerializedName("lng")
    private double mLongitude;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("needApprove")
    private boolean mNeedApprove;
    @SerializedName("isApproved")
    private boolean mIsApproved;
    @SerializedName("albumId")
    private String mAlbumId;
    @SerializedName("photoId")
    private String mPhotoId;
    @SerializedName("photoUrl")
    private String mPhotoUrl;
    @SerializedName("squareUrl")
    private String mSquareUrl;
    @SerializedName("photos")
    private List<MessagePhoto> mPhotos;
    @SerializedName("hugePhotoUrl")
    private String mHugePhotoUrl;
    @SerializedName("sticker")
    private ru.lorrevio.client.model.api.v4.chat.Sticker mSticker;
    @SerializedName("imageName")
    private String mImageName;
    /**
     * Gson builds this class through its implicit no-arg constructor, so these initial values stay
     * in place when the key is absent from the JSON.
     */
    @SerializedName("elections")
    private Boolean mIsElections = false;
    @SerializedName("involvement")
    private String mInvolvement = "";
    /**
     * Read from the id key inside the options object, not from the message's own id.
     */
    @SerializedName("id")
    private int mId;

    @Override
    public void setImageUrlFormat(String imageUrlFormat) {
        mUrlFormat = imageUrlFormat;
    }

    /**
     * True only when the image name is exactly elections_gift. It does not depend on the elections
     * flag that isElections reads.
     */
    @Override
    public boolean isElection() {
        return "elections_gift".equals(mImageName);
    }

    @Override
    public int getAnketaId() {
        return mAnketaId;
    }

    @Override
    public String getComment() {
        // Decodes the same way as getTitle: null or empty text comes back untouched.
        return TextUtils.isEmpty(mComment) ? mComment : Html.fromHtml(mComment).toString();
    }

    @Override
    public String getLink() {
        return mLink;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String getTitle() {
        return TextUtils.isEmpty(mTitle) ? mTitle : Html.fromHtml(mTitle).toString();
    }

    @Override
    public String getAlbumId() {
        return mAlbumId;
    }

    @Override
    public String getPhotoId() {
        return mPhotoId;
    }

    @Override
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    @Override
    public String getSquareUrl() {
        return mSquareUrl;
    }

    @Override
    public String getHugePhotoUrl() {
        return mHugePhotoUrl;
    }

    @Override
    public boolean needApprove() {
        return mNeedApprove;
    }

    @Override
    public boolean isApproved() {
        return mIsApproved;
    }

    @Override
    public List<IAttachedPhoto> getPhotos() {
        // The list is built once and then reused, so later changes to mPhotos are not reflected.
        // Without photos, the cached list is empty rather than null.
        if (mAttachedPhotos == null) {
            if (mPhotos == null) {
                mAttachedPhotos = new ArrayList<>();
            } else {
                // The album id must parse as a decimal int. Otherwise Integer.parseInt throws
                // NumberFormatException, and a null id throws it too.
                mAttachedPhotos = new ArrayList<>(
                        MessagePhoto.wrapPhotosByAlbumId(mPhotos, Integer.parseInt(getAlbumId()))
                );
            }
        }
        return mAttachedPhotos;
    }

    @Override
    public ru.lorrevio.client.model.api.v4.chat.Sticker getSticker() {
        return mSticker;
    }

    @Override
    public String getImage() {
        final String imageId = isElection() ? "elections_gift" : mImageName;
        // setImageUrlFormat must run first, because String.format throws NullPointerException on a
        // null template. For example, the template "%s.png" with image name heart gives
        // "heart.png".
        return String.format(mUrlFormat, imageId);
    }

    @Override
    public boolean isElections() {
        return mIsElections;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getProfileLinkName() {
        return mProfileLinkName;
    }

    @Override
    public int getProfileLinkAge() {
        return mProfileLinkAge;
    }

    @Override
    public String getProfileLinkSquareUrl() {
        return mProfileLinkSquareUrl;
    }

    @Override
    public String getProfileLinkDistanceText() {
        return mProfileLinkDistanceText;
    }

    @Override
    public Gender getProfileLinkGender() {
        // Matching is exact and case-sensitive: "M" gives MALE, "F" gives FEMALE, and null, empty,
        // "m" or any other value give UNKNOWN.
        if (!TextUtils.isEmpty(mProfileLinkGender)) {
            if (mProfileLinkGender.equals("M")) {
                return Gender.MALE;
            } else if (mProfileLinkGender.equals("F")) {
                return Gender.FEMALE;
            }
        }

        return Gender.UNKNOWN;
    }

    /**
     * With a city set, the result is the city plus ", metro" when a metro is set, and the country
     * is dropped. Without a city, the result is just the country. For example, city A, metro B and
     * country C give "A, B"; only country C gives "C"; and all empty gives "".
     */
    @Override
    public String getProfileLinkLocationName() {
        StringBuilder location = new StringBuilder();
        // Stays true until a city is found, and it gates both the metro step and the country step.
        boolean needSearchInCountries = true;

        // City
        if (!TextUtils.isEmpty(mProfileLinkCity)) {
            location.append(mProfileLinkCity);
            needSearchInCountries = false;
        }

        // Metro
        if (!needSearchInCountries && !TextUtils.isEmpty(mProfileLinkMetro)) {
            location.append(", ");
            location.append(mProfileLinkMetro);
        }

        // Country
        if (needSearchInCountries && !TextUtils.isEmpty(mProfileLinkCountry)) {
            location.append(mProfileLinkCountry);
        }

        return location.toString();
    }

    @Override
    public String getInvolvement() {
        return mInvolvement;
    }

}

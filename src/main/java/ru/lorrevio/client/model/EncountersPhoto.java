/*
 * Gson maps the server's photo fields onto private members. Four of them are exposed through the
 * IEncountersPhoto getters: photo id, anketa id, encounters id and the huge photo URL.
 */
package ru.lorrevio.client.model;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IEncountersPhoto;

/**
 * Модель фотографии рейтинга.
 */
public class EncountersPhoto implements IEncountersPhoto {

    @SerializedName("photoId")
    private int mPhotoId;

    @SerializedName("anketaId")
    private int mAnketaId;

    @SerializedName("rating")
    private float mRating;

    /**
     * The JSON key "ratingId" lands in this field, and getEncountersId returns it.
     */
    @SerializedName("ratingId")
    private int mEncountersId;

    @SerializedName("uploadDate")
    private String mUploadDate;

    @SerializedName("photoUrlSquare")
    private String mPhotoUrlSquare;

    /**
     * The only URL field with a getter; the square and large-square URLs are parsed but not
     * exposed here.
     */
    @SerializedName("hugePhotoUrl")
    private String mHugePhotoUrl;

    @SerializedName("largeSquarePhotoUrl")
    private String mLargeSquarePhotoUrl;

    @SerializedName("amountVotes")
    private int mAmountVotes;

    @Override
    public int getPhotoId() {
        return mPhotoId;
    }

    @Override
    public int getAnketaId() {
        return mAnketaId;
    }

    @Override
    public int getEncountersId() {
        return mEncountersId;
    }

    @Override
    public String getHugePhotoUrl() {
        return mHugePhotoUrl;
    }

}

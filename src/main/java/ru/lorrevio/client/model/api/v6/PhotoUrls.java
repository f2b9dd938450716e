/*
 * Holds the URL variants of one photo together with its id and the id read from "aid", filled by
 * Gson from the annotated keys. Besides the plain getters, getPhoto picks one usable URL by a
 * fixed preference order.
 */
package ru.lorrevio.client.model.api.v6;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IPhotoUrls;

public class PhotoUrls implements IPhotoUrls {

    @SerializedName("id")
    private int mId;

    @SerializedName("aid")
    private int mAnketaId;

    @SerializedName("square")
    private String mSquare;

    @SerializedName("medium")
    private String mMedium;

    @SerializedName("small")
    private String mSmall;

    @SerializedName("smallWithFace")
    private String mSmallWithFace;

    @SerializedName("squareLarge")
    private String mSquareLarge;

    @SerializedName("squareSmall")
    private String mSquareSmall;

    @SerializedName("huge")
    private String mHuge;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int getAnketaId() {
        return mAnketaId;
    }

    @Override
    public String getSquare() {
        return mSquare;
    }

    @Override
    public String getMedium() {
        return mMedium;
    }

    @Override
    public String getSmall() {
        return mSmall;
    }

    @Override
    public String getSmallWithFace() {
        return mSmallWithFace;
    }

    @Override
    public String getSquareLarge() {
        return mSquareLarge;
    }

    @Override
    public String getSquareSmall() {
        return mSquareSmall;
    }

    @Override
    public String getHuge() {
        return mHuge;
    }

    @Override
    public String getPhoto() {
        // Returns the first variant that is neither null nor empty, trying square, squareSmall,
        // squareLarge, huge, medium and smallWithFace in turn; if all are empty, small is returned
        // as is, possibly null. With square "" and squareSmall "s.jpg", the result is "s.jpg".
        if (!TextUtils.isEmpty(mSquare)) return mSquare;
        if (!TextUtils.isEmpty(mSquareSmall)) return mSquareSmall;
        if (!TextUtils.isEmpty(mSquareLarge)) return mSquareLarge;
        if (!TextUtils.isEmpty(mHuge)) return mHuge;
        if (!TextUtils.isEmpty(mMedium)) return mMedium;
        if (!TextUtils.isEmpty(mSmallWithFace)) return mSmallWithFace;
        return mSmall;
    }

}

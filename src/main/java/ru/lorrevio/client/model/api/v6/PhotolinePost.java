/*
 * Represents one photoline post as parsed by Gson: its id, its author as a PhotolineUser, the
 * photo's URLs as PhotoUrls, a message, and a number read from "num". The getters return the
 * nested objects as stored, null when the key was absent.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.model.api.IPhotolineUser;

public class PhotolinePost implements IPhotolinePost {

    @SerializedName("id")
    private int mId;

    @SerializedName("user")
    private PhotolineUser mUser;

    @SerializedName("photoUrls")
    private PhotoUrls mPhotoUrls;

    @SerializedName("message")
    private String mPhotolineMessage;

    @SerializedName("num")
    private int mNum;

    @Override
    public int getId() {
        return mId;
    }


    @Override
    public IPhotolineUser getUser() {
        return mUser;
    }

    @Override
    public PhotoUrls getPhotoUrls() {
        return mPhotoUrls;
    }

    @Override
    public String getPhotolineMessage() {
        return mPhotolineMessage;
    }

    @Override
    public int getNumber() {
        return mNum;
    }

}

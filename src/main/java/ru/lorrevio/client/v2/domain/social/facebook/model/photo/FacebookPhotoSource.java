package ru.lorrevio.client.v2.domain.social.facebook.model.photo;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a Facebook photo (an entry of its "images" list).
 */
public class FacebookPhotoSource {

    @SerializedName("source")
    String url;

    @SerializedName("width")
    int width;

    @SerializedName("height")
    int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

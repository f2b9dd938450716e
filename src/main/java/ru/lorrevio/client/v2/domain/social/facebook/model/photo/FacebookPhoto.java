package ru.lorrevio.client.v2.domain.social.facebook.model.photo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One photo of the Graph API: its default source and width, and the list of its other sizes.
 */
public class FacebookPhoto {

    @SerializedName("id")
    String id;

    @SerializedName("source")
    String source;

    @SerializedName("width")
    int width;

    @SerializedName("images")
    List<FacebookPhotoSource> images;

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public List<FacebookPhotoSource> getImages() {
        return images;
    }
}

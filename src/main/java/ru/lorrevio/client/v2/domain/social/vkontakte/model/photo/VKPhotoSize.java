/*
 * One size of a photo as the API describes it: the image URL from "src", pixel width and height,
 * and a type string. The fields are private and have only getters, so Gson parsing is what fills
 * them.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.model.photo;

import com.google.gson.annotations.SerializedName;

public class VKPhotoSize {

    @SerializedName("src")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("type")
    private String type;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }
}

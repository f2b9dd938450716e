package ru.lorrevio.client.v2.domain.social.facebook.model.album;

import com.google.gson.annotations.SerializedName;

/**
 * One album of the Graph API "albums" edge. The type "profile" marks the album of profile pictures.
 */
public class FacebookAlbum {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("type")
    String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FacebookAlbum{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

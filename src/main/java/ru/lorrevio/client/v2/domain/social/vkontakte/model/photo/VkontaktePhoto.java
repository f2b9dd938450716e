/*
 * Holds one VK photo with the same Gson mapping, Builder and JSON round trip as VkontakteAlbum.
 * Fields carry the API's key names, fromJson fills them directly, and Builder passes itself to the
 * package-private constructor. The album and owner ids link the photo to its album and owner. The
 * sizes list holds one VKPhotoSize per entry of the API's "sizes" array.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.model.photo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class VkontaktePhoto {
    @SerializedName("id")
    final long id;

    public long getId() {
        return id;
    }

    @SerializedName("album_id")
    final long albumId;

    public long getAlbumId() {
        return albumId;
    }

    @SerializedName("owner_id")
    final long ownerId;

    public long getOwnerId() {
        return ownerId;
    }

    @SerializedName("user_id")
    long userId;

    public long getUserId() {
        return userId;
    }

    @SerializedName("text")
    String text;

    public String getText() {
        return text;
    }

    @SerializedName("date")
    long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    @SerializedName("post_id")
    long postId;

    public long getPostId() {
        return postId;
    }

    /**
     * Each entry carries its own URL, width, height and type.
     */
    @SerializedName("sizes")
    List<VKPhotoSize> photoSizes;

    public List<VKPhotoSize> getPhotoSizes() {
        return photoSizes;
    }


    /**
     * Copies each Builder field; the three final ids can be set only here or by Gson.
     */
    VkontaktePhoto(final Builder builder) {
        id = builder.id;
        albumId = builder.albumId;
        ownerId = builder.ownerId;
        userId = builder.userId;
        text = builder.text;
        timestamp = builder.timestamp;
        postId = builder.postId;
        photoSizes = builder.photoSizes;
    }

    /**
     * Метод для сериализации данных фотографии в строку JSON формата
     *
     * @return Строку JSON формата
     */
    public String toJson() {
        // Writes fields under their @SerializedName keys, so the result parses back with fromJson.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Метод для создания объекта из JSON данных
     *
     * @param data Данные в формате JSON
     * @return Объект фотографии
     */
    public static VkontaktePhoto fromJson(final String data) {
        VkontaktePhoto photo;

        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(data));
        // Lenient mode accepts relaxed JSON. Keys absent from the input leave their fields at 0 or
        // null, because Gson does not run the constructor.
        reader.setLenient(true);

        photo = gson.fromJson(reader, VkontaktePhoto.class);

        return photo;
    }

    /**
     * Lists only the scalar fields; the sizes list is left out.
     */
    @Override
    public String toString() {
        return "VkontaktePhoto{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", ownerId=" + ownerId +
                ", userId=" + userId +
                ", text='" + text + '\'' +
                ", timestamp=" + timestamp +
                ", postId=" + postId +
                '}';
    }

    /**
     * Unlike the album builder this one is not generic, so every setter returns
     * VkontaktePhoto.Builder.
     */
    public static class Builder {

        final long id;
        final long albumId;
        final long ownerId;

        long userId;
        String text;
        long timestamp;
        long postId;
        List<VKPhotoSize> photoSizes;

        public VkontaktePhoto.Builder setUserId(long mUserId) {
            this.userId = mUserId;
            return this;
        }

        public VkontaktePhoto.Builder setText(String mText) {
            this.text = mText;
            return this;
        }

        public VkontaktePhoto.Builder setTimestamp(long mTimestamp) {
            this.timestamp = mTimestamp;
            return this;
        }

        public VkontaktePhoto.Builder setPostId(long mPostId) {
            this.postId = mPostId;
            return this;
        }

        /**
         * id, albumId and ownerId are required and final; the other fields stay 0 or null until a
         * setter runs.
         */
        public Builder(long id, long albumId, long ownerId) {
            this.id = id;
            this.albumId = albumId;
            this.ownerId = ownerId;
        }

        public VkontaktePhoto build() {
            return new VkontaktePhoto(this);
        }
    }
}

/*
 * Reduces an Instagram media item to the id and image set it has as a photo. Instances come from
 * three places: Builder; fromMedia, which copies only id and images from an InstagramMedia and
 * drops type, videos and link; and fromJson. toJson uses Gson's default field names, because no
 * @SerializedName appears in this class.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model.photo;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramImageSource;
import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramMedia;

public class InstagramPhoto {

    final String id;

    InstagramImageSource images;

    InstagramPhoto(Builder builder) {
        this.id = builder.id;
        this.images = builder.images;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static InstagramPhoto fromJson(String recievedData) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(recievedData));
        reader.setLenient(true);

        return gson.fromJson(reader, InstagramPhoto.class);
    }

    /**
     * The images object is shared with the media, not copied. A null media throws
     * NullPointerException at getId.
     */
    public static InstagramPhoto fromMedia(InstagramMedia media) {
        return new Builder(media.getId())
                .setImages(media.getImages())
                .build();
    }

    public String getId() {
        return id;
    }

    public InstagramImageSource getImages() {
        return images;
    }

    @Override
    public String toString() {
        // InstagramImageSource has no toString of its own, so images prints in Object's default
        // class-name-and-hash form.
        return "InstagramPhoto{" +
                "id='" + id + '\'' +
                ", images=" + images +
                '}';
    }

    public static class Builder {
        final String id;

        InstagramImageSource images;

        /**
         * id is the only value the builder requires. images stays null unless setImages is called.
         */
        public Builder(String id) {
            this.id = id;
        }

        public Builder setImages(InstagramImageSource images) {
            this.images = images;
            return this;
        }

        public InstagramPhoto build() {
            return new InstagramPhoto(this);
        }
    }
}

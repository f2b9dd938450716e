/*
 * Models one media item of a user's media response: its id, type and link, plus two
 * InstagramImageSource trees for images and videos. JSON keys are set by @SerializedName. In code,
 * instances come from Builder, which needs id and type up front and takes the rest through
 * optional setters. Gson builds them from JSON through fromJson with a lenient reader, and toJson
 * writes them back. InstagramPhoto.fromMedia reads only id and images from this class.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model.media;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * Описание сущности LatestUserMediaResponse.data
 */
public class InstagramMedia
        implements InstagramData{

    /**
     * id and type are final, so a builder-made instance keeps the pair it was given.
     */
    @SerializedName("id")
    final String id;

    @SerializedName("type")
    final String type;

    @SerializedName("images")
    InstagramImageSource images;

    /**
     * videos reuses InstagramImageSource, so video entries are read with the same low_resolution,
     * thumbnail and standard_resolution keys as images.
     */
    @SerializedName("videos")
    InstagramImageSource videos;

    @SerializedName("link")
    String link;

    InstagramMedia(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.images = builder.images;
        this.videos = builder.videos;
        this.link = builder.link;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static InstagramMedia fromJson(String recievedData) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(recievedData));
        reader.setLenient(true);

        return gson.fromJson(reader, InstagramMedia.class);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public InstagramImageSource getImages() {
        return images;
    }

    public InstagramImageSource getVideos() {
        return videos;
    }

    public String getLink() {
        return link;
    }

    public static class Builder {
        final String id;
        final String type;
        InstagramImageSource images;
        InstagramImageSource videos;
        String link;

        /**
         * id and type are the only values the builder requires. images, videos and link stay null
         * unless their setters are called.
         */
        public Builder(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public Builder setImages(InstagramImageSource images) {
            this.images = images;
            return this;
        }

        public Builder setVideos(InstagramImageSource videos) {
            this.videos = videos;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * The new media holds the same InstagramImageSource references as the builder, so later
         * calls to the builder's setters do not affect it.
         */
        public InstagramMedia build() {
            return new InstagramMedia(this);
        }
    }
}

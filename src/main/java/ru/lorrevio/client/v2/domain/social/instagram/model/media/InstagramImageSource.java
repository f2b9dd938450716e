/*
 * Holds the three image sizes of one media item (low resolution, thumbnail and standard
 * resolution), each as a Resolution with url, width and height. @SerializedName maps each field to
 * its JSON key. toJson and fromJson convert the whole tree with a fresh Gson on each call.
 * fromJson reads through a lenient JsonReader, so input that strict parsing would refuse can still
 * be read. Resolution values are made either by Gson or through Resolution.Builder.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model.media;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * Описание сущности LatestUserMediaResponse.data.images.low_resolution|thumbnail|standard_resolution
 */
public class InstagramImageSource {

    /**
     * The JSON key for each size is fixed here, so renaming the Java field does not change the
     * format that is read or written.
     */
    @SerializedName("low_resolution")
    Resolution lowResolution;

    @SerializedName("thumbnail")
    Resolution thumbnail;

    @SerializedName("standard_resolution")
    Resolution standardResolution;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static InstagramImageSource fromJson(String recievedData) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(recievedData));
        // Lenient mode relaxes only the syntax the reader accepts, such as unquoted names. A value
        // whose type does not fit a field still makes Gson throw.
        reader.setLenient(true);

        return gson.fromJson(reader, InstagramImageSource.class);
    }

    public Resolution getLowResolution() {
        return lowResolution;
    }

    public Resolution getThumbnail() {
        return thumbnail;
    }

    public Resolution getStandardResolution() {
        return standardResolution;
    }

    public static class Builder {
        Resolution lowResolution;
        Resolution thumbnailResolution;
        Resolution standardResolution;

        public Builder setLowResolution(Resolution lowResolution) {
            this.lowResolution = lowResolution;
            return this;
        }

        public Builder setThumbnailResolution(Resolution thumbnailResolution) {
            this.thumbnailResolution = thumbnailResolution;
            return this;
        }

        public Builder setStandardResolution(Resolution standardResolution) {
            this.standardResolution = standardResolution;
            return this;
        }
    }

    public static class Resolution {

        @SerializedName("url")
        String url;

        /**
         * When the JSON has no width or height key, the field stays 0. When it has no url key, url
         * stays null.
         */
        @SerializedName("width")
        int width;

        @SerializedName("height")
        int height;

        /**
         * This copies the builder's values. Gson fills the fields directly when deserializing, so
         * JSON-made instances do not pass through this constructor.
         */
        Resolution(Builder builder) {
            this.url = builder.url;
            this.width = builder.width;
            this.height = builder.height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public static class Builder {
            String url;
            int width, height;

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            /**
             * Each call makes a new Resolution from the builder's current values, so one builder
             * can give several instances. A width or height that was never set becomes 0.
             */
            public Resolution build() {
                return new Resolution(this);
            }
        }
    }
}

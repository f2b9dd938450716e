/*
 * Top-level shape Gson reads for a photo list: a "response" object holding a count and an items
 * array of VkontaktePhoto. count comes from its own JSON key, not from the list size.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.model.photo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VkontaktePhotosResponse {

    @SerializedName("response")
    VkontaktePhotos payload;

    public VkontaktePhotos getPayload() {

        return payload;
    }

    public static class VkontaktePhotos {

        @SerializedName("count")
        int count;

        public int getCount() {

            return count;
        }

        @SerializedName("items")
        List<VkontaktePhoto> photos;

        public List<VkontaktePhoto> getPhotos() {

            return photos;
        }
    }
}

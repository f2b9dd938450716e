/*
 * Top-level shape Gson reads for an album list: a "response" object holding a count and an items
 * array of VkontakteAlbum. count comes from its own JSON key, not from the list size.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.model.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VkontakteAlbumsResponse {

    @SerializedName("response")
    VkontakteAlbums payload;

    public VkontakteAlbums getPayload() {

        return payload;
    }

    public static class VkontakteAlbums {

        @SerializedName("count")
        int count;

        public int getCount() {

            return count;
        }

        @SerializedName("items")
        List<VkontakteAlbum> albums;

        public List<VkontakteAlbum> getAlbums() {

            return albums;
        }
    }
}

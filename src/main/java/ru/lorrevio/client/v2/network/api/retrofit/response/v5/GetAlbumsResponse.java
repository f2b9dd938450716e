/*
 * Parses a profile and its albums from a v5 reply and exposes the albums as IAlbum. getAlbums
 * builds a fresh list on every call, so callers may change the result without touching the parsed
 * data; getProfile returns the v5 Profile directly.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.v5.Album;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.network.api.data.IAlbums;

/**
 * Get albums request - all albums with inner photos
 */
public class GetAlbumsResponse extends RetrofitResponseApi5 implements IAlbums {

    //#################################################################################################
    // Members & Constants
    //#################################################################################################

    @SerializedName("anketa")
    private Profile profile;

    /**
     * An absent "albums" key leaves this empty list in place, so getAlbums can iterate it without
     * a null check.
     */
    @SerializedName("albums")
    private List<Album> albums = new ArrayList<>();

    //#################################################################################################
    // Implements
    //#################################################################################################

    @Override
    public List<IAlbum> getAlbums() {
        List<IAlbum> list = new ArrayList<>();

        // Copied element by element because a List of Album is not a List of IAlbum; order is
        // kept.
        for (IAlbum iAlbum : albums) {
            list.add(iAlbum);
        }

        return list;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }
}

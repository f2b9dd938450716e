/*
 * Reads a place code and two photo lists, all photos and already voted ones, from a v5 reply and
 * exposes both lists as IEncountersPhoto. Each list getter copies its parsed list once into a new
 * list, caches that copy and returns the same object on later calls. Changes a caller makes to a
 * returned list therefore persist for the life of this response but never reach the parsed list.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.EncountersPhoto;
import ru.lorrevio.client.v2.network.api.data.IEncountersPhoto;
import ru.lorrevio.client.v2.network.api.data.IEncountersResponse;

/**
 * Response to get encounter user's photos
 */
public class EncountersPhotosResponse extends RetrofitResponseApi5 implements IEncountersResponse {

    //#################################################################################################
    // Members & Constants
    //#################################################################################################

    @SerializedName("placeCode")
    private int placeCode;

    @SerializedName("photos")
    private List<EncountersPhoto> photos;

    @SerializedName("votedPhotos")
    private List<EncountersPhoto> votedPhotos;

    /**
     * Cache for getPhotos, null until the first call; votedPhotoItems plays the same role for
     * getVotedPhotos.
     */
    private List<IEncountersPhoto> photoItems;

    private List<IEncountersPhoto> votedPhotoItems;

    //#################################################################################################
    // Implements
    //#################################################################################################

    @Override
    public int getPlaceCode() {
        return placeCode;
    }

    @Override
    public List<IEncountersPhoto> getPhotos() {
        if (photoItems == null) {
            // The raw List cast lets the EncountersPhoto list be copied into a list of the
            // interface type; a missing "photos" key gives an empty list, not null.
            photoItems = (photos == null)
                    ? new ArrayList<IEncountersPhoto>()
                    : new ArrayList<>((List) photos);
        }
        return photoItems;
    }

    @Override
    public List<IEncountersPhoto> getVotedPhotos() {
        if (votedPhotoItems == null) {
            // Same steps as getPhotos, applied to the "votedPhotos" list.
            votedPhotoItems = (votedPhotos == null)
                    ? new ArrayList<IEncountersPhoto>()
                    : new ArrayList<>((List) votedPhotos);
        }
        return votedPhotoItems;
    }
}

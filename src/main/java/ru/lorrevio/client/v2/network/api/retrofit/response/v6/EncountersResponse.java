/*
 * Gson model for a v6 encounters page: a list of photos and an offset photo id.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IEncounters;
import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.model.api.v6.EncountersPhoto;

public class EncountersResponse extends RetrofitResponseApi6 implements IEncounters {

    @SerializedName("photos")
    private List<EncountersPhoto> photos;

    @SerializedName("offsetPhotoId")
    private int offsetPhotoId;

    @Override
    public List<IEncountersPhoto> getEncountersPhotos() {
        // Builds a fresh list on every call, widening List<EncountersPhoto> to
        // List<IEncountersPhoto>. The result is never null, is empty when "photos" is absent, and
        // changes to it don't affect this response.
        List<IEncountersPhoto> photos = new ArrayList<>();
        if (this.photos != null) {
            photos.addAll(this.photos);
        }
        return photos;
    }

    @Override
    public int getOffsetPhotoId() {
        return offsetPhotoId;
    }
}

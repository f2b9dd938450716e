package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import java.util.List;

import ru.lorrevio.client.model.photo.SocialPostPhoto;

/**
 * Photos of a social network to copy into an album.
 */
public class UploadSocialPhotosRequest extends RetrofitRequestApi5 {

    public List<SocialPostPhoto> photos;

    public String albumId;
}

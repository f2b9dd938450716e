/*
 * Loads the photos of one album with VK's photos.get method. The album id is either a numeric id
 * as text or a pseudo id such as profile, saved or wall. The reply is parsed with Gson into
 * VkontaktePhoto objects.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhotosResponse;

public class VkGetPhotosUseCase extends VkUseCase<List<VkontaktePhoto>> {

    final String albumId;

    /**
     * Constructor without an executor, for calling doAction synchronously from another use case.
     */
    protected VkGetPhotosUseCase(String albumId) {
        this.albumId = albumId;
    }

    public VkGetPhotosUseCase(String albumId, ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
        this.albumId = albumId;
    }

    @Override
    protected VKRequest prepareVkRequest() {
        // albumId is sent as given, and photo_sizes 1 asks VK to include the available sizes of
        // each photo.
        VKParameters parameters = VKParameters.from(
                "album_id", albumId,
                "photo_sizes", 1);
        return new VKRequest("photos.get", parameters);
    }

    @Override
    protected List<VkontaktePhoto> parseVkResponse() {
        List<VkontaktePhoto> photos = new ArrayList<>();
        // A null or empty response body gives an empty list. Otherwise the photos in the parsed
        // payload are copied.
        if (!TextUtils.isEmpty(mResponseJsonModel)) {
            LogHelper.v(TAG, "Response JSON: " + mResponseJsonModel);
            Gson gson = new Gson();
            VkontaktePhotosResponse response = gson.fromJson(mResponseJsonModel, VkontaktePhotosResponse.class);
            photos.addAll(response.getPayload().getPhotos());
        }
        return photos;
    }
}

/*
 * Loads the photos the user is tagged in with VK's photos.getUserPhotos method, sorted by date.
 * The reply is parsed with the same VkontaktePhotosResponse model that VkGetPhotosUseCase uses.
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

public class VkGetTaggedPhotosUseCase extends VkUseCase<List<VkontaktePhoto>> {

    /**
     * Constructor without an executor, used by VkGetAlbumsWithPhotosUseCase to call doAction
     * directly.
     */
    public VkGetTaggedPhotosUseCase() {
    }

    public VkGetTaggedPhotosUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    @Override
    protected VKRequest prepareVkRequest() {
        // There is no album_id here, which is why TAGGED is routed to this use case instead of
        // photos.get.
        VKParameters parameters = VKParameters.from(
                "photo_sizes", 1,
                "sort", "date");
        return new VKRequest("photos.getUserPhotos", parameters);
    }

    @Override
    protected List<VkontaktePhoto> parseVkResponse() {
        List<VkontaktePhoto> photos = new ArrayList<>();
        // A null or empty response body gives an empty list.
        if (!TextUtils.isEmpty(mResponseJsonModel)) {
            LogHelper.v(TAG, "Response JSON: " + mResponseJsonModel);
            Gson gson = new Gson();
            VkontaktePhotosResponse response = gson.fromJson(mResponseJsonModel, VkontaktePhotosResponse.class);
            photos.addAll(response.getPayload().getPhotos());
        }
        return photos;
    }
}

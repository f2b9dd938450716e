/*
 * Fetches the user's photo albums with the VK photos.getAlbums method and maps the JSON reply to
 * VkontakteAlbum objects using Gson. It runs either scheduled through the executor, or called
 * directly from another use case's doAction.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vk.sdk.api.VKRequest;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbum;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbumsResponse;

public class VkGetAlbumsUseCase extends VkUseCase<List<VkontakteAlbum>> {

    /**
     * For synchronous use from other use cases via doAction()
     */
    protected VkGetAlbumsUseCase() {}

    public VkGetAlbumsUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    @Override
    protected VKRequest prepareVkRequest() {
        // The request carries no parameters.
        return new VKRequest("photos.getAlbums");
    }

    @Override
    protected List<VkontakteAlbum> parseVkResponse() {
        List<VkontakteAlbum> albums = new ArrayList<>();
        // A null or empty response body gives an empty list. Otherwise the albums from the parsed
        // payload are copied into a new list.
        if (!TextUtils.isEmpty(mResponseJsonModel)) {
            LogHelper.v(TAG, "Response JSON: " + mResponseJsonModel);
            Gson gson = new Gson();
            VkontakteAlbumsResponse response = gson.fromJson(mResponseJsonModel, VkontakteAlbumsResponse.class);
            albums.addAll(response.getPayload().getAlbums());
        }
        return albums;
    }
}

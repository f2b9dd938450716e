/*
 * Gathers every photo of the user into one list. It fetches the album list, turns each album's
 * numeric id into text, and appends the profile, saved and wall pseudo-album ids. It then runs one
 * photos.get request per id, in sequence on the calling thread. Photos are concatenated in that id
 * order. Any request error propagates out of doAction, and the photos gathered so far are dropped.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.executor.UseCaseExecutor;
import ru.lorrevio.client.v2.domain.social.vkontakte.VkontakteSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbum;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;

public class VkGetAllPhotosUseCase extends UseCase<List<VkontaktePhoto>> {

    public VkGetAllPhotosUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    @Override
    protected List<VkontaktePhoto> doAction() {
        // Constructed without an executor, so doAction blocks on this thread.
        VkGetAlbumsUseCase getAlbums = new VkGetAlbumsUseCase();
        List<VkontakteAlbum> albums = getAlbums.doAction();

        List<String> albumIds = new ArrayList<>();
        for (VkontakteAlbum album : albums) {
            albumIds.add(Long.toString(album.getId()));
        }

        albumIds.add(VkontakteSocialEndpoint.STANDARD_ALBUM_ID_PROFILE);
        albumIds.add(VkontakteSocialEndpoint.STANDARD_ALBUM_ID_SAVED);
        albumIds.add(VkontakteSocialEndpoint.STANDARD_ALBUM_ID_WALL);

        UseCaseExecutor executor = new UseCaseExecutor();
        List<VkontaktePhoto> result = new ArrayList<>();
        for (String id : albumIds) {
            // Each request runs synchronously, so only one request is in flight at a time.
            VkGetPhotosUseCase getPhotos = new VkGetPhotosUseCase(id);
            List<VkontaktePhoto> photos = getPhotos.doAction();
            result.addAll(photos);
        }
        return result;
    }
}

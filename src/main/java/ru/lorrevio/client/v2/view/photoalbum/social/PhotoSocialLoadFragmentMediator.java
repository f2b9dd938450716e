/*
 * Loads the albums of the social network named by socialType and turns their photos into the app's
 * own Album and Photo objects for PhotoSocialLoadFragment to show, recording which shown photo
 * stands for which social photo. The fragment reports picks through onPhotoClick and the add
 * button through onAddPhotosClick. The picked social photos are then either returned to the caller
 * as parallel id and link lists, or sent with PhotoAlbumController to a given album or to the
 * user's default album. After a successful send it starts SocialPhotosStatusService with the
 * request id and closes with RESULT_OK. The loaded albums, the picks and the upload flag stay in
 * fields across stop and start, so the screen is rebuilt from them rather than reloaded.
 */
package ru.lorrevio.client.v2.view.photoalbum.social;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.v5.Album;
import ru.lorrevio.client.model.api.v5.Photo;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.service.SocialPhotosStatusNotificationCallee;
import ru.lorrevio.client.service.SocialPhotosStatusService;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher;
import ru.lorrevio.client.v2.domain.social.SocialUtils;
import ru.lorrevio.client.v2.domain.social.facebook.FacebookSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.facebook.model.album.FacebookAlbum;
import ru.lorrevio.client.v2.domain.social.facebook.model.photo.FacebookPhoto;
import ru.lorrevio.client.v2.domain.social.instagram.InstagramSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.instagram.model.album.InstagramAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.vkontakte.VkontakteSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbumWithPhotos;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Loads the albums of one social network, shows their photos of at least 600x600 for picking, and
 * either returns the picked photos' ids and links (just select) or sends them to be copied into a
 * Mamba album, then leaves the status polling to SocialPhotosStatusService.
 */
public class PhotoSocialLoadFragmentMediator extends FragmentMediator<PhotoSocialLoadFragment> {

    private static final String TAG = "PhotoSocialLoadFragmentMediator";

    /**
     * Gives the user's albums for the default-album lookup and sends the upload; this mediator is
     * unbound from it in onMediatorDestroy.
     */
    @Inject
    PhotoAlbumController mController;

    /**
     * Gives the user id for the default-album lookup and is passed to the Instagram endpoint.
     */
    @Inject
    IAccountGateway mAccountGateway;

    /**
     * socialType picks the loader in loadAlbums; a value that matches no vendor case ends in the
     * error state.
     */
    private final String socialType;
    /**
     * A value above 0 names the target album; 0 or less means the default album is looked up
     * first.
     */
    private final int albumId;
    /**
     * Chooses the notification callee handed to the status service.
     */
    private final boolean isFromChat;
    /**
     * When true, the picks are returned to the caller and nothing is uploaded.
     */
    private final boolean justSelect;

    /**
     * Created in onMediatorCreate because they need the activity, and unsubscribed in
     * onMediatorDestroy.
     */
    private VkontakteSocialEndpoint vkontakteEndpoint;
    private FacebookSocialEndpoint facebookEndpoint;
    private InstagramSocialEndpoint instagramEndpoint;

    /**
     * Null until the first load finishes, which onMediatorStart uses to choose between loading and
     * showing again. An empty list means the load finished with nothing to show.
     */
    @Nullable
    private List<IAlbum> albums;
    /**
     * The social photo behind each shown photo, by the id given to the shown photo.
     */
    private final Map<Integer, SocialPostPhoto> socialPhotos = new HashMap<>();
    /**
     * Insertion order is the order of picking, so the returned ids and links and the uploaded list
     * follow it.
     */
    private final Map<Integer, IPhoto> selectedPhotos = new LinkedHashMap<>();
    /**
     * Counts across every album and every reload, so shown ids never repeat. Albums of 3 and 2
     * photos get ids 1 to 3 and 4 to 5, and a retry continues from 6.
     */
    private int nextPhotoId = 1;
    /**
     * Set while a default-album lookup or an upload is running. It blocks a second add click and
     * lets showAlbums restore the button's progress state.
     */
    private boolean uploading = false;

    public PhotoSocialLoadFragmentMediator(String socialType, int albumId, boolean isFromChat, boolean justSelect) {
        this.socialType = socialType;
        this.albumId = albumId;
        this.isFromChat = isFromChat;
        this.justSelect = justSelect;
    }

    @Override
    protected void onMediatorCreate() {
        // Injection must come first, because the Instagram endpoint is given mAccountGateway. The
        // view must already be attached, since its activity is read here.
        Injector.getAppComponent().inject(this);
        final Activity activity = mView.getActivity();
        vkontakteEndpoint = new VkontakteSocialEndpoint(activity);
        facebookEndpoint = new FacebookSocialEndpoint(activity);
        instagramEndpoint = new InstagramSocialEndpoint(activity, mAccountGateway, R.id.root_profile_frame); // its sign-in page goes into the screen's frame
    }

    @Override
    protected void onMediatorStart() {
        // Returning to the screen shows the albums already held instead of fetching them again.
        if (albums == null) {
            loadAlbums();
        } else {
            showAlbums();
        }
    }

    @Override
    protected void onMediatorStop() {
        LogHelper.v(TAG, "Stopped, picked photos: " + selectedPhotos.size());
    }

    @Override
    protected void onMediatorDestroy() {
        vkontakteEndpoint.unsubscribe();
        facebookEndpoint.unsubscribe();
        instagramEndpoint.unsubscribe();
        // Releases this mediator, which was passed to the controller as owner in getAlbums and
        // uploadSocialPhotos.
        mController.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social sign-in screens report back here.
        if (mView != null) {
            final Activity activity = mView.getActivity();
            vkontakteEndpoint.onActivityResult(activity, requestCode, resultCode, data);
            facebookEndpoint.onActivityResult(activity, requestCode, resultCode, data);
            instagramEndpoint.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    void onRetryClick() {
        // Old ids would point at photos of the previous load, so the picks and the mapping are
        // cleared; nextPhotoId keeps counting.
        selectedPhotos.clear();
        socialPhotos.clear();
        loadAlbums();
    }

    void onPhotoClick(IPhoto photo, boolean isSelected) {
        // Keyed by the shown id, so picking the same photo twice keeps one entry and unpicking
        // removes it.
        if (isSelected) {
            selectedPhotos.put(photo.getId(), photo);
        } else {
            selectedPhotos.remove(photo.getId());
        }
    }

    void onAddPhotosClick() {
        // With no picks, or with a send already running, the click does nothing.
        if (selectedPhotos.isEmpty() || uploading) {
            return;
        }
        final List<SocialPostPhoto> picked = new ArrayList<>();
        // Each picked shown id is turned back into its social photo, keeping the picking order.
        for (Integer id : selectedPhotos.keySet()) {
            picked.add(socialPhotos.get(id));
        }
        // justSelect wins over albumId. With an album id above 0 the upload goes straight there;
        // otherwise the default album is found first.
        if (justSelect) {
            returnSelection(picked);
        } else if (albumId > 0) {
            upload(picked, albumId);
        } else {
            uploadToDefaultAlbum(picked);
        }
    }

    private void loadAlbums() {
        if (mView != null) {
            mView.showProgressState();
        }
        // A null type becomes an empty string, because a switch on a null String throws
        // NullPointerException.
        final String vendor = socialType == null ? "" : socialType.toLowerCase();
        switch (vendor) {
            case SocialUtils.VENDOR_VKONTAKTE:
                loadVkontakteAlbums();
                break;
            case SocialUtils.VENDOR_FACEBOOK:
                loadFacebookAlbums();
                break;
            case SocialUtils.VENDOR_INSTAGRAM:
                loadInstagramAlbums();
                break;
            // An unknown type goes to the error state at once, with no request; a retry reaches
            // the same case again.
            default:
                LogHelper.e(TAG, "Unsupported social network: " + socialType);
                onLoadError(null);
                break;
        }
    }

    private void loadVkontakteAlbums() {
        vkontakteEndpoint.albumsWithPhotos(new UseCase.OnPostExecuteCallback<List<VkontakteAlbumWithPhotos>>() {
            @Override
            public void onFinish(List<VkontakteAlbumWithPhotos> result) {
                final List<IAlbum> loaded = new ArrayList<>();
                // Each album's photos are converted, and albums left with none are dropped by
                // addAlbum.
                for (VkontakteAlbumWithPhotos album : result) {
                    addAlbum(loaded, album.getTitle(), SocialPhotosFetcher.convertVkPhotos(album.getPhotos()));
                }
                onAlbumsLoaded(loaded);
            }

            @Override
            public void onError(Throwable throwable) {
                onLoadError(throwable);
            }
        });
    }

    private void loadFacebookAlbums() {
        facebookEndpoint.albums(new UseCase.OnPostExecuteCallback<List<FacebookAlbum>>() {
            @Override
            public void onFinish(final List<FacebookAlbum> result) {
                final List<IAlbum> loaded = new ArrayList<>();
                // With no albums the empty list is shown at once; otherwise the counter below
                // would never reach zero.
                if (result.isEmpty()) {
                    onAlbumsLoaded(loaded);
                    return;
                }
                // A one-element array lets the anonymous callbacks count down a shared value; it
                // starts at the number of albums.
                final int[] remaining = {result.size()};
                for (final FacebookAlbum album : result) {
                    // One photo request per album. Albums join the list in the order their
                    // requests finish and take their shown ids from that order.
                    facebookEndpoint.photos(album.getId(), new UseCase.OnPostExecuteCallback<List<FacebookPhoto>>() {
                        @Override
                        public void onFinish(List<FacebookPhoto> photos) {
                            // The album's type names it, or its id when the type is empty.
                            final String name = TextUtils.isEmpty(album.getType()) ? album.getId() : album.getType();
                            addAlbum(loaded, name, SocialPhotosFetcher.convertFbPhotos(photos));
                            onFacebookAlbumDone();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed album is logged and counted as done, so the others still
                            // show.
                            LogHelper.writeSocialError(TAG, "Facebook", throwable);
                            onFacebookAlbumDone();
                        }

                        private void onFacebookAlbumDone() {
                            // With 3 albums and one failure, the count goes 3, 2, 1, 0 and the
                            // list is shown with two albums.
                            remaining[0]--;
                            if (remaining[0] == 0) {
                                onAlbumsLoaded(loaded);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                onLoadError(throwable);
            }
        });
    }

    private void loadInstagramAlbums() {
        instagramEndpoint.photos(new UseCase.OnPostExecuteCallback<List<InstagramAlbumWithPhotos>>() {
            @Override
            public void onFinish(List<InstagramAlbumWithPhotos> result) {
                final List<IAlbum> loaded = new ArrayList<>();
                for (InstagramAlbumWithPhotos album : result) {
                    // Same conversion as for the VK albums.
                    addAlbum(loaded, album.getName(), SocialPhotosFetcher.convertIngPhotos(album.getPhotos()));
                }
                onAlbumsLoaded(loaded);
            }

            @Override
            public void onError(Throwable throwable) {
                onLoadError(throwable);
            }
        });
    }

    /**
     * Turns a social album into the album and photo types the screen shows. An album without
     * suitable photos is left out.
     */
    private void addAlbum(List<IAlbum> target, String name, List<SocialPostPhoto> photos) {
        if (photos.isEmpty()) {
            return;
        }
        // The shown id is the album's position plus one: the first album added gets 1 and the
        // third gets 3. Its photos refer to it through albumId.
        final int shownAlbumId = target.size() + 1;
        final List<Photo> shownPhotos = new ArrayList<>();
        for (SocialPostPhoto socialPhoto : photos) {
            // The id is taken before the conversion, so a photo that fails still uses one up.
            final int photoId = nextPhotoId++;
            try {
                // All five sizes point at the one social link, and extract fills the Photo from
                // this JSON.
                final JSONObject json = new JSONObject();
                json.put("id", photoId);
                json.put("albumId", shownAlbumId);
                json.put("squarePhotoUrl", socialPhoto.link);
                json.put("smallPhotoUrl", socialPhoto.link);
                json.put("mediumPhotoUrl", socialPhoto.link);
                json.put("largePhotoUrl", socialPhoto.link);
                json.put("hugePhotoUrl", socialPhoto.link);
                final Photo photo = new Photo();
                photo.extract(json);
                shownPhotos.add(photo);
                // Only converted photos enter the map, so every shown photo has its social photo.
                socialPhotos.put(photoId, socialPhoto);
            } catch (JSONException e) {
                // A failing photo is skipped and the rest of the album is still converted.
                LogHelper.e(TAG, "Failed to convert social photo " + socialPhoto.id);
            }
        }
        final Album album = new Album(shownAlbumId, name);
        album.setPhotos(shownPhotos);
        // The count is set from the converted photos, so skipped ones are not counted.
        album.setPhotosCount(shownPhotos.size());
        target.add(album);
    }

    private void onAlbumsLoaded(List<IAlbum> loaded) {
        albums = loaded;
        showAlbums();
    }

    private void showAlbums() {
        // Loading can finish while the view is detached; onMediatorStart shows the stored albums
        // later.
        if (mView == null || albums == null) {
            return;
        }
        if (albums.isEmpty()) {
            mView.showEmptyState();
            return;
        }
        // Passes a copy of the current picks, so photos picked before a stop are shown as picked
        // again.
        mView.addAlbums(albums, new ArrayList<>(selectedPhotos.values()));
        mView.showContentState();
        // Restores the button's progress state if a send is still running.
        if (uploading) {
            mView.showAddButtonProgress();
        }
    }

    private void onLoadError(@Nullable Throwable throwable) {
        // The unsupported-type path passes null, having already logged.
        if (throwable != null) {
            LogHelper.writeSocialError(TAG, socialType, throwable);
        }
        if (mView != null) {
            mView.showErrorState();
        }
    }

    private void returnSelection(List<SocialPostPhoto> picked) {
        // Two lists with matching indexes: the id and link of the first pick sit at index 0, and
        // so on.
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> urls = new ArrayList<>();
        for (SocialPostPhoto photo : picked) {
            ids.add(photo.id);
            urls.add(photo.link);
        }
        final Intent data = new Intent();
        data.putStringArrayListExtra(PhotoSocialLoadActivity.EXTRA_SELECTED_ID_LIST_ARRAY, ids);
        data.putStringArrayListExtra(PhotoSocialLoadActivity.EXTRA_SELECTED_URL_LIST_ARRAY, urls);
        mView.getActivity().setResult(Activity.RESULT_OK, data);
        mView.getActivity().finish();
    }

    /**
     * Looks up the user's default album first, as the photos go there when no album was given.
     */
    private void uploadToDefaultAlbum(final List<SocialPostPhoto> picked) {
        setUploading(true);
        mController.getAlbums(this, mAccountGateway.getUserId(), new Callbacks.DataListCallback<IAlbum>() {
            @Override
            public void onDataAvailable(List<IAlbum> userAlbums) {
                // The first album flagged as default receives the photos; if none is found, the
                // send counts as failed.
                for (IAlbum album : userAlbums) {
                    if (album.isDefault()) {
                        upload(picked, album.getId());
                        return;
                    }
                }
                LogHelper.w(TAG, "No default album to upload into");
                onUploadFailed();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                onUploadFailed();
            }
        });
    }

    private void upload(List<SocialPostPhoto> picked, final int targetAlbumId) {
        setUploading(true);
        mController.uploadSocialPhotos(this, picked, targetAlbumId, new Callbacks.ObjectCallback<IIdHolder>() {
            @Override
            public void onObjectReceived(IIdHolder result) {
                // Clears the flag, hands the request id to the status service, then closes the
                // screen with RESULT_OK.
                setUploading(false);
                startStatusPolling(result.getId(), targetAlbumId);
                if (mView != null) {
                    mView.getActivity().setResult(Activity.RESULT_OK);
                    mView.getActivity().finish();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                onUploadFailed();
            }
        });
    }

    /**
     * The service is started from the view's activity; without one, nothing starts.
     */
    private void startStatusPolling(int requestId, int targetAlbumId) {
        final Activity activity = mView == null ? null : mView.getActivity();
        if (activity == null) {
            return;
        }
        final SocialPhotosStatusNotificationCallee callee = isFromChat
                ? SocialPhotosStatusNotificationCallee.CHAT_ATTACHMENTS
                : SocialPhotosStatusNotificationCallee.USER_PHOTOS;
        final Intent intent = new Intent(activity, SocialPhotosStatusService.class);
        intent.putExtra(SocialPhotosStatusService.EXTRA_SOCIAL_PHOTOS_REQUEST_ID, requestId);
        // The callee goes as its ordinal, so the service receives an int.
        intent.putExtra(SocialPhotosStatusService.EXTRA_SOCIAL_PHOTOS_NOTIFICATION_CALLEE, callee.ordinal());
        intent.putExtra(SocialPhotosStatusService.EXTRA_ALBUM_ID, targetAlbumId);
        // Tells whether the caller gave no album, even though targetAlbumId then already holds the
        // default album's id.
        intent.putExtra(SocialPhotosStatusService.EXTRA_FOR_DEFAULT_ALBUM, albumId <= 0);
        activity.startService(intent);
    }

    private void onUploadFailed() {
        LogHelper.e(TAG, "Failed to send the picked photos");
        // Clears the flag first, so the button returns to its icon and a new add click is allowed.
        setUploading(false);
        if (mView != null) {
            // The whole screen switches to its error state; onRetryClick then reloads and clears
            // the picks.
            mView.showErrorState();
        }
    }

    private void setUploading(boolean uploading) {
        // Stored even without a view, so showAlbums can restore the button later.
        this.uploading = uploading;
        if (mView == null) {
            return;
        }
        if (uploading) {
            mView.showAddButtonProgress();
        } else {
            mView.showAddButtonIcon();
        }
    }
}

/*
 * Pulls a user's photos from Instagram, Facebook or VKontakte and asks the server, through
 * networkManager, to import them into one of the user's albums, then polls the server for the
 * progress of that import. A caller picks one of two paths: the default album with a narrow set of
 * source albums (startFetchSocialPhotos with a vendor only), or a given album with every source
 * album. Each vendor branch asks its endpoint for albums or photos, turns the result into
 * SocialPostPhoto items through the per-vendor findAppropriate rules, and passes each batch to
 * uploadSocialPhotosToAlbum. Each batch is a separate upload request, and each upload that
 * succeeds starts its own PollingThread. Injection must run before the endpoints are built, and
 * the host activity forwards its activity results through onActivityResult so they reach all three
 * endpoints.
 */
package ru.lorrevio.client.v2.domain.social;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.facebook.FacebookSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.facebook.model.album.FacebookAlbum;
import ru.lorrevio.client.v2.domain.social.facebook.model.photo.FacebookPhoto;
import ru.lorrevio.client.v2.domain.social.facebook.model.photo.FacebookPhotoSource;
import ru.lorrevio.client.v2.domain.social.instagram.InstagramSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.instagram.model.album.InstagramAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramImageSource;
import ru.lorrevio.client.v2.domain.social.instagram.model.photo.InstagramPhoto;
import ru.lorrevio.client.v2.domain.social.vkontakte.VkontakteSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbum;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VKPhotoSize;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IAlbums;
import ru.lorrevio.client.v2.network.api.data.hitlist.IPhotosUploadStatus;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;

public class SocialPhotosFetcher {
    
    /**
     * The static nested PollingThread also uses this tag, because it has no outer instance.
     */
    private final static String LOG_TAG = SocialPhotosFetcher.class.getSimpleName();
    
    /**
     * The three endpoints are built once in the constructor and reused for every fetch this
     * instance makes.
     */
    InstagramSocialEndpoint instagramEndpoint;

    FacebookSocialEndpoint facebookEndpoint;

    VkontakteSocialEndpoint vkontakteEndpoint;

    /**
     * Filled by Injector in the constructor. It is read there to build the Instagram endpoint, and
     * later for the user id and the default vendor.
     */
    @Inject
    IAccountGateway accountGateway;

    /**
     * Filled by injection and handed to each PollingThread, so status requests go through the same
     * manager.
     */
    @Inject
    MambaNetworkManager networkManager;

    /**
     * albumId reaches only the Instagram endpoint; the Facebook and VKontakte endpoints get just
     * the activity.
     */
    public SocialPhotosFetcher(Activity activity, int albumId) {
        // Must run first: the Instagram endpoint below receives accountGateway, which stays null
        // until injection fills it.
        Injector.getAppComponent().inject(this);
        
        instagramEndpoint = new InstagramSocialEndpoint(activity, accountGateway, albumId);
        facebookEndpoint = new FacebookSocialEndpoint(activity);
        vkontakteEndpoint = new VkontakteSocialEndpoint(activity);
    }

    /**
     * Takes the vendor reported by the account gateway and imports into the user's default album,
     * the same as the one-argument overload.
     */
    public void startFetchSocialPhotos() {
        startFetchSocialPhotos(accountGateway.getAuthVendor());
    }

    /**
     * Resolves the default album first, then loads only the narrow set for each vendor: the single
     * Instagram album, the Facebook profile album plus tagged photos, or the VKontakte profile and
     * tagged albums.
     */
    public void startFetchSocialPhotos(String social) {
        LogHelper.d(LOG_TAG, "startFetchSocialPhotos(" + social + ")");
        fetchSocialPhotosToMainAlbum(social);
    }

    /**
     * Skips the default-album lookup and imports every source album of the vendor into the given
     * album id.
     */
    public void startFetchSocialPhotos(int mambaAlbumId, String social) {
        LogHelper.d(LOG_TAG, "startFetchSocialPhotos(" + mambaAlbumId + ", " + social + ")");
        loadAllSocialPhotos(mambaAlbumId, social);
    }

    /**
     * Every result is passed to all three endpoints; nothing here filters by request code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.i(LOG_TAG, "onActivityResult");
        instagramEndpoint.onActivityResult(activity, requestCode, resultCode, data);
        facebookEndpoint.onActivityResult(activity, requestCode, resultCode, data);
        vkontakteEndpoint.onActivityResult(activity, requestCode, resultCode, data);
    }
    
    /**
     * Names are lowercased before matching, so "Facebook" and "facebook" both reach the Facebook
     * branch. A name that matches none of the three cases does nothing, with no warning logged.
     */
    void loadSocialPhotos(int mambaAlbumId, String providerName) {
        LogHelper.d(LOG_TAG, "loadSocialPhotos(" + mambaAlbumId + ", " + providerName);

        if (!TextUtils.isEmpty(providerName)) {
            switch (providerName.toLowerCase()) {
                case SocialUtils.VENDOR_INSTAGRAM:
                    fetchInstagramPhotos(mambaAlbumId);
                    break;
                case SocialUtils.VENDOR_FACEBOOK:
                    fetchFacebookPhotos(mambaAlbumId);
                    break;
                case SocialUtils.VENDOR_VKONTAKTE:
                    fetchVkontaktePhotos(mambaAlbumId);
                    break;
            }

        } else {
            LogHelper.w(LOG_TAG, "Social network wasn't specified !");
        }
    }

    /**
     * Reached from the two-argument startFetchSocialPhotos. An empty or null name only logs a
     * warning.
     */
    void loadAllSocialPhotos(int mambaAlbumId, String providerName) {
        LogHelper.d(LOG_TAG, "loadAllSocialPhotos(" + mambaAlbumId + ", " + providerName);

        if (!TextUtils.isEmpty(providerName)) {
            // Same dispatch as loadSocialPhotos, but each branch loads all albums instead of the
            // profile and tagged subset.
            switch (providerName.toLowerCase()) {
                case SocialUtils.VENDOR_INSTAGRAM:
                    fetchAllInstagramPhotos(mambaAlbumId);
                    break;
                case SocialUtils.VENDOR_FACEBOOK:
                    fetchAllFacebookPhotos(mambaAlbumId);
                    break;
                case SocialUtils.VENDOR_VKONTAKTE:
                    fetchAllVkontaktePhotos(mambaAlbumId);
                    break;
            }
            
        } else {
            LogHelper.w(LOG_TAG, "Social network wasn't specified !");
        }
    }

    /**
     * Starts an asynchronous request for the current user's albums. Only its callback continues
     * the chain, so this method returns before any photo is fetched.
     */
    private void fetchSocialPhotosToMainAlbum(final String providerName) {
        LogHelper.d(LOG_TAG, "getMainAlbumAndLoadSocialPhotosInto");

        // load albums info
        networkManager.getAlbums(accountGateway.getUserId(), false, 10000,
                new ApiResponseCallback() {
                    @Override
                    public void onApiResponse(Object response) {
                        handleAlbums((IAlbums) response);
                    }

                    public void handleAlbums(IAlbums albums) {
                        List<IAlbum> albumList = albums.getAlbums();

                        // A null or empty album list ends the chain with a warning, and no upload
                        // is attempted.
                        if (albumList != null && !albumList.isEmpty()) {
                            // -2 means "no default album found". loadFacebookPhotos,
                            // fetchFacebookTaggedPhotos and loadVkontaktePhotos reject the same
                            // value.
                            int defaultAlbumId = -2;

                            // The first album flagged as default wins. For example, albums [5, 9
                            // default, 12 default] give 9.
                            for (IAlbum album : albumList) {
                                if (album.isDefault()) {
                                    defaultAlbumId = album.getId();
                                    break;
                                }
                            }

                            // When no album is the default, the chain stops here, so -2 never
                            // reaches loadSocialPhotos on this path.
                            if (defaultAlbumId == -2) {
                                LogHelper.w(LOG_TAG, "No default album detected. Stop fetching.");
                                return;
                            }

                            SocialPhotosFetcher.this.loadSocialPhotos(defaultAlbumId, providerName);

                        } else {
                            LogHelper.w(LOG_TAG, "Failed to load user albums. Stop fetching.");
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Network failures are only logged, and the fetch is not retried.
                        LogHelper.e(LOG_TAG, "Failed to load user albums, network error: " + error.getErrorCode());
                    }
                });
    }

    /**
     * Sends the whole batch in one request, with the album id as a decimal string (1234 becomes
     * "1234"). An empty batch is still sent.
     */
    void uploadSocialPhotosToAlbum(List<SocialPostPhoto> socialPhotos, int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "uploadSocialPhotosToAlbum");

        networkManager.uploadSocialPhotos(socialPhotos, Integer.toString(mambaAlbumId), new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object response) {
                handleUploadResponse((IIdHolder) response);
            }

            public void handleUploadResponse(IIdHolder response) {
                // response is not null
                if (response != null) {
                    // The returned id names this upload job and is the key used for status
                    // polling.
                    int requestId = response.getId();
                    LogHelper.d(LOG_TAG, "Social photo upload request has sent, request id: " + requestId);

                    //send request for photos result
                    SocialPhotosFetcher.this.pollUploadStatus(requestId);
                    return;
                }

                // A null response leaves the upload without polling; only this debug line records
                // it.
                LogHelper.d(LOG_TAG, "Social photo upload request: null response");
            }

            @Override
            public void onError(ApiError error) {
                LogHelper.e(LOG_TAG, "Social photo upload request: error with code: " + error.getErrorCode());
            }
        });
    }

    /**
     * Each poll loop runs on a new plain Thread, so its two-second sleeps do not block the caller.
     */
    void pollUploadStatus(int requestId) {
        PollingThread thread = new PollingThread(networkManager, requestId);
        new Thread (thread).start();
    }

    /**
     * Polls one upload job until the server reports it done, a status request fails, or 16 seconds
     * pass. Being static, it holds no reference to the fetcher and needs only the manager and the
     * job id.
     */
    static class PollingThread implements Runnable {

        final int requestId;

        /**
         * Written by the status callbacks and read by the loop; true ends polling at the next
         * check.
         */
        boolean finished;

        private final MambaNetworkManager networkManager;

        PollingThread(MambaNetworkManager networkManager, int requestId) {
            this.requestId = requestId;
            this.finished = false;
            this.networkManager = networkManager;
        }

        @Override
        public void run() {
            // Time is measured from here, before the first sleep, so the 16 s limit covers both
            // the sleeps and the requests.
            long requestStartTime = System.currentTimeMillis();
            long requestEndTime;
            long totalTimeMs = 0;

            // poll server untill finished, timed out or interrupted
            do {

                requestEndTime = System.currentTimeMillis();
                totalTimeMs = requestEndTime - requestStartTime;
                // Each pass sleeps 2000 ms. Ignoring time spent inside the request call, the
                // checks at about 0, 2, ..., 14 s pass and about eight status requests go out. The
                // check at about 16 s then ends the loop.
                if (totalTimeMs >= 16000L) {
                    LogHelper.d(LOG_TAG, "Polling timed out: forced terminating polling thread");
                    finished = true;
                    break;
                }

                // wait before making new request
                try {
                    // The pause comes before every request, including the first, so the first
                    // status query goes out about 2 s after the upload id arrives.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Clears the interrupt flag. An interrupt only cuts the current pause short;
                    // it does not stop polling.
                    Thread.interrupted();
                    // do nothing
                }

                // exit by interruption (as processing finished)
                if (finished) {
                    // Reached when a status answer set finished during the pause, so no further
                    // request is sent.
                    LogHelper.d(LOG_TAG, "Processing finished: terminating polling thread...");
                    break;
                }

                // If this callback runs after the call returns, the loop sees its result only at
                // the next check, after the following pause.
                networkManager.getSocialPhotosUploadStatus(
                        requestId, new ApiResponseCallback() {
                            @Override
                            public void onApiResponse(Object response) {
                                handleUploadStatus((IPhotosUploadStatus) response);
                            }

                            public void handleUploadStatus(IPhotosUploadStatus status) {
                                boolean isProcessingStatus = status.isInProgress();
                                int processedCounter = status.getProcessedImagesCount();
                                Map<String, String> notUploadedEncodedStringSparse = status.getNotUploadedImages();
                                // A missing map counts as zero images not uploaded.
                                int notUploadedCounter = notUploadedEncodedStringSparse == null
                                        ? 0 : status.getNotUploadedImages().size();
                                int totalCounter = status.getTotalImagesCount();

                                // The progress line is logged only when the server sends a
                                // not-uploaded map, even an empty one.
                                if (status.getNotUploadedImages() != null) {
                                    LogHelper.v(LOG_TAG, "Status of uploading photos from social: ("
                                            + (isProcessingStatus ? "progress) " : "finished)`")
                                            + processedCounter
                                            + "/"
                                            + totalCounter
                                            + ", not uploaded: "
                                            + notUploadedCounter
                                    );
                                }

                                // Done only when the job is no longer in progress and every image
                                // is processed. Not in progress with 5 of 5 stops polling; not in
                                // progress with 4 of 5 keeps polling until the 16 s limit.
                                finished = !isProcessingStatus && processedCounter == totalCounter;
                            }

                            @Override
                            public void onError(ApiError error) {
                                LogHelper.e(LOG_TAG, "Social photo upload request status: error with code: "
                                        + error.getErrorCode());

                                // stop looping
                                finished = true;
                            }
                        }
                );
            } while (!finished);

            LogHelper.i(LOG_TAG, "Polling thread has finished");
        }
    }
    
    //instagram

    private void fetchInstagramPhotos(final int mambaAlbumId) {
        // Loads the Instagram photos through the endpoint and uploads them to the destination
        // album as one batch.
        LogHelper.d(LOG_TAG, "fetchInstagramPhotos");

        instagramEndpoint.photos(
                new UseCase.OnPostExecuteCallback<List<InstagramAlbumWithPhotos>>() {
                    @Override
                    public void onFinish(List<InstagramAlbumWithPhotos> result) {
                        handleResult(result);
                    }

                    public void handleResult(List<InstagramAlbumWithPhotos> result) {
                        // Only the first album of the result is read; its photo list is the whole
                        // Instagram set.
                        InstagramAlbumWithPhotos instagramAlbumWithPhotos = result.get(0);
                        List<InstagramPhoto> instagramPhotos = instagramAlbumWithPhotos.getPhotos();

                        // Photos without a suitable standard-resolution image are dropped before
                        // upload.
                        List<SocialPostPhoto> socialPhotos = convertIngPhotos(instagramPhotos);
                        uploadSocialPhotosToAlbum(socialPhotos, mambaAlbumId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged with the vendor name and ends this fetch; nothing is
                        // uploaded.
                        LogHelper.writeSocialError(LOG_TAG, "Instagram", e);
                    }
                }
        );
    }

    /**
     * Keeps the input order and drops each photo whose chosen link is null or empty, so the result
     * can be shorter than the input, even empty.
     */
    public static List<SocialPostPhoto> convertIngPhotos(List<InstagramPhoto> photos) {
        List<SocialPostPhoto> result = new ArrayList<>();
        for (InstagramPhoto photo: photos) {

            String photoLink = findAppropriateIngPhoto(photo);

            if (TextUtils.isEmpty(photoLink)) {
                continue;
            }

            SocialPostPhoto socialPostPhoto = new SocialPostPhoto();
            socialPostPhoto.id = photo.getId();
            socialPostPhoto.link = photoLink;

            result.add(socialPostPhoto);
        }
        return result;
    }

    private void fetchAllInstagramPhotos(int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "fetchAllInstagramPhotos");

        // Instagram album is 1-in-1, so it's the same operation
        fetchInstagramPhotos(mambaAlbumId);
    }

    /**
     * Only the standard resolution is tried. Its URL is returned when it exists and is at least
     * 600x600, otherwise null: 640x640 passes, while 640x480 gives null.
     */
    public static String findAppropriateIngPhoto(InstagramPhoto instagramPhoto) {
        InstagramImageSource.Resolution standardResolution = instagramPhoto.getImages().getStandardResolution();
        if (standardResolution != null
                && isPhotoSuitable(standardResolution.getWidth(), standardResolution.getHeight())) {

            return standardResolution.getUrl();
        }
        return null;
    }
 
    
    //facebook
    
    private void fetchFacebookPhotos(final int mambaAlbumId) {
        // Starts two independent requests: the album list here, and the tagged photos at the end
        // of the method, which does not wait for the first.
        LogHelper.d(LOG_TAG, "fetchFacebookPhotos");
        
        facebookEndpoint.albums(new UseCase.OnPostExecuteCallback<List<FacebookAlbum>>() {
            @Override
            public void onFinish(List<FacebookAlbum> albums) {
                handleResult(albums);
            }

            public void handleResult(List<FacebookAlbum> albums) {
                String profileAlbumFbId = null;
                // searching for profile album id
                for (FacebookAlbum album : albums) {
                    LogHelper.d(LOG_TAG, album.toString());
                    // Picks the first album whose type equals "profile", ignoring case. Albums
                    // with an empty type are skipped.
                    if (!TextUtils.isEmpty(album.getType()) && album.getType().equalsIgnoreCase("profile")) {
                        profileAlbumFbId = album.getId();
                        break;
                    }
                }
                
                // Without a profile album, only the tagged photos are uploaded.
                if (!TextUtils.isEmpty(profileAlbumFbId)) {
                    loadFacebookPhotos(profileAlbumFbId, mambaAlbumId);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Facebook", e);
            }
        });

        // Runs right after the albums call is issued, so the profile and tagged batches go up as
        // two separate uploads, in whichever order their callbacks fire.
        fetchFacebookTaggedPhotos(mambaAlbumId);
    }

    /**
     * Uploads every album of the user, one load per album id. Tagged photos are not requested on
     * this path.
     */
    private void fetchAllFacebookPhotos(final int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "fetchAllFacebookPhotos");

        facebookEndpoint.albums(new UseCase.OnPostExecuteCallback<List<FacebookAlbum>>() {
            @Override
            public void onFinish(List<FacebookAlbum> albums) {
                handleResult(albums);
            }

            public void handleResult(List<FacebookAlbum> albums) {
                List<String> fbAlbumIds = getFbIds(albums);

                loadFacebookAlbumsPhotos(fbAlbumIds, mambaAlbumId);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Facebook", e);
            }
        });
    }

    /**
     * Shared by the profile-album path and by each album of the all-albums path. Each successful
     * load becomes its own upload request.
     */
    private void loadFacebookPhotos(final String fbAlbumId, final int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "loadFacebookPhotos(" + fbAlbumId + ", " + mambaAlbumId + ")");

        if (TextUtils.isEmpty(fbAlbumId)) {
            LogHelper.w(LOG_TAG, "Facebook fbAlbumId is not valid: " + fbAlbumId);
            return;
        }

        if (mambaAlbumId == -2) {
            LogHelper.w(LOG_TAG, "Destination Mamba albumId is not valid");
            return;
        }

        facebookEndpoint.photos(fbAlbumId, new UseCase.OnPostExecuteCallback<List<FacebookPhoto>>() {
            @Override
            public void onFinish(List<FacebookPhoto> photos) {
                handleResult(photos);
            }

            public void handleResult(List<FacebookPhoto> photos) {
                List<SocialPostPhoto> socialPhotos = convertFbPhotos(photos);
                uploadSocialPhotosToAlbum(socialPhotos, mambaAlbumId);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Facebook", e);
            }
        });
    }

    /**
     * Checks only the destination id, since there is no source album id here.
     */
    private void fetchFacebookTaggedPhotos(final int mambaAlbumId) {

        if (mambaAlbumId == -2) {
            LogHelper.w(LOG_TAG, "Destination Mamba albumId is not valid");
            return;
        }

        facebookEndpoint.taggedPhotos(new UseCase.OnPostExecuteCallback<List<FacebookPhoto>>() {
            @Override
            public void onFinish(List<FacebookPhoto> result) {
                handleResult(result);
            }

            public void handleResult(List<FacebookPhoto> photos) {
                List<SocialPostPhoto> socialPhotos = convertFbPhotos(photos);
                uploadSocialPhotosToAlbum(socialPhotos, mambaAlbumId);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Facebook", e);
            }
        });
    }

    /**
     * Submits one Runnable per album id to a new ThreadExecutor; an empty list submits nothing.
     * Each Runnable only starts loadFacebookPhotos, and the photos arrive later through its
     * callback.
     */
    private void loadFacebookAlbumsPhotos(List<String> albumIds, final int mambaAlbumId) {
        ThreadExecutor loaderExecutor = new ThreadExecutor();
        for (final String fbAlbumId : albumIds) {
            loaderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadFacebookPhotos(fbAlbumId, mambaAlbumId);
                }
            });
        }
    }

    /**
     * Keeps the album order, copies the ids as given, and sizes the list to the album count.
     */
    public static List<String> getFbIds(@NonNull List<FacebookAlbum> albums) {
        List<String> result = new ArrayList<>(albums.size());

        for (FacebookAlbum album : albums) {
            result.add(album.getId());
        }
        return result;
    }

    /**
     * Filters the same way as convertIngPhotos: a photo whose chosen link is null or empty is
     * dropped.
     */
    public static List<SocialPostPhoto> convertFbPhotos(List<FacebookPhoto> photos) {
        List<SocialPostPhoto> result = new ArrayList<>();
        for (FacebookPhoto photo: photos) {

            String photoLink = findAppropriateFbPhoto(photo);
            if (TextUtils.isEmpty(photoLink)) {
                continue;
            }

            SocialPostPhoto socialPostPhoto = new SocialPostPhoto();
            socialPostPhoto.id = photo.getId();
            socialPostPhoto.link = photoLink;

            result.add(socialPostPhoto);
        }
        return result;
    }

    /**
     * Starts from the photo's own width and source, and moves to another image only when that
     * image is at least 600x600 and strictly wider. With width 720 and images 1280x960, 960x720
     * and 480x360, the 1280 URL is picked. With only 480x360, the original source is returned
     * whatever its size.
     */
    public static String findAppropriateFbPhoto(FacebookPhoto fbPhoto) {
        int photoWidth = fbPhoto.getWidth();
        String photoSource = fbPhoto.getSource();
        if (null != fbPhoto.getImages()) {
            for (FacebookPhotoSource image : fbPhoto.getImages()) {
                if (isPhotoSuitable(image.getWidth(), image.getHeight())) {
                    if (photoWidth < image.getWidth()) {
                        photoWidth = image.getWidth();
                        photoSource = image.getUrl();
                    }
                }
            }
        }
        return photoSource;
    }
    

    // vkontakte

    private void fetchVkontaktePhotos(final int mambaAlbumId) {
        // Loads the predefined "profile" and "tagged" albums as two separate loads, each uploaded
        // as its own batch.
        LogHelper.d(LOG_TAG, "fetchVkontaktePhotos(" + mambaAlbumId + ")");
        // initially load from predefined albums which contain user photos
        loadVkontaktePhotos("profile", mambaAlbumId);
        loadVkontaktePhotos("tagged", mambaAlbumId);
    }

    /**
     * Loads every album of the user plus the predefined "profile", "saved" and "wall" albums.
     */
    private void fetchAllVkontaktePhotos(final int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "fetchAllVkontaktePhotos(" + mambaAlbumId + ")");

        vkontakteEndpoint.albums(new UseCase.OnPostExecuteCallback<List<VkontakteAlbum>>() {
            @Override
            public void onFinish(List<VkontakteAlbum> albums) {
                handleResult(albums);
            }

            public void handleResult(List<VkontakteAlbum> albums) {
                // getVkIds returns a new ArrayList, so the predefined names can be added to it
                // below.
                List<String> vkAlbumIds = getVkIds(albums);

                // add predefined albums for fetching
                vkAlbumIds.add("profile");
                vkAlbumIds.add("saved");
                vkAlbumIds.add("wall");

                loadVkontakteAlbumsPhotos(vkAlbumIds, mambaAlbumId);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Vkontakte", e);
            }
        });
    }

    /**
     * An empty album id or the -2 destination marker is rejected before any request. Otherwise one
     * load leads to one upload batch.
     */
    private void loadVkontaktePhotos(final String vkAlbumId, final int mambaAlbumId) {
        LogHelper.d(LOG_TAG, "loadVkontaktePhotos(" + vkAlbumId + ", " + mambaAlbumId + ")");

        if (TextUtils.isEmpty(vkAlbumId)) {
            LogHelper.w(LOG_TAG, "Vkontakte vkAlbumId is not valid: " + vkAlbumId);
            return;
        }

        if (mambaAlbumId == -2) {
            LogHelper.w(LOG_TAG, "Destination Mamba albumId is not valid");
            return;
        }

        vkontakteEndpoint.photos(vkAlbumId, new UseCase.OnPostExecuteCallback<List<VkontaktePhoto>>() {
            @Override
            public void onFinish(List<VkontaktePhoto> photos) {
                handleResult(photos);
            }

            public void handleResult(List<VkontaktePhoto> photos) {
                List<SocialPostPhoto> socialPhotos = convertVkPhotos(photos);
                uploadSocialPhotosToAlbum(socialPhotos, mambaAlbumId);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.writeSocialError(LOG_TAG, "Vkontakte", e);
            }
        });
    }

    /**
     * Same scheme as loadFacebookAlbumsPhotos: one Runnable per id, on a new ThreadExecutor.
     */
    private void loadVkontakteAlbumsPhotos(List<String> vkAlbumIds, final int mambaAlbumId) {
        ThreadExecutor loaderExecutor = new ThreadExecutor();
        for (final String vkAlbumId : vkAlbumIds) {
            loaderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadVkontaktePhotos(vkAlbumId, mambaAlbumId);
                }
            });
        }
    }

    /**
     * Numeric ids become decimal strings, so they can share one list with named albums such as
     * "profile". For example, 271 becomes "271".
     */
    public static List<String> getVkIds(@NonNull List<VkontakteAlbum> albums) {
        List<String> result = new ArrayList<>(albums.size());

        for (VkontakteAlbum album : albums) {
            result.add(Long.toString(album.getId()));
        }

        return result;
    }

    public static List<SocialPostPhoto> convertVkPhotos(List<VkontaktePhoto> photos) {
        List<SocialPostPhoto> result = new ArrayList<>();
        for (VkontaktePhoto photo: photos) {

            // choose appropriate size
            String photoLink = findAppropriateVkPhoto(photo);
            if (TextUtils.isEmpty(photoLink)) {
                continue;
            }

            // create transfer object
            SocialPostPhoto socialPostPhoto = new SocialPostPhoto();
            // The numeric photo id is stored as a decimal string in the transfer object.
            socialPostPhoto.id = Long.toString(photo.getId());
            socialPostPhoto.link = photoLink;

            result.add(socialPostPhoto);
        }
        return result;
    }

    /**
     * Returns the first size, in the order the photo lists them, that has a URL and is at least
     * 600x600, not the largest one. Sizes 320x240, 800x600, 1280x960 give the 800x600 URL. Returns
     * null when no size qualifies.
     */
    public static String findAppropriateVkPhoto(VkontaktePhoto vkPhoto) {
        for (VKPhotoSize photoSize : vkPhoto.getPhotoSizes()) {
            // skip photos without urls
            if (TextUtils.isEmpty(photoSize.getUrl())) {
                continue;
            }
            if (SocialPhotosFetcher.isPhotoSuitable(photoSize.getWidth(), photoSize.getHeight())) {
                return photoSize.getUrl();
            }
        }
        return null;
    }


    // utils

    public static boolean isPhotoSuitable(int width, int height) {
        // photos smaller than 600x600 are not suitable
        return width >= 600
                && height >= 600;
    }
}

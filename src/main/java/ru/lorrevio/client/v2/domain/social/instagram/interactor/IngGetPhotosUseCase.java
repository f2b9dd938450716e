/*
 * Loads Instagram media through the network manager and turns it into a single album of photos.
 * doAction sends the asynchronous request and then blocks on mLock until a callback sets
 * mDoneCondition and notifies. The callbacks store either the response model or an
 * IngUseCaseException in shared fields, always while holding that same lock. When no error is
 * stored, buildAlbums converts the saved response and throws if its meta reports an error.
 * Parameters carries the count and optional id bounds, and defaults apply when setParameters was
 * never called.
 */
package ru.lorrevio.client.v2.domain.social.instagram.interactor;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.social.instagram.model.InstagramEnvelope;
import ru.lorrevio.client.v2.domain.social.instagram.model.album.InstagramAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramMedia;
import ru.lorrevio.client.v2.domain.social.instagram.model.photo.InstagramPhoto;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.error.ApiError;

public class IngGetPhotosUseCase extends UseCase<List<InstagramAlbumWithPhotos>> {

    protected final String TAG = getClass().getSimpleName();
    protected final Object mLock = new Object();
    protected InstagramEnvelope<InstagramMedia> mResponseModel;
    protected boolean mDoneCondition;
    private Parameters parameters;
    private IngUseCaseException error;

    public IngGetPhotosUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    @Override
    protected List<InstagramAlbumWithPhotos> doAction() {
        // Both fields are reset before each request so a result or error left by an earlier run
        // cannot end this wait at once.
        mDoneCondition = false;
        error = null;
        requestMedia();
        // Because the callbacks set mDoneCondition under this same lock, a response that arrives
        // before this block is still seen: the loop condition is already false and wait is
        // skipped.
        synchronized (mLock) {
            while (!mDoneCondition) {
                try {
                    mLock.wait();

                    // An error found right after waking is thrown at once; IngUseCaseException
                    // must be unchecked, since doAction declares no exception.
                    if (error != null) {
                        throw error;
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is cleared and the loop waits again, so only a callback
                    // ends the wait.
                    Thread.interrupted();
                }
            }
            // Catches an error that was set before the loop was entered, when wait never ran.
            if (error != null) {
                throw error;
            }
        }
        return buildAlbums();
    }

    void requestMedia() {
        if (parameters == null) {
            // Without setParameters the request asks for 20 items with no min or max id.
            parameters = Parameters.getDefault();
        }

        Injector.getAppComponent().getNetworkManager().instagramGetMedia(parameters.count, parameters.minId, parameters.maxId, new ApiResponseCallback<InstagramEnvelope<InstagramMedia>>() {
            @Override
            public void onApiResponse(InstagramEnvelope<InstagramMedia> model) {
                handleResponse(model);
            }

            @Override
            public void onError(ApiError error) {
                // An error also sets mDoneCondition. The waiting thread then leaves the loop and
                // rethrows the stored error.
                synchronized (mLock) {
                    LogHelper.e(TAG, "Instagram request has failed with error: " + error.toString());
                    IngGetPhotosUseCase.this.error = new IngUseCaseException();
                    mDoneCondition = true;
                    mLock.notify();
                }
            }

            // Stores the model and wakes the waiting thread; the meta status is checked later, in
            // buildAlbums, on the waiting thread.
            public void handleResponse(InstagramEnvelope<InstagramMedia> model) {
                synchronized (mLock) {
                    mResponseModel = model;
                    mDoneCondition = true;
                    mLock.notify();
                }
            }
        });
    }

    /**
     * Returns an empty list when no response model is stored, otherwise one album holding all the
     * media; for example, a response with code 200 and three items gives one album named Main
     * album with three photos.
     */
    List<InstagramAlbumWithPhotos> buildAlbums() {
        List<InstagramAlbumWithPhotos> albums = new ArrayList<>();

        if (mResponseModel != null) {

            // Any meta code other than 200 counts as an error; the exception is kept in the error
            // field as well as thrown.
            if (mResponseModel.getMeta().isInErrorState()) {
                LogHelper.e(TAG, "Instagram response is in error state: " + mResponseModel.getMeta().toString());
                error = new IngUseCaseException();
                throw error;
            }
            InstagramAlbumWithPhotos mainAlbum = new InstagramAlbumWithPhotos.Builder()
                    .setName("Main album")
                    .build();
            List<InstagramMedia> media = mResponseModel.getData();
            List<InstagramPhoto> instagramPhotos = new ArrayList<>();
            // Each media item becomes one photo, keeping the response order.
            for (InstagramMedia m : media) {
                instagramPhotos.add(InstagramPhoto.fromMedia(m));
            }
            mainAlbum.setPhotos(instagramPhotos);
            albums.add(mainAlbum);
        }

        return albums;
    }

    /**
     * Request bounds for the media call; count defaults to 20 and both ids default to null.
     */
    public static class Parameters {
        int count = 20;
        String minId;
        String maxId;

        Parameters() {
        }

        Parameters(Builder builder) {
            count = builder.count;
            minId = builder.minId;
            maxId = builder.maxId;
        }

        public static Parameters getDefault() {
            return new Parameters();
        }

        /**
         * Defaults match Parameters, so a builder with no setters gives the same values as
         * getDefault.
         */
        public static class Builder {
            int count = 20;
            String minId;
            String maxId;

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Builder setMinId(String minId) {
                this.minId = minId;
                return this;
            }

            public Builder setMaxId(String maxId) {
                this.maxId = maxId;
                return this;
            }

            public Parameters build() {
                return new Parameters(this);
            }
        }

    }


}

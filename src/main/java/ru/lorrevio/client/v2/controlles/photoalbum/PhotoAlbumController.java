/*
 * Photo-album and photo API operations that share one pattern: each public method builds an
 * ApiResponseCallbackSimple subclass whose success hook first runs the base success and then
 * passes the result, or a field of it, to notifySuccessObject or notifySuccessDataList, asks
 * MambaNetworkCallsManager for the matching request with that callback, and hands the request and
 * the caller's callback to the inherited bindAndExecute. Only getPhotoEditForm supplies a
 * resolve-error callback, taken from the view mediator; every other method passes null. The
 * LoadPhotosCallback overload of getPhotosForAlbum sits on top of the others, adapting their
 * callbacks into onPhotosLoaded and onLoadFailed.
 */
package ru.lorrevio.client.v2.controlles.photoalbum;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.client.Response;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IAlbums;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.holder.IAlbumHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Singleton scoped; the injected network manager is its only field.
 */
@Singleton
public class PhotoAlbumController extends BaseController {

    /*package*/ static final String TAG = "PhotoAlbumController";

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    PhotoAlbumController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /* ---------------------------------------- */
    /*                                          */
    /*               API Common                 */
    /*                                          */
    /* ---------------------------------------- */

    public void getAlbums(ViewMediator viewMediator, int page,
            Callbacks.DataListCallback<IAlbum> dataCallback) {
        // The callback has to exist before the request is built, because the network manager takes
        // it as an argument.
        final ApiResponseCallback<IAlbums> apiDataCallback = createAlbumsCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback, networkCallsManager.getAlbums(page, apiDataCallback));
    }

    /**
     * The network manager's argument order differs from this method's: page, flag, page size, then
     * callback.
     */
    public void getAlbums(ViewMediator viewMediator, int page, int pageSize, boolean isTargetToleo,
            Callbacks.DataListCallback<IAlbum> dataCallback) {
        final ApiResponseCallback<IAlbums> apiDataCallback = createAlbumsCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.getAlbums(page, isTargetToleo, pageSize, apiDataCallback));
    }

    public void getPhotosForAlbum(ViewMediator viewMediator, int albumId, int page, int pageSize,
            int sort, Callbacks.ObjectCallback<IAlbum> dataCallback) {

        // The holder callback unwraps IAlbumHolder and forwards only getAlbum(), which is why the
        // data callback is typed on IAlbum.
        final ApiResponseCallback<IAlbumHolder> apiDataCallback = createAlbumHolderCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.getPhotosForAlbum(albumId, page, pageSize, sort, apiDataCallback));
    }

    /**
     * Adapts the object callbacks into LoadPhotosCallback: page 1 goes through loadAllPhotos and
     * collects photos from every album returned, while any other page reads a single album with
     * page size 10000 and sort 0.
     */
    public void getPhotosForAlbum(ViewMediator viewMediator, int albumId, int page,
            final Callbacks.LoadPhotosCallback dataCallback) {
        if (page == 1) {
            // The first page collects the photos of all albums
            loadAllPhotos(viewMediator, albumId, dataCallback);
            return;
        }

        getPhotosForAlbum(viewMediator, albumId, page, 10000,
                0, new Callbacks.ObjectCallback() {
                    @Override
                    public void onObjectReceived(Object object) {
                        // The anonymous callback uses the raw ObjectCallback type, so the album
                        // arrives as Object and is cast; any other type would throw
                        // ClassCastException.
                        final IAlbum album = (IAlbum)object;
                        dataCallback.onPhotosLoaded(album.getPhotos());
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo error) {
                        // Every error, resolvable or not, ends in onLoadFailed here, unlike the
                        // page-1 path.
                        dataCallback.onLoadFailed();
                    }
                });
    }

    /**
     * Requests albums with page size 10000 and the isTargetToleo flag set, then flattens their
     * photos in album order: albums holding 2 and 3 photos give one list of 5, and an empty album
     * list gives an empty list rather than a failure.
     */
    private void loadAllPhotos(ViewMediator viewMediator, int pageNum, final Callbacks.LoadPhotosCallback dataCallback) {
        getAlbums(viewMediator, pageNum, 10000, true,
                new Callbacks.DataListCallback<IAlbum>() {
                    @Override
                    public void onDataAvailable(List<IAlbum> albums) {
                        // Добавляем все фото во всех альбомах
                        final List<IPhoto> allPhotos = new ArrayList<>();
                        for (IAlbum album : albums) {
                            // addAll throws NullPointerException if an album returns a null photo
                            // list.
                            allPhotos.addAll(album.getPhotos());
                        }
                        dataCallback.onPhotosLoaded(allPhotos);
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo error) {
                        // Only a null or unresolvable error reports failure; for a resolvable
                        // error the data callback is not called here at all.
                        if (error == null || !error.isResolvable()) {
                            dataCallback.onLoadFailed();
                        }
                    }
                }
        );
    }

    /**
     * Fetches the blank form for a new album; the form object itself is forwarded.
     */
    public void getAlbumCreateForm(ViewMediator viewMediator, Callbacks.FormBuilderCallback dataCallback) {
        final ApiResponseCallback<IFormBuilder> apiDataCallback = createFormCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback, networkCallsManager.getNewAlbumForm(apiDataCallback));
    }

    /**
     * Same as the create form, but for an existing album id.
     */
    public void getAlbumEditForm(ViewMediator viewMediator, int albumId, Callbacks.FormBuilderCallback dataCallback) {
        final ApiResponseCallback<IFormBuilder> apiDataCallback = createFormCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.getEditingAlbumForm(albumId, apiDataCallback));
    }

    /**
     * Unlike getPhotosForAlbum, the whole IAlbumHolder is forwarded, not the unwrapped album.
     */
    public void createAlbum(ViewMediator viewMediator, String albumName,
            Callbacks.ObjectCallback<IAlbumHolder> dataCallback) {
        final ApiResponseCallback<IAlbumHolder> apiDataCallback = createAlbumCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback, networkCallsManager.createAlbum(albumName, apiDataCallback));
    }

    public void editAlbum(ViewMediator viewMediator, int albumId, String albumName,
            Callbacks.ApiCallback dataCallback) {
        final ApiResponseCallback<IApiData> apiDataCallback = createApiDataCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.editAlbum(albumId, albumName, apiDataCallback));
    }

    public void deleteAlbum(ViewMediator viewMediator, int albumId, Callbacks.ApiCallback dataCallback) {
        final ApiResponseCallback<IApiData> apiDataCallback = createApiDataCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback, networkCallsManager.deleteAlbum(albumId, apiDataCallback));
    }

    public void movePhotos(ViewMediator viewMediator, int oldAlbumId, List<Integer> oldPhotos,
            Callbacks.ApiCallback dataCallback) {
        final ApiResponseCallback<IApiData> apiDataCallback = createApiDataCallback(viewMediator, null);

        // The network manager takes the photo id list first and the album id second.
        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.movePhotos(oldPhotos, oldAlbumId, apiDataCallback));
    }

    public void deletePhoto(ViewMediator viewMediator, int newAlbumId, int photoId,
            Callbacks.ApiCallback dataCallback) {
        final ApiResponseCallback<IApiData> apiDataCallback = createApiDataCallback(viewMediator, null);

        // Arguments go to the network manager as photo id, then album id.
        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.deletePhoto(photoId, newAlbumId, apiDataCallback));
    }

    public void getPhotoEditForm(ViewMediator viewMediator, int photoId,
            Callbacks.FormBuilderCallback dataCallback) {

        final ApiResponseCallback<IFormBuilder> apiDataCallback =
                createFormCallback(viewMediator, viewMediator.getErrorStrategyCallback());

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.getEditingPhotoForm(photoId, apiDataCallback));
    }

    /**
     * Posts the edited form as a single string; the answer is read as another IFormBuilder and
     * forwarded whole.
     */
    public void editPhoto(ViewMediator viewMediator, int photoId, String formData,
            Callbacks.FormPostCallback dataCallback) {

        final ApiResponseCallback<IFormBuilder> apiDataCallback = createEditPhotoCallback(viewMediator, null);

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.editPhoto(photoId, formData, apiDataCallback));
    }

    /**
     * Sends the links of photos picked in a social network to be copied into the album; the
     * server answers with the id of the copy request, whose status is polled separately.
     */
    public void uploadSocialPhotos(ViewMediator viewMediator, List<SocialPostPhoto> photos, int albumId,
            Callbacks.ObjectCallback<IIdHolder> dataCallback) {
        // Written inline but shaped like the factories below: base success first, then the id
        // holder forwarded whole.
        final ApiResponseCallback<IIdHolder> apiDataCallback = new ApiResponseCallbackSimple<IIdHolder>(viewMediator, null) {
            @Override
            public void success(IIdHolder result, Response response) {
                super.success(result, response);
                notifySuccessObject(result);
            }
        };

        bindAndExecute(viewMediator, dataCallback,
                networkCallsManager.uploadSocialPhotos(photos, Integer.toString(albumId), apiDataCallback));
    }

    /**
     * Each factory here calls super.success before notifying, so the base class handles the
     * response first and the data callback is notified last.
     */
    private ApiResponseCallback<IAlbums> createAlbumsCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IAlbums>(viewMediator, errorCallback) {
            @Override
            public void success(IAlbums result, Response response) {
                super.success(result, response);

                // Only the album list reaches the data callback; a null result would throw
                // NullPointerException here.
                notifySuccessDataList(result.getAlbums());
            }
        };
    }

    private ApiResponseCallback<IAlbumHolder> createAlbumHolderCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IAlbumHolder>(viewMediator, errorCallback) {
            @Override
            public void success(IAlbumHolder result, Response response) {
                super.success(result, response);

                notifySuccessObject(result.getAlbum());
            }
        };
    }

    /**
     * Shared by the create-album, edit-album and photo edit forms; the builder is forwarded as
     * received.
     */
    private ApiResponseCallback<IFormBuilder> createFormCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IFormBuilder>(viewMediator, errorCallback) {
            @Override
            public void success(IFormBuilder result, Response response) {
                super.success(result, response);

                notifySuccessObject(result);
            }
        };
    }

    /**
     * Same behavior as createFormCallback; only editPhoto uses it.
     */
    private ApiResponseCallback<IFormBuilder> createEditPhotoCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IFormBuilder>(viewMediator, errorCallback) {
            @Override
            public void success(IFormBuilder result, Response response) {
                super.success(result, response);
                notifySuccessObject(result);
            }
        };
    }

    /**
     * Used by createAlbum; forwards the holder itself rather than its album.
     */
    private ApiResponseCallback<IAlbumHolder> createAlbumCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IAlbumHolder>(viewMediator, errorCallback) {
            @Override
            public void success(IAlbumHolder result, Response response) {
                super.success(result, response);
                notifySuccessObject(result);
            }
        };
    }

    /**
     * Used by editAlbum, deleteAlbum, movePhotos and deletePhoto, whose answers are plain IApiData
     * forwarded unchanged.
     */
    private ApiResponseCallback<IApiData> createApiDataCallback(ViewMediator viewMediator,
            @Nullable ResolveErrorCallback errorCallback) {
        return new ApiResponseCallbackSimple<IApiData>(viewMediator, errorCallback) {
            @Override
            public void success(IApiData result, Response response) {
                super.success(result, response);
                notifySuccessObject(result);
            }
        };
    }

}

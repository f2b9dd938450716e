/*
 * Drives one main-photo upload for a screen that is reached through a weakly held mediator.
 * startUploadMainPhotoFlow raises the in-progress flag and starts an UploadTask that gets this
 * object as both its client and its router. pickupPhotoAndHandleResult chooses an intent by photo
 * source, registers this object as a lifecycle proxy and opens the picker. onActivityResult then
 * unregisters it, checks the result and hands gallery or camera photos to PhotoUploadUtils before
 * calling callback.onStarted. Every failure path goes through notifyFailed.
 */
package ru.lorrevio.client.v2.view.photoupload.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;

import ru.lorrevio.client.R;
import ru.lorrevio.client.db.MambaFileProvider;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PhotoUploadUtils;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoalbum.social.PhotoSocialLoadActivity;

/**
 * Runs the main photo upload flow for a screen: the user picks a source, grants the permissions it
 * needs and picks a photo; the photo then goes to PhotoUploadService. The screen hears the outcome
 * through its Callback. The picker's result comes back through the mediator's lifecycle proxies.
 */
public class PhotoLoader implements ClientHolder, IPickupResultRouter, LifecycleProxy {

    private static final String LOG_TAG = "PhotoLoader";

    /**
     * Tags the picker request, so onActivityResult ignores results of any other request that reach
     * this proxy.
     */
    private static final int REQUEST_CODE_PICKUP = 39998;

    /**
     * Social photos chosen for the main photo go to the default album.
     */
    private static final int MAIN_PHOTO_ALBUM_ID = 0;

    /**
     * Held weakly so that a pending flow does not keep a closed screen alive; it is read only
     * through getMediator, and both callers handle null.
     */
    private final WeakReference<ViewMediator> mediatorRef;
    private final Callback callback;

    private boolean uploadingBeingStarted = false;
    private boolean waitForPhotoResult = false;

    /**
     * Kept so that onActivityResult knows which source the result comes from; null until the first
     * pick starts.
     */
    @Nullable
    private Options pickupOptions;
    /**
     * The file the camera app writes into, created just before the camera intent is built;
     * onActivityResult uploads it from here.
     */
    @Nullable
    private File cameraFile;

    public PhotoLoader(@NonNull ViewMediator mediator, @NonNull Callback callback) {
        this.mediatorRef = new WeakReference<>(mediator);
        this.callback = callback;
    }

    public void startUploadMainPhotoFlow() {
        LogHelper.i(LOG_TAG, "Start upload main photo flow");
        // Raised before the task starts, so a repeat tap during the flow is refused by clients
        // that check isUploadingBeingStarted, as AlbumsEditFragmentMediator does.
        uploadingBeingStarted = true;
        new UploadTask(new Options(), this, this).start();
    }

    /**
     * True from the start of the flow until a photo is picked or the flow fails.
     */
    public boolean isUploadingBeingStarted() {
        return uploadingBeingStarted;
    }

    /**
     * True while the picker screen is open.
     */
    public boolean isWaitForPhotoResult() {
        return waitForPhotoResult;
    }

    @Nullable
    @Override
    public ViewMediator getMediator() {
        return mediatorRef.get();
    }

    @Override
    public void notifyFailed(boolean cancelled) {
        // Both flags are reset before the client is told, so a client that starts a new flow from
        // onFailed sees a clean state.
        uploadingBeingStarted = false;
        waitForPhotoResult = false;
        callback.onFailed(cancelled);
    }

    @Override
    public void pickupPhotoAndHandleResult(Options options) {
        final ViewMediator mediator = getMediator();
        // With no live mediator or no activity context, no picker can be shown; this counts as an
        // error, not a cancel.
        final Context context = mediator == null ? null : mediator.getActivityContext();
        if (context == null) {
            notifyFailed(false);
            return;
        }

        final Intent intent;
        switch (options.getPhotoSource()) {
            case GALLERY:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                break;
            case CAMERA:
                // The camera writes the shot to the given content URI instead of returning it, so
                // it gets a new file and read and write grants for that URI.
                cameraFile = MambaFileProvider.generateNewPhotoFile(context);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, MambaFileProvider.getUriForFile(context, cameraFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            case FACEBOOK:
            case INSTAGRAM:
            case VKONTAKTE:
                // Social sources open the import screen with the source's vendor name and the main
                // album id.
                intent = PhotoSocialLoadActivity.getIntent(context, options.getPhotoSource().getSocialVendor(),
                        MAIN_PHOTO_ALBUM_ID, false, R.style.Mamba_Profile_Opaque_Violet);
                break;
            // UNKNOWN, or any source not listed above, cannot be picked here and fails the flow.
            default:
                notifyFailed(false);
                return;
        }

        // The options are stored and the proxy added before the picker starts, so the result can
        // find its way back; if starting fails, the proxy is removed so it does not stay
        // registered.
        pickupOptions = options;
        mediator.addLifecycleProxy(this);
        if (!startActivityForResult(mediator, intent)) {
            mediator.removeLifecycleProxy(this);
            notifyFailed(false);
            return;
        }
        // Set only after the picker has really started.
        waitForPhotoResult = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICKUP) {
            return;
        }
        // Unregisters at once because one pick ends this proxy's work; a later flow registers it
        // again.
        final ViewMediator mediator = getMediator();
        if (mediator != null) {
            mediator.removeLifecycleProxy(this);
        }
        waitForPhotoResult = false;

        // A non-OK result (for example the user backing out of the picker), missing options or a
        // screen that is gone all count as a cancel, so notifyFailed gets true.
        if (resultCode != Activity.RESULT_OK || pickupOptions == null || mediator == null
                || mediator.getActivityContext() == null) {
            LogHelper.i(LOG_TAG, "Photo is not picked");
            notifyFailed(true);
            return;
        }

        final Context context = mediator.getActivityContext();
        switch (pickupOptions.getPhotoSource()) {
            case GALLERY:
                // A gallery result without a content URI is treated as an error, not a cancel.
                if (data == null || data.getData() == null) {
                    notifyFailed(false);
                    return;
                }
                PhotoUploadUtils.resultFromGalleryIntoAvatar(context, data.getData());
                break;
            case CAMERA:
                if (cameraFile == null) {
                    notifyFailed(false);
                    return;
                }
                // The camera returns no URI in data; the photo is read from the file named in the
                // intent.
                PhotoUploadUtils.resultFromCameraIntoAvatar(context, Uri.fromFile(cameraFile));
                break;
            default:
                // The import screen sends the chosen social photos itself.
                break;
        }
        // Cleared only after the photo has been handed over, so the next tap can start a new flow.
        uploadingBeingStarted = false;
        callback.onStarted();
    }

    private boolean startActivityForResult(ViewMediator mediator, Intent intent) {
        // Only an Activity or either kind of Fragment can start the picker for a result; any other
        // view returns false and the caller fails the flow.
        final Object view = mediator.getView();
        if (view instanceof Activity) {
            ((Activity) view).startActivityForResult(intent, REQUEST_CODE_PICKUP);
        } else if (view instanceof Fragment) {
            ((Fragment) view).startActivityForResult(intent, REQUEST_CODE_PICKUP);
        } else if (view instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) view).startActivityForResult(intent, REQUEST_CODE_PICKUP);
        } else {
            LogHelper.e(LOG_TAG, "Cannot start the picker from " + view);
            return false;
        }
        return true;
    }
}

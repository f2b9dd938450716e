/*
 * Carries out the stub fragment's add-photo action. addPhotoToAlbum first checks that a camera or
 * external storage is present, and if neither is it shows an attention dialog and stops. Otherwise
 * it logs the Photoline_Showcase analytics event and starts the main-photo upload flow of the
 * PhotoLoader.
 */
package ru.lorrevio.client.v2.view.photoline;

import android.support.v7.app.AlertDialog;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.PhotoUploadUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

public class RideOnPhotolineStubFragmentMediator extends FragmentMediator<RideOnPhotolineStubFragment> {

    private static final String logTag = RideOnPhotolineStubFragmentMediator.class.getSimpleName();
    /**
     * Result callback handed to the PhotoLoader, built with this class's log tag.
     */
    private final Callback callback = new DefaultCallback(logTag);
    private PhotoLoader photoLoader;

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorCreate() {

        // photoLoader exists only after onMediatorCreate; calling addPhotoToAlbum earlier throws.
        photoLoader = new PhotoLoader(this, callback);
    }

    @Override
    public void onMediatorDestroy() {

    }

    void addPhotoToAlbum() {

        if (!checkPhotoSourceAvailable())
            return;

        AnalyticManager.sendPhotoloadMethodList("Photoline_Showcase");
        photoLoader.startUploadMainPhotoFlow();
    }

    private boolean checkPhotoSourceAvailable() {
        // The flow is blocked only when both a camera and external storage are missing; either one
        // suffices.
        if (!PhotoUploadUtils.hasCamera(mView.getActivity()) && !PhotoUploadUtils.isExternalStorageAvailable()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mView.getActivity(), R.style.MambaAlertDialogStyle);
            alertDialog.setTitle(R.string.attention_label);
            alertDialog.setMessage(R.string.sdcard_not_mounted);
            // A null listener means the OK button just closes the dialog.
            alertDialog.setPositiveButton(R.string.ok, null);
            alertDialog.show();

            return false;
        }
        return true;
    }
}

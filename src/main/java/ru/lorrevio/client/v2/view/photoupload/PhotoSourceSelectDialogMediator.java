/*
 * Drives the source-select dialog. On start it fills the social list with three fixed networks and
 * the device list with camera and gallery, or with gallery alone when the device has no camera. A
 * tap from either adapter reaches onSourceSelected, which passes the source to the callback and
 * dismisses the dialog. onDialogDismissed then reports onCancelled only if no source was picked,
 * and drops the callback so a later dismissal reports nothing.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.support.annotation.NonNull;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PhotoUploadUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoSource;

class PhotoSourceSelectDialogMediator
        extends FragmentMediator<PhotoSourceSelectDialog>
        implements PhotoSourceSelectListener {

    public static final String TAG = "PhotoSourceSelectDialogMediator";

    private PhotoSource[] sources = {
            PhotoSource.INSTAGRAM,
            PhotoSource.FACEBOOK,
            PhotoSource.VKONTAKTE
    };
    private PhotoSourceSelectDialog.SourceSelectCallback callback;
    private boolean sourceSelected = false;

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        mView.showSocialSources(sources);

        if (PhotoUploadUtils.hasCamera(mView.getActivity())) {
            mView.showDeviceSources(new PhotoSource[]{
                    PhotoSource.CAMERA,
                    PhotoSource.GALLERY
            });
        } else {
            mView.showDeviceSources(new PhotoSource[]{PhotoSource.GALLERY});
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onSourceSelected(PhotoSource source) {
        LogHelper.d(TAG, "On source selected: " + source);
        callback.onSelected(source);
        // Set before dismissing so that onDialogDismissed, reached through the dialog's onDismiss,
        // does not also report a cancellation.
        sourceSelected = true;
        mView.dismiss();
    }

    public void setCallback(@NonNull PhotoSourceSelectDialog.SourceSelectCallback callback) {
        this.callback = callback;
    }

    void onDialogDismissed() {
        LogHelper.d(TAG, "On dismiss. Source is selected: " + sourceSelected);
        if (callback != null) {
            if (!sourceSelected) {
                callback.onCancelled();
            }
            callback = null;
        }
    }
}

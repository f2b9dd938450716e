/*
 * Drives the photo verification screen through six states: camera booth off, booth on, captured
 * photo shown, uploading, completed, and upload error. The fragment calls in with user actions.
 * This mediator checks or requests permissions, writes captured JPEG bytes to a file on a
 * background HandlerThread, then shows the saved photo once the saver posts its result back
 * through a Handler created on the thread that delivered the picture. Uploads go through the
 * injected VerificationController, whose callback moves the screen to completed or to an error
 * state carrying a localized message. Every view change passes through showState, which records
 * the state in the Memento and waits until the fragment is resumed before applying it. The Memento
 * is also written to and rebuilt from the saved-instance Bundle.
 */
package ru.lorrevio.client.v2.view.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * As a Representer it receives initData and then representInitData, the second of which paints the
 * first state.
 */
public class VerificationCapturePhotoFragmentMediator
    extends FragmentMediator<VerificationCapturePhotoFragment>
    implements ViewMediator.Representer
{
    private static final String TAG = VerificationCapturePhotoFragmentMediator.class.getSimpleName();

    @Inject
    VerificationController controller;

    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    private Memento memento;

    /**
     * When true, onPhotoSaved broadcasts a media-scan request for the saved file so it shows up
     * among the device's pictures.
     */
    private boolean publicPhoto = false;

    @Override
    protected void onMediatorCreate() {
        // Injection must come first, because controller is only filled in here and onUploadRequest
        // and onMediatorDestroy rely on it.
        Injector.getAppComponent().inject(this);

        // A fresh start builds a new Memento and reads only the gesture from the fragment
        // arguments. A recreation rebuilds the whole Memento from saved state, and fromBundle
        // reads the gesture from that bundle under the same key.
        if (mSavedInstanceState == null) {
            memento = new Memento();
            memento.readGesture(mView.getArguments());
        } else {
            memento = Memento.fromBundle(mSavedInstanceState);
        }
    }

    @Override
    public void onSaveViewState(Bundle bundle) {
        super.onSaveViewState(bundle);
        // Persists state, photo URI, gesture and error text so that Memento.fromBundle can restore
        // them after recreation.
        memento.saveToBundle(bundle);
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();

        // A state chosen while the fragment was not resumed, such as an upload result arriving in
        // the background, is applied here. The flag is cleared first, and showState sets it again
        // only if the view is still not resumed.
        if (memento.pendingApply) {
            LogHelper.i(TAG, "Mediator resumed. Apply pending state=" + memento);
            memento.pendingApply = false;
            showState(memento.state);
        }
    }

    @Override
    protected void onMediatorStart() {}

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Unsubscribing matches the subscription made by passing this to uploadVerifyPhoto.
        // Nulling the field then drops the injected reference.
        if (controller != null) {
            controller.unsubscribe(this);
        }
        controller = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        LogHelper.i(TAG, "Init data");
        this.dataPresentAdapter = adapter;
        // The screen has no data to load, so completion is reported at once.
        this.dataPresentAdapter.onDataInitComplete();
    }

    @Override
    public void representInitError(int resultCode) {

    }

    @Override
    public void representInitData() {
        LogHelper.i(TAG, "Represent init data. Gesture: " + memento.gesture);
        // Shows whatever the Memento holds: STATE_PHOTOBOOTH_OFF on a fresh start, or the state
        // restored and adjusted by fromBundle after recreation.
        showState(memento.state);
    }

    /**
     * Single entry point for view changes. It stores the state first, so a deferred state survives
     * in the Memento and reaches saveToBundle. Example: an error callback arrives while the
     * fragment is paused, so STATE_UPLOAD_ERROR is stored with pendingApply true and is painted by
     * onMediatorResume.
     */
    private void showState(@State int state) {
        memento.state = state;
        if (!getView().isResumed()) {
            LogHelper.i(TAG, "Can't apply new state=" + state + " now. Wait for resume");
            memento.pendingApply = true;
            return;
        }

        LogHelper.i(TAG, "Show state with memento: " + memento);
        switch (memento.state) {
            case STATE_PHOTOBOOTH_OFF:
                mView.showPhotoBooth(false);
                memento.clearError();
                break;
            case STATE_PHOTOBOOTH:
                mView.showPhotoBooth(true);
                mView.showGesture(memento.gesture);
                memento.clearError();
                break;
            case STATE_CAPTURE_RESULT:
                mView.showGesture(memento.gesture);
                mView.showPhoto(memento.photoUri);
                memento.clearError();
                break;
            // Unlike the other states, upload leaves errorCase untouched.
            case STATE_UPLOAD:
                mView.showUpload();
                break;
            // The completed view is shown, and then a navigation event is sent to close this step.
            case STATE_COMPLETED:
                memento.clearError();
                mView.showModerationStart();
                notifyModerationStarted();
                break;
            // Shows the failed photo again together with the stored message, so the user can retry
            // or recapture.
            case STATE_UPLOAD_ERROR:
                mView.showPhoto(memento.photoUri);
                mView.showError(memento.errorCase);
                break;
        }
    }

    /**
     * All three are required: camera, plus read and write access to external storage, because the
     * photo is written to the shared Pictures directory.
     */
    private boolean hasPermissions(Activity context) {
        boolean writePermission =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        LogHelper.i(TAG, "Storage granted=" + writePermission + "; camera granted=" + cameraPermission);
        return writePermission && cameraPermission;
    }

    private boolean hasCamera(Activity context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Results come as parallel arrays, with grantResults[i] belonging to permissions[i].
            // The inner switch only logs, and any entry that is not granted blocks the booth,
            // whatever its name.
            case RC_REQUEST_PERMISSIONS: {
                boolean allPermissionsGranted = true;
                boolean granted;
                for (int i = 0; i < permissions.length; i++) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    switch (permissions[i]) {
                        case Manifest.permission.CAMERA:
                            LogHelper.d(TAG, "Camera API granted: " + granted);
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            LogHelper.d(TAG, "Read external storage granted: " + granted);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            LogHelper.d(TAG, "Write external storage granted: " + granted);
                            break;
                    }

                    if (!granted) {
                        allPermissionsGranted = false;
                    }
                }

                // If something was denied, the state does not change and no message is shown.
                if (allPermissionsGranted) {
                    onPermissionsGranted();
                }
                break;
            }
        }
    }

    private void onPermissionsGranted() {

        LogHelper.i(TAG,"On permissions granted");
        // Without a camera feature the state stays as it was, and only an error is logged.
        if (hasCamera(getView().getActivity())) {
            showState(STATE_PHOTOBOOTH);
        } else {
            LogHelper.e(TAG, "Camera device unavailable");
        }
    }

    private void notifyModerationStarted() {
        notifyNavigation(EventConfig.PHOTO_VERIFICATION, EventConfig.CLOSE);
    }

    public void onTurnOnRequest() {
        LogHelper.i(TAG, "On photobooth start request");
        // If everything is already granted, the booth opens directly. Otherwise the answer arrives
        // later in onRequestPermissionsResult with RC_REQUEST_PERMISSIONS.
        if (!hasPermissions(getView().getActivity())) {
            LogHelper.i(TAG, "Request permissions...");
            FragmentCompat.requestPermissions(
                    mView, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    }, RC_REQUEST_PERMISSIONS);
        } else {
            onPermissionsGranted();
        }
    }

    /**
     * bytes must not be null, since its length is read at once. The file is created on the calling
     * thread, and writing happens on the saver thread.
     */
    public void onNewPicture(byte[] bytes) {
        LogHelper.d(TAG, "On new picture taken. Bytes: " + bytes.length);
        File file = createImageFile();

        LogHelper.d(TAG, "Save into " + file.toString());

        ensureSaverThread();
        // Binds to the calling thread's looper, so saveCallback and the showState it triggers run
        // back on that thread.
        Handler uiHandler = new Handler();
        ImageSaver imageSaver = new ImageSaver(bytes, file, saveCallback, uiHandler);
        saverHandler.post(imageSaver);
    }

    private File createImageFile() {
        // A picture taken at 14:05:09 gets a name like JPEG_<date>_140509_.jpg. A second shot in
        // the same second gets the same name, and ImageSaver overwrites that file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "exampleapp");
        if (!outDir.exists()) {
            boolean created = outDir.mkdirs();
            Log.d(TAG, "Create images directory: " + created);
        }

        File result = new File(outDir, imageFileName.concat(".jpg"));
        // A failed createNewFile is only logged. The File is still returned, and ImageSaver then
        // tries to open it for writing.
        if (!result.exists()) {
            try {
                boolean created = result.createNewFile();
                Log.d(TAG, "Create images directory: " + created);
            } catch (IOException e) {
                Log.e(TAG, "Create image: ", e);
                e.printStackTrace();
            }
        }

        Log.d(TAG, "Create file: " + result);
        return result;
    }

    private HandlerThread saverThread;
    private Handler saverHandler;
    /**
     * Started on first use and reused afterwards, so all saves run one after another on a single
     * thread.
     */
    private void ensureSaverThread() {
        if (saverThread == null) {
            saverThread = new HandlerThread(TAG + ".ImageSaver");
            saverThread.start();
            saverHandler = new Handler(saverThread.getLooper());
        }
    }

    /**
     * Runs on the thread that owns uiHandler. A failed save is only logged, and the state stays as
     * it was.
     */
    private ImageSaver.SaveCallback saveCallback = new ImageSaver.SaveCallback() {
        @Override
        public void onSaved(File file) {
            LogHelper.d(TAG, "On ImageSaved: " + file);
            onPhotoSaved(file);
        }

        @Override
        public void onSaveFailed() {
            LogHelper.e(TAG, "On ImageSave failed");
        }
    };

    private void onPhotoSaved(File file) {
        if (publicPhoto) {
            Log.d(TAG, "Public photo: " + file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(file));
            getView().getActivity().sendBroadcast(mediaScanIntent);
        }

        Log.i(TAG, "Show precapture with file: " + file);
        // This URI is the file that onRecaptureRequest deletes and onUploadRequest sends.
        memento.photoUri = Uri.fromFile(file);
        showState(STATE_CAPTURE_RESULT);
    }

    /**
     * Deletes the previous capture before reopening the booth, so retakes do not pile up files. A
     * failed delete is only logged.
     */
    public void onRecaptureRequest() {
        LogHelper.i(TAG, "On recapture request...");
        if (memento.photoUri != null) {
            File photoFile = new File(memento.photoUri.getPath());
            boolean deleted = photoFile.delete();
            LogHelper.d(TAG, "Delete file: " + photoFile + ". Deleted: " + deleted);
            memento.photoUri = null;
        }

        showState(STATE_PHOTOBOOTH);
    }


    /**
     * The upload view is shown before the request starts. memento.photoUri must be set, as it is
     * once onPhotoSaved has run.
     */
    public void onUploadRequest() {
        LogHelper.i(TAG, "On send request...");
        showState(STATE_UPLOAD);

        LogHelper.d(TAG, "Photo Uri: "+ memento.photoUri);
        String photoPath = memento.photoUri.getPath();

        LogHelper.d(TAG, "Photo path: "+ photoPath);
        controller.uploadVerifyPhoto(photoPath, this, uploadCallback);
    }


    /**
     * Each outcome maps to a state. Success leads to completed, and each validation or network
     * problem leads to STATE_UPLOAD_ERROR with its own message resource.
     */
    private Callbacks.PhotoUploadCallback uploadCallback = new Callbacks.PhotoUploadCallback() {
        @Override
        public void onUploaded() {
            LogHelper.d(TAG, "On photo uploaded.");
            showState(STATE_COMPLETED);
        }

        @Override
        public void onPhotoCorrupted() {
            LogHelper.e(TAG, "On photo invalid. Corrupted");
            showUploadError(R.string.photo_upload_issue_corrupted);
        }

        @Override
        public void onPhotoTooSmall() {
            LogHelper.e(TAG, "On photo invalid. Too small");
            showUploadError(R.string.photo_upload_issue_too_small);
        }

        @Override
        public void onPhotoUnsupportedAspectRatio() {
            LogHelper.e(TAG, "On photo invalid. Unsupported by aspect ration");
            showUploadError(R.string.photo_upload_issue_aspected);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "On error: " + errorInfo);
            showUploadError(R.string.network_error_text);
        }

        // The resource is resolved to text and stored in the Memento, so it is written by
        // saveToBundle and restored after recreation.
        void showUploadError(int errorId) {
            memento.errorCase = getView().getResources().getString(errorId);
            showState(STATE_UPLOAD_ERROR);
        }
    };

    /**
     * With source retention this is only a lint check on int arguments; the states remain plain
     * ints at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            STATE_PHOTOBOOTH_OFF,
            STATE_PHOTOBOOTH,
            STATE_CAPTURE_RESULT,
            STATE_UPLOAD,
            STATE_COMPLETED,
            STATE_UPLOAD_ERROR
    })
    public @interface State {}

    /**
     * Holds everything the screen must redraw after recreation. pendingApply is not saved, because
     * a restored state is applied through representInitData.
     */
    static class Memento {
        private static String STATE_KEY = "capture.state";
        private static String PHOTO_KEY = "capture.photo";
        private static String ERROR_KEY = "capture.error.issue";

        private int state = STATE_PHOTOBOOTH_OFF;

        private PhotoGesture gesture;
        private Uri photoUri;
        private String errorCase;

        private boolean pendingApply = false;

        private Memento() {
        }

        /**
         * Keys present only when saveToBundle wrote them are read under containsKey checks. A
         * photo URI or error text that was not saved stays null.
         */
        private static Memento fromBundle(@NonNull Bundle bundle) {

            Memento result = new Memento();
            result.state = bundle.getInt(STATE_KEY);

            if (bundle.containsKey(PHOTO_KEY)) {
                result.photoUri = Uri.parse(bundle.getString(PHOTO_KEY));
            }

            if (bundle.containsKey(ERROR_KEY)) {
                result.errorCase = bundle.getString(ERROR_KEY);
            }

            result.readGesture(bundle);

            LogHelper.d(TAG, "Save to bundle: " + result.toString());

            // A running camera is not restored, the photobooth starts switched off
            if (result.state == STATE_PHOTOBOOTH) {
                result.state = STATE_PHOTOBOOTH_OFF;
            }

            // A running upload is not restored, the photobooth starts switched off so the photo can
            // be taken and sent again (a new view has no camera frame to show the captured photo)
            if (result.state == STATE_UPLOAD) {
                result.state = STATE_PHOTOBOOTH_OFF;
            }

            return result;
        }

        /**
         * The gesture goes under the same "photo_gesture" key that readGesture reads, so fragment
         * arguments and saved state share one format.
         */
        private void saveToBundle(@NonNull Bundle bundle) {
            bundle.putInt(STATE_KEY, state);

            if (photoUri != null) {
                bundle.putString(PHOTO_KEY, photoUri.toString());
            }

            bundle.putSerializable("photo_gesture", gesture);

            // A null or empty error is not written, and fromBundle then leaves errorCase null.
            if (!TextUtils.isEmpty(errorCase)) {
                bundle.putString(ERROR_KEY, errorCase);
            }

            LogHelper.d(TAG, "Restart from bundle: " + this.toString());
        }

        private void readGesture(Bundle bundle) {
            // A missing key leaves gesture unchanged, which is null on a new Memento.
            if (bundle.containsKey("photo_gesture")) {
                gesture = (PhotoGesture)bundle.getSerializable("photo_gesture");
            }
        }

        private void clearError() {
            errorCase = null;
        }

        /**
         * Used only in log lines. Any int outside the six states prints as unknown.
         */
        @Override
        public String toString() {
            String stateStr;
            switch (state) {
                case STATE_PHOTOBOOTH_OFF:
                    stateStr = "Photobooth Off";
                    break;
                case STATE_PHOTOBOOTH:
                    stateStr = "Photobooth On";
                    break;
                case STATE_CAPTURE_RESULT:
                    stateStr = "ViewCaptureResult. Result=" + photoUri;
                    break;
                case STATE_UPLOAD:
                    stateStr = "Upload";
                    break;
                case STATE_COMPLETED:
                    stateStr = "Completed";
                    break;
                case STATE_UPLOAD_ERROR:
                    stateStr = "UploadError. ErrorCase=" + errorCase;
                    break;
                default:
                    stateStr = "unknown";
                    break;
            }
            return "Memento. Capturing gesture=" + gesture + ", state=" + stateStr;
        }
    }

    /**
     * Values 1 to 6 are the only ones the State annotation accepts, and showState has a case for
     * each.
     */
    public static final int STATE_PHOTOBOOTH_OFF = 1;
    public static final int STATE_PHOTOBOOTH     = 2;
    public static final int STATE_CAPTURE_RESULT = 3;
    public static final int STATE_UPLOAD         = 4;
    public static final int STATE_COMPLETED      = 5;
    public static final int STATE_UPLOAD_ERROR   = 6;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onTurnOnRequest.
     */
    public static final int RC_REQUEST_PERMISSIONS = 21312;

    /**
     * Runs on the saver thread. It writes the whole byte array to the file and reports back
     * through the given handler, never calling the callback directly.
     */
    static class ImageSaver implements Runnable {
        private final byte[] data;
        private final File file;
        private SaveCallback callback;
        private Handler handler;

        ImageSaver(@NonNull byte[] bytes, @NonNull File file, SaveCallback callback, Handler handler) {
            this.data = bytes;
            this.file = file;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {

            Log.d(TAG, "ImageSaver. Run ImageSaver...");

            // written becomes true only after write succeeds, and onSaved fires only if close then
            // also succeeds. If opening the file fails, output stays null, and only the catch
            // reports failure.
            FileOutputStream output = null;
            boolean written = false;
            try {
                output = new FileOutputStream(file);
                output.write(data);
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
                notifyFailed();
            }

            finally  {
                if (output != null) {
                    try {
                        Log.d(TAG, "ImageSaver. Completing...");
                        output.close();
                        if (written) {
                            notifySaved();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "ImageSaver. Failed to save: ", e);
                        e.printStackTrace();
                        notifyFailed();
                    }
                }
                Log.d(TAG, "ImageSaver. Complete");
            }
        }

        private void notifySaved() {
            Log.d(TAG, "ImageSaver. OnSaved Callback");
            // Posting moves the callback onto the handler's thread, away from the saver thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaved(file);
                }
            });
        }

        private void notifyFailed() {
            Log.d(TAG, "ImageSaver. OnFailed Callback");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveFailed();
                }
            });
        }

        interface SaveCallback {
            void onSaved(File image);
            void onSaveFailed();
        }
    }

}

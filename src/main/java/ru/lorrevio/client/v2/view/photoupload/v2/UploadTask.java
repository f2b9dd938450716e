/*
 * Runs a photo-pickup flow in three stages: choosing a photo source, checking the runtime
 * permissions that source needs, then handing the options to pickupResultRouter. An unknown source
 * first shows a selection dialog, whose callback resumes the same path as start. The chosen source
 * is stored in the shared options and turned into permissionsStrategy, so applyPhotoSource must
 * run before checkPermissions reads it. Missing permissions are requested through whatever view
 * the mediator holds, and the result returns through this object registered as a
 * PermissionsResultProxy. Failures are reported through clientHolder.notifyFailed.
 */
package ru.lorrevio.client.v2.view.photoupload.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.PermissionsResultProxy;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.PhotoSourceSelectDialog;

public class UploadTask implements PermissionsResultProxy {
    private static final String LOG_TAG = "UploadTask";

    private final Options options;
    private final ClientHolder clientHolder;
    private final IPickupResultRouter pickupResultRouter;

    /**
     * Null until applyPhotoSource runs, and replaced each time a source is applied.
     */
    private PermissionsStrategy permissionsStrategy;

    UploadTask(@NonNull Options options,
                      @NonNull ClientHolder clientHolder,
                      @NonNull IPickupResultRouter pickupResultRouter) {
        this.options = options;
        this.clientHolder = clientHolder;
        this.pickupResultRouter = pickupResultRouter;
    }

    /**
     * Entry point; with a known source the permission stage starts at once, otherwise the dialog
     * callback below starts it later.
     */
    public void start() {
        log("Start upload task");
        if (options.getPhotoSource() == PhotoSource.UNKNOWN) showPhotoSourceDialog();
        else {
            applyPhotoSource();
            checkPermissions();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        log("On permission results");

        // Any denied permission fails the whole task
        boolean isAllPermissionsDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean isPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            log("Permission '" + permissions[i] + "' " + (isPermissionGranted ? "granted" : "denied"));

            if (!isPermissionGranted) isAllPermissionsDenied = true;
        }

        final ViewMediator mediator = clientHolder.getMediator();
        // Without a mediator the method returns here: it neither unregisters, nor reports failure,
        // nor picks photos.
        if (mediator == null) return;

        // Unregisters before acting so later permission results are no longer routed to this task.
        mediator.removePermissionsResultProxy(this);

        if (isAllPermissionsDenied) clientHolder.notifyFailed(false);
        else pickupPhotos();
    }

    private void showPhotoSourceDialog() {
        log("#1 Start choose photo photo source stage");

        final ViewMediator mediator = clientHolder.getMediator();
        if (mediator == null) {
            clientHolder.notifyFailed(false);
            return;
        }

        // The cast requires the mediator's activity context to be an AppCompatActivity; any other
        // type throws ClassCastException.
        final AppCompatActivity activityContext = (AppCompatActivity) mediator.getActivityContext();
        final PhotoSourceSelectDialog dialog = PhotoSourceSelectDialog.newInstance(R.string.photo_upload_from, sourceSelectCallback);
        dialog.show(activityContext.getFragmentManager(), PhotoSourceSelectDialog.class.getSimpleName());
    }

    private void applyPhotoSource() {
        // The strategy depends only on the current source, so it is rebuilt whenever the user
        // picks a new one.
        permissionsStrategy = PermissionsStrategyFactory.create(options.getPhotoSource());
    }

    private void checkPermissions() {
        log("#2 Start check permissions stage");

        final ViewMediator mediator = clientHolder.getMediator();
        if (mediator == null) {
            log("Client died. Abort");
            return;
        }

        final Activity activityContext = (Activity) mediator.getActivityContext();
        if (activityContext == null) {
            log("Client died. Abort");
            return;
        }

        final List<String> necessaryPermissions = permissionsStrategy.requiredPermissions();
        // A null or empty list means nothing needs granting, so the flow goes straight to photo
        // pickup.
        if (necessaryPermissions == null || necessaryPermissions.size() < 1) {
            log("There is no permissions required");
            pickupPhotos();
            return;
        }

        List<String> deniedPermissions = new ArrayList<>();     // Permissions that are not granted yet
        List<String> deniedRequirePermissions = new ArrayList<>();  // Permissions that must be explained

        // Check all necessary permissions
        for (String necessaryPermission : necessaryPermissions) {
            boolean isPermissionGranted = ContextCompat.checkSelfPermission(activityContext, necessaryPermission) == PackageManager.PERMISSION_GRANTED;
            log("Permission '" + necessaryPermission + "' " + (isPermissionGranted ? "granted" : "denied"));

            if (!isPermissionGranted) {
                deniedPermissions.add(necessaryPermission);

                // Check whether the permission needs an explanation
                if (ActivityCompat.shouldShowRequestPermissionRationale(activityContext, necessaryPermission)) {
                    log("Also this permission must be explained");
                }
            }
        }

        // Check what all permissions is granted
        if (deniedPermissions.size() < 1) {
            log("All permission granted. Continue");
            pickupPhotos();
            return;
        }

        // Some permissions are denied and must be explained
        if (deniedRequirePermissions.size() > 0) {
            log("Some permissions required explanation");
            clientHolder.notifyFailed(true);
            return;
        }

        // Request necessary permissions
        log("Request all permissions");
        // The proxy is registered before the request so the result reaches onPermissionsResult. It
        // stays registered if requestPermissionsThroughView returns false.
        mediator.addPermissionsResultProxy(this);
        // Only the permissions found missing above are requested.
        if (!requestPermissionsThroughView(deniedPermissions.toArray(new String[deniedPermissions.size()]), 39999))
            clientHolder.notifyFailed(true);    // Fail if the permissions can't be requested
    }

    private void pickupPhotos() {
        log("#3 Start choose photos stage");
        pickupResultRouter.pickupPhotoAndHandleResult(options);
    }

    /**
     * Chooses the request API by the view's runtime type: Activity, platform Fragment through
     * FragmentCompat, or support Fragment. Returns false when there is no mediator or the view
     * matches none of the three, and true once a request has been sent.
     */
    private boolean requestPermissionsThroughView(@NonNull String[] permissions, int requestCode) {
        final ViewMediator mediator = clientHolder.getMediator();
        if (mediator == null) return false;

        if (Activity.class.isInstance(mediator.getView())) {
            log("Request with Activity");
            ActivityCompat.requestPermissions((Activity) mediator.getView(), permissions, requestCode);
            return true;
        } else if (Fragment.class.isInstance(mediator.getView())) {
            log("Request with Fragment");
            FragmentCompat.requestPermissions((Fragment) mediator.getView(), permissions, requestCode);
            return true;
        } else if (android.support.v4.app.Fragment.class.isInstance(mediator.getView())) {
            log("Request with support Fragment");
            ((android.support.v4.app.Fragment) mediator.getView()).requestPermissions(permissions, requestCode);
            return true;
        } else {
            log("Cannot apply view to any know type. Abort");
            return false;
        }
    }

    /**
     * Built with the task, so it can be handed to the dialog as soon as start shows it. A
     * selection stores the source in options, then runs the same two stages start runs for a known
     * source.
     */
    private PhotoSourceSelectDialog.SourceSelectCallback sourceSelectCallback = new PhotoSourceSelectDialog.SourceSelectCallback() {
        @Override
        public void onSelected(PhotoSource photoSource) {
            LogHelper.d(LOG_TAG, "On user select photo source: " + photoSource);
            options.setPhotoSource(photoSource);

            applyPhotoSource();
            checkPermissions();
        }

        @Override
        public void onCancelled() {
            LogHelper.d(LOG_TAG, "On user cancel upload");
            // Cancelling the dialog ends the task through notifyFailed(true).
            clientHolder.notifyFailed(true);
        }
    };

    private void log(String text) {
        LogHelper.i(LOG_TAG, text);
    }
}

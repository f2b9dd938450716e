/*
 * Drives the create-stream screen. It gates the screen on camera and microphone permissions and
 * validates the stream title before navigation. On start it checks both permissions and either
 * sets view state 1 or sets state 0 and shows the permission dialog. The dialog's button leads to
 * a runtime request, whose answer returns through onRequestPermissionsResult, or to app settings.
 * A denial shows the dialog again in settings mode. The mediator also listens to the STREAM_RULES
 * event category.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class CreateStreamFragmentMediator extends FragmentMediator<CreateStreamFragment> implements EventListener {
    /**
     * The same code is passed to requestPermissions in checkPermissions and matched in
     * onRequestPermissionsResult. Results with any other code reach only the superclass.
     */
    public static final int REQUEST_MULTIPLE_PERMISSION = 1;

    private PermissionsManager permissionsManager = PermissionsManager.get();

    /**
     * Points at the dialog currently shown. It is set to null after a button press, and onCanceled
     * only finishes the activity while it is still non-null.
     */
    private PermissionFragmentDialog permissionDialog;

    @Override
    protected void onMediatorCreate() {

    }


    @Override
    protected void onMediatorStart() {
        if (hasCameraAndMicPermissions()) {
            mView.setState(1);
        } else {
            mView.setState(0);
            // false selects the first-request texts, so the dialog's button leads to
            // checkPermissions rather than to app settings.
            showPermissionDialog(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The superclass sees every result before the request code is filtered here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_MULTIPLE_PERMISSION) {
            handlePermissionResults(permissions, grantResults);
        }
    }

    private void handlePermissionResults(String[] permissions, int[] grantResults) {
        boolean hasDeniedPermissions = false;
        writeLog("On permission results");
        // The loop indexes grantResults by the same i, so it expects one result per permission. It
        // does not stop early, so each permission is logged. Example: CAMERA granted and
        // RECORD_AUDIO denied sets the flag to true and shows the settings dialog. An empty result
        // array leaves the flag false and sets state 1.
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            writeLog("Permission '" + permissions[i] + "' " + (granted ? "granted" : "denied"));
            hasDeniedPermissions = hasDeniedPermissions || !granted;
        }
        if(hasDeniedPermissions) {
            onPermissionsDenied();
        } else {
            mView.setState(1);
        }
    }

    private boolean hasCameraAndMicPermissions() {
        // An empty list of missing permissions means both permissions are granted.
        return getMissingPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
                .isEmpty();
    }

    /**
     * Returns the permissions that are not granted, in input order. The rationale check only
     * writes a log line and never changes the result.
     */
    private List<String> getMissingPermissions(List<String> permissions) {
        List<String> missingPermissions = new ArrayList<>();

        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mView.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
            writeLog("Permission '" + permission + "' " + (granted ? "granted" : "denied"));
            if(!granted) {
                missingPermissions.add(permission);
                if(FragmentCompat.shouldShowRequestPermissionRationale(mView, permission)) {
                    writeLog("Also this permission must be explained");
                }
            }
        }
        return missingPermissions;
    }

    private void checkPermissions() {
        writeLog("Check permissions");
        // Only the missing subset is requested. If CAMERA is already granted, the request contains
        // RECORD_AUDIO alone.
        List<String> missingPermissions = getMissingPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        if (missingPermissions.isEmpty()) {
            writeLog("All permissions granted!");
            mView.setState(1);
        } else {
            // The user's answer arrives later, in onRequestPermissionsResult, under
            // REQUEST_MULTIPLE_PERMISSION.
            FragmentCompat.requestPermissions(mView, missingPermissions.toArray(new String[missingPermissions.size()]),
                    REQUEST_MULTIPLE_PERMISSION);
        }
    }

    private void onPermissionsDenied() {
        writeLog("Some of permissions were denied!");
        // true switches both texts to the settings variant, so the next button press opens app
        // settings instead of asking again.
        showPermissionDialog(true);
    }

    /**
     * isSettings is the flag the dialog was built with, captured by its listener.
     */
    private void handlePermissionDialogResult(boolean isSettings) {
        if (isSettings) {
            permissionsManager.intentToAppSettings(mView.getActivity());
        } else {
            checkPermissions();
        }
    }

    private void showPermissionDialog(final boolean isSettings) {
        // The same flag picks both the description and the button label, so the texts always match
        // the action the button will take.
        permissionDialog = PermissionFragmentDialog.newInstance(
                mView.getString(isSettings ? R.string.grant_permissions_description_settings : R.string.grant_permissions_description),
                mView.getString(isSettings ? R.string.grant_permissions_settings : R.string.grant_permissions));
        permissionDialog.setPermissionGrantedListener(new PermissionFragmentDialog.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The dialog result is handled before the reference is cleared.
                handlePermissionDialogResult(isSettings);
                // Dismissing and clearing the field here stops a later onCanceled from finishing
                // the activity.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
            }

            @Override
            public void onCanceled() {
                if (permissionDialog != null) {
                    finishActivity();
                }
            }
        });
        permissionDialog.show(mView.getFragmentManager(), "permissions");
    }

    private void finishActivity() {
        // Guards against a mediator whose view has already been released.
        if (mView != null) {
            mView.getActivity().finish();
        }
    }

    public void onRetry() {
        // Sets state 1 directly and does not recheck permissions.
        mView.setState(1);
    }

    public void onCreateStreamButtonClick() {
        // The title is trimmed before the length check. "  ab  " becomes "ab", which has length 2
        // and gives state 3. "abc" passes.
        String streamTitle = mView.getStreamLabel().trim();
        if (TextUtils.isEmpty(streamTitle) || streamTitle.length() < 3) {
            mView.setState(3);
        } else {
            // The current activity is finished, and then the broadcast screen is opened with the
            // trimmed title.
            finishActivity();
            MambaNavigationUtils.openStreamBroadcastActivity(mView, streamTitle);
        }
    }

    public void onOpenTutorialClick() {
        MambaNavigationUtils.openStreamTutorial(mView);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Only this single category is subscribed to, so both update callbacks receive
        // STREAM_RULES events.
        return Arrays.asList(EventConfig.STREAM_RULES);
    }

    @Override
    public void onDataUpdate(int category, int type, @Nullable Bundle data) {

    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // Only OPEN in STREAM_RULES is handled, matching the single category subscribed above.
        if (action == EventConfig.OPEN && category == EventConfig.STREAM_RULES) {
            mView.hideSoftInput();
        }
    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStop() {

    }
}

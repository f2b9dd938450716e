/*
 * Wraps Android runtime-permission checks and requests in one shared instance, grouped by feature:
 * camera, microphone, location, contacts, phone, call log, storage, SMS and accounts. Each group
 * has a granted check against the held context, request overloads for a Fragment or an Activity
 * that first record in the session settings gateway that the group was asked and then hand off to
 * the shared requestPermission methods, and a rationale check that feeds the group's neverAsk
 * methods. init must run after the injector's app component exists and before get returns a usable
 * instance. Results come back to the caller's onRequestPermissionsResult under one of the REQUEST_
 * codes, where arePermissionsGranted can evaluate them. When prompts are blocked, the location
 * rationale dialog or intentToAppSettings send the user to system settings.
 */
package ru.lorrevio.client.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

public class PermissionsManager {

    private static final String logTag = "PermissionsManager";

    /**
     * Stays null until init runs, and each later init call replaces it.
     */
    private static PermissionsManager instance;

    /**
     * Used for every granted check and for the package name in the settings intent; whatever
     * object init receives stays referenced for as long as the instance lives, so passing an
     * Activity would keep that Activity alive.
     */
    private final Context context;
    /**
     * Persists whether each permission group has been asked; the neverAsk methods compare this
     * stored flag against the platform's rationale flag.
     */
    private final ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Codes handed to the platform with each prompt and returned to the caller's result callback
     * to identify the group; read-call requests reuse REQUEST_PHONE_PERMISSION, so those two
     * prompts share a code.
     */
    public static final int REQUEST_CAMERA_PERMISSION    = 1;
    public static final int REQUEST_LOCATION_PERMISSION  = 2;
    public static final int REQUEST_CONTACTS_PERMISSION  = 3;
    public static final int REQUEST_STORAGE_PERMISSION   = 4;
    public static final int REQUEST_PHONE_PERMISSION     = 5;
    public static final int REQUEST_SMS_PERMISSION       = 6;
    public static final int REQUEST_GET_ACCOUNTS_PERMISSION = 7;
    public static final int REQUEST_MICROPHONE_PERMISSION = 8;


    /**
     * Called by the location rationale dialog when the user cancels or the dialog closes.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Logs when an instance already exists but still builds a new one, so calling init again
     * discards the previous gateway reference.
     */
    public static void init(Context applicationContext) {
        if (null != instance) {
            LogHelper.v(logTag, "PermissionsManager has already been initialized.");
        }
        instance = new PermissionsManager(applicationContext);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static PermissionsManager get() {
        return instance;
    }

    /**
     * Private so that init is the only way to create an instance; the gateway lookup here is why
     * the injector must be ready before init.
     */
    private PermissionsManager(Context context) {
        this.context = context;
        this.sessionSettingsGateway = Injector.getAppComponent().getSessionSettingsGateway();
    }

    // Camera permissions

    public boolean isCameraGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The ask is recorded before prompting, so hasAskedForCameraPermission becomes true even if
     * the user never answers the dialog.
     */
    public void requestCameraPermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setCameraPermissionsAsked();
        requestPermission(fragment, REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
    }

    public void requestCameraPermission(@NonNull Activity activity) {
        sessionSettingsGateway.setCameraPermissionsAsked();
        requestPermission(activity, REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
    }

    public boolean hasAskedForCameraPermission() {
        return sessionSettingsGateway.isCameraPermissionsAsked();
    }

    /**
     * False whenever the camera is already granted, so the platform rationale flag only matters
     * while it is denied.
     */
    protected boolean shouldShowCameraRationale(@NonNull Fragment fragment) {
        return !isCameraGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.CAMERA);
    }

    private boolean shouldShowCameraRationale(@NonNull Activity activity) {
        return !isCameraGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    /**
     * Exclusive-or of the stored asked flag and the rationale flag. Asked before with no
     * rationale, the state after the user blocks further prompts, gives true; never asked with no
     * rationale gives false; asked with rationale showing gives false. Because the rationale is
     * false once granted, an asked-and-granted camera also returns true, so check isCameraGranted
     * before relying on this.
     */
    public boolean neverAskForCamera(@NonNull Fragment fragment) {
        return hasAskedForCameraPermission() != shouldShowCameraRationale(fragment);
    }

    public boolean neverAskForCamera(@NonNull Activity activity) {
        return hasAskedForCameraPermission() != shouldShowCameraRationale(activity);
    }

    // Microphone permissions

    public boolean isMicrophoneGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same ordering as the camera request: the microphone asked flag is stored before the
     * RECORD_AUDIO prompt is shown.
     */
    public void requestMicrophonePermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setMicrophonePermissionsAsked();
        requestPermission(fragment, REQUEST_MICROPHONE_PERMISSION, Manifest.permission.RECORD_AUDIO);
    }

    public void requestMicrophonePermission(@NonNull Activity activity) {
        sessionSettingsGateway.setMicrophonePermissionsAsked();
        requestPermission(activity, REQUEST_MICROPHONE_PERMISSION, Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasAskedForMicrophonePermission() {
        return sessionSettingsGateway.isMicrophonePermissionsAsked();
    }

    protected boolean shouldShowMicrophoneRationale(@NonNull Fragment fragment) {
        return !isMicrophoneGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.RECORD_AUDIO);
    }

    private boolean shouldShowMicrophoneRationale(@NonNull Activity activity) {
        return !isMicrophoneGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Same truth table as neverAskForCamera, built from the microphone asked flag and the
     * RECORD_AUDIO rationale.
     */
    public boolean neverAskForMicrophone(@NonNull Fragment fragment) {
        return hasAskedForMicrophonePermission() != shouldShowMicrophoneRationale(fragment);
    }

    public boolean neverAskForMicrophone(@NonNull Activity activity) {
        return hasAskedForMicrophonePermission() != shouldShowMicrophoneRationale(activity);
    }


    // Location permissions
    public boolean isLocationGranted() {
        // Either precision counts as granted; fine alone or coarse alone both return true.
        return (isFineLocationGranted() || isCoarseLocationGranted());
    }

    public boolean isFineLocationGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    protected boolean isCoarseLocationGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setLocationPermissionsAsked();
        // Both precisions go into one prompt under a single request code.
        requestPermission(fragment, REQUEST_LOCATION_PERMISSION,
                          Manifest.permission.ACCESS_FINE_LOCATION,
                          Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void requestLocationPermission(@NonNull Activity activity) {
        sessionSettingsGateway.setLocationPermissionsAsked();
        requestPermission(activity, REQUEST_LOCATION_PERMISSION,
                          Manifest.permission.ACCESS_FINE_LOCATION,
                          Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasAskedForLocationPermission() {
        return sessionSettingsGateway.isLocationPermissionsAsked();
    }

    /**
     * Needs the platform to want a rationale for both fine and coarse location; if either reports
     * false, the result is false.
     */
    protected boolean shouldShowLocationRationale(@NonNull Fragment fragment) {
        return !isLocationGranted()
                && shouldShowRequestPermissionRationale(fragment,
                                                        Manifest.permission.ACCESS_FINE_LOCATION)
                && shouldShowRequestPermissionRationale(fragment,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    private boolean shouldShowLocationRationale(@NonNull Activity activity) {
        return !isLocationGranted()
                && shouldShowRequestPermissionRationale(activity,
                                                        Manifest.permission.ACCESS_FINE_LOCATION)
                && shouldShowRequestPermissionRationale(activity,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Exclusive-or of the location asked flag and the combined two-permission rationale, read the
     * same way as neverAskForCamera.
     */
    public boolean neverAskForLocation(@NonNull Fragment fragment) {
        return hasAskedForLocationPermission() != shouldShowLocationRationale(fragment);
    }

    public boolean neverAskForLocation(@NonNull Activity activity) {
        return hasAskedForLocationPermission() != shouldShowLocationRationale(activity);
    }

    /**
     * Delegates to the Activity overload; if the fragment has no activity, no dialog is shown and
     * the listener is never called.
     */
    public void requestRationaleLocationPermission(@NonNull Fragment fragment,
                                                   @NonNull final DismissListener onDismiss) {
        Activity activity = fragment.getActivity();
        if (null != activity) {
            requestRationaleLocationPermission(activity, onDismiss);
        }
    }

    public void requestRationaleLocationPermission(@NonNull final Activity activity,
                                                   @Nullable final DismissListener onDismiss) {
        // The positive button opens this app's settings screen and the cancel button reports to
        // the listener; the dialog's own dismiss listener also reports, so closing the dialog
        // without pressing a button still reaches the caller.
        DialogManager.showAlertDialog(
                activity,
                activity.getFragmentManager(),
                R.string.location_permission_dialog_title,
                R.string.location_permission_dialog_title_description,
                new DialogButtonParameters(R.string.app_menu_settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens settings only; the listener is not called from this
                                // button.
                                intentToAppSettings(activity);
                            }
                        },
                        MambaUiUtils.getAttributeColor(activity,
                                                       R.attr.refControlActivatedColor)),
                new DialogButtonParameters(R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener may be null in this overload, so every call to it
                                // is guarded.
                                if (null != onDismiss) {
                                    onDismiss.onDismiss();
                                }
                            }
                        },
                        MambaUiUtils.getAttributeColor(activity,
                                                       R.attr.refControlActivatedColor)),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (null != onDismiss) {
                            onDismiss.onDismiss();
                        }
                    }
                }
        );

    }

    // Contacts permissions

    public boolean isContactsGranted() {
        // Any one of read contacts, write contacts or account listing counts as granted.
        return (isReadContactsGranted() || isWriteContactsGranted() || isGetAccountsPermitted());
    }

    private boolean isReadContactsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isWriteContactsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isGetAccountsPermitted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestContactsPermission(@NonNull Fragment fragment) {
        requestPermission(fragment, REQUEST_CONTACTS_PERMISSION, getContactsPermissionsToRequest());
    }

    public void requestContactsPermission(@NonNull Activity activity) {
        requestPermission(activity, REQUEST_CONTACTS_PERMISSION, getContactsPermissionsToRequest());
    }

    /**
     * Marks contacts as asked as a side effect before building the list, so both request overloads
     * record the ask even when nothing is missing.
     */
    private String[] getContactsPermissionsToRequest() {
        sessionSettingsGateway.setContactsPermissionsAsked();
        return getMissingContactsPermissions();
    }

    /**
     * Builds the request from only the permissions not yet held: with read contacts granted and
     * the other two denied the result is [WRITE_CONTACTS, GET_ACCOUNTS]; with all three granted it
     * is empty.
     */
    private String[] getMissingContactsPermissions() {
        List<String> requested = new ArrayList<>();
        if (!isReadContactsGranted()) {
            requested.add(Manifest.permission.READ_CONTACTS);
        }
        if (!isWriteContactsGranted()) {
            requested.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!isGetAccountsPermitted()) {
            requested.add(Manifest.permission.GET_ACCOUNTS);
        }

        return requested.toArray(new String[requested.size()]);
    }

    public boolean hasAskedForContactsPermission() {
        return sessionSettingsGateway.isContactsPermissionsAsked();
    }

    /**
     * Unlike isContactsGranted, which needs any single grant, this needs all three platform
     * rationale flags to be true at once.
     */
    public boolean shouldShowContactsRationale(@NonNull Fragment fragment) {
        return !isContactsGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CONTACTS)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.WRITE_CONTACTS)
                && shouldShowRequestPermissionRationale(fragment,
                                                        Manifest.permission.GET_ACCOUNTS);
    }

    private boolean shouldShowContactsRationale(@NonNull Activity activity) {
        return !isContactsGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CONTACTS)
                && shouldShowRequestPermissionRationale(activity,
                                                        Manifest.permission.GET_ACCOUNTS);
    }

    public boolean neverAskForContacts(@NonNull Fragment fragment) {
        return hasAskedForContactsPermission() != shouldShowContactsRationale(fragment);
    }

    public boolean neverAskForContacts(@NonNull Activity activity) {
        return hasAskedForContactsPermission() != shouldShowContactsRationale(activity);
    }

    // Phone permissions

    public boolean isPhoneGranted() {
        // Needs call log, phone state and read contacts all granted, unlike the location and
        // contacts groups, which accept any one.
        return isReadCallsGranted() && isPhoneStateGranted() && isReadContactsGranted();
    }

    private boolean isPhoneStateGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPhonePermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setPhonePermissionsAsked();
        // Requests exactly the three permissions isPhoneGranted checks, in one prompt.
        requestPermission(fragment, REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CALL_LOG,
                          Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
    }

    public void requestPhonePermission(@NonNull Activity activity) {
        sessionSettingsGateway.setPhonePermissionsAsked();
        requestPermission(activity, REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
    }

    public boolean hasAskedForCallingPermission() {
        return sessionSettingsGateway.isPhonePermissionsAsked();
    }

    protected boolean shouldShowPhoneRationale(@NonNull Fragment fragment) {
        return !isPhoneGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CALL_LOG)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_PHONE_STATE)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CONTACTS);
    }

    private boolean shouldShowPhoneRationale(@NonNull Activity activity) {
        return !isPhoneGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);

    }

    /**
     * Exclusive-or of the phone asked flag and the three-permission rationale, read as in
     * neverAskForCamera.
     */
    public boolean neverAskForPhone(@NonNull Fragment fragment) {
        return hasAskedForCallingPermission() != shouldShowPhoneRationale(fragment);
    }

    public boolean neverAskForPhone(@NonNull Activity activity) {
        return hasAskedForCallingPermission() != shouldShowPhoneRationale(activity);
    }


    // Read calls permissions
    // This permission can be dangerous.
    // Allows an application to read the user's call log.

    public boolean isReadCallsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stores its own read-calls flag but prompts with REQUEST_PHONE_PERMISSION, so a result
     * handler cannot tell this prompt from requestPhonePermission by code alone.
     */
    public void requestReadCallsPermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setReadCallsPermissionsAsked();
        requestPermission(fragment, REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CALL_LOG);
    }

    public void requestReadCallsPermission(@NonNull Activity activity) {
        sessionSettingsGateway.setReadCallsPermissionsAsked();
        requestPermission(activity, REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CALL_LOG);
    }

    public boolean hasAskedForReadCallsPermission() {
        return sessionSettingsGateway.isReadCallsPermissionsAsked();
    }

    protected boolean shouldShowReadCallsRationale(@NonNull Fragment fragment) {
        return !isReadCallsGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CALL_LOG);
    }

    private boolean shouldShowReadCallsRationale(@NonNull Activity activity) {
        return !isReadCallsGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG);
    }

    public boolean neverAskForReadCalls(@NonNull Fragment fragment) {
        return hasAskedForReadCallsPermission() != shouldShowReadCallsRationale(fragment);
    }

    public boolean neverAskForReadCalls(@NonNull Activity activity) {
        return hasAskedForReadCallsPermission() != shouldShowReadCallsRationale(activity);
    }


    // Storage permissions

    public boolean isStorageGranted() {
        // Either read or write external storage is enough.
        return isAnyStorageGranted();
    }

    private boolean isAnyStorageGranted() {
        return isWriteStorageGranted() || isReadStorageGranted();
    }

    private boolean isReadStorageGranted() {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isWriteStorageGranted() {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setStoragePermissionsAsked();
        // Write and read storage are asked together in one prompt, write listed first.
        requestPermission(fragment, REQUEST_STORAGE_PERMISSION,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE,
                          Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission(@NonNull Activity activity) {
        sessionSettingsGateway.setStoragePermissionsAsked();
        requestPermission(activity, REQUEST_STORAGE_PERMISSION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasAskedForStoragePermission() {
        return sessionSettingsGateway.isStoragePermissionsAsked();
    }

    /**
     * Needs rationale for both write and read storage while neither is granted.
     */
    protected boolean shouldShowRequestStorageRationale(@NonNull Fragment fragment) {
        return !isAnyStorageGranted()
                && shouldShowRequestPermissionRationale(fragment,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && shouldShowRequestPermissionRationale(fragment,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean shouldShowStorageRationale(@NonNull Activity activity) {
        return !isAnyStorageGranted()
                && shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean neverAskForStorage(@NonNull Fragment fragment) {
        return hasAskedForStoragePermission() != shouldShowRequestStorageRationale(fragment);
    }

    public boolean neverAskForStorage(@NonNull Activity activity) {
        return hasAskedForStoragePermission() != shouldShowStorageRationale(activity);
    }


    // Sms permissions

    public boolean isSmsGranted() {
        // Needs phone state, reading SMS and sending SMS all granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestSmsPermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setSmsPermissionsAsked();
        // Phone state is requested together with the two SMS permissions, matching isSmsGranted.
        requestPermission(fragment, REQUEST_SMS_PERMISSION,
                          Manifest.permission.READ_PHONE_STATE,
                          Manifest.permission.READ_SMS,
                          Manifest.permission.SEND_SMS);
    }

    public void requestSmsPermission(@NonNull Activity activity) {
        sessionSettingsGateway.setSmsPermissionsAsked();
        requestPermission(activity, REQUEST_SMS_PERMISSION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS);
    }

    public boolean hasAskedForSmsPermission() {
        return sessionSettingsGateway.isSmsPermissionsAsked();
    }

    /**
     * Checks rationale for reading and sending SMS only; phone state, though required by
     * isSmsGranted and requested alongside them, is not consulted here.
     */
    protected boolean shouldShowSmsRationale(@NonNull Fragment fragment) {
        return !isSmsGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_SMS)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.SEND_SMS);
    }

    private boolean shouldShowSmsRationale(@NonNull Activity activity) {
        return !isSmsGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_SMS)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.SEND_SMS);
    }

    public boolean neverAskForSms(@NonNull Fragment fragment) {
        return hasAskedForSmsPermission() != shouldShowSmsRationale(fragment);
    }

    public boolean neverAskForSms(@NonNull Activity activity) {
        return hasAskedForSmsPermission() != shouldShowSmsRationale(activity);
    }


    // Get accounts permissions
    // Allows access to the list of accounts in the Accounts Service.

    public boolean isGetAccountsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses its own asked flag, separate from the contacts group's flag, even though the contacts
     * request can also include GET_ACCOUNTS.
     */
    public void requestGetAccountsPermission(@NonNull Fragment fragment) {
        sessionSettingsGateway.setGetAccountsPermissionsAsked();
        requestPermission(fragment, REQUEST_GET_ACCOUNTS_PERMISSION,
                          Manifest.permission.GET_ACCOUNTS);
    }

    public void requestGetAccountsPermission(@NonNull Activity activity) {
        sessionSettingsGateway.setGetAccountsPermissionsAsked();
        requestPermission(activity, REQUEST_GET_ACCOUNTS_PERMISSION,
                Manifest.permission.GET_ACCOUNTS);
    }

    public boolean hasAskedForGetAccountsPermission() {
        return sessionSettingsGateway.isGetAccountsPermissionsAsked();
    }

    protected boolean shouldShowGetAccountsRationale(@NonNull Fragment fragment) {
        return !isGetAccountsGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.GET_ACCOUNTS);
    }

    private boolean shouldShowGetAccountsRationale(@NonNull Activity activity) {
        return !isGetAccountsGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_ACCOUNTS);
    }

    public boolean neverAskForGetAccounts(@NonNull Fragment fragment) {
        return hasAskedForGetAccountsPermission() != shouldShowGetAccountsRationale(fragment);
    }

    public boolean neverAskForGetAccounts(@NonNull Activity activity) {
        return hasAskedForGetAccountsPermission() != shouldShowGetAccountsRationale(activity);
    }


    /**
     * Common path for Activity prompts: logs permissions already held, then passes the whole list
     * unchanged to the platform, which answers through the activity's result callback with
     * requestCode.
     */
    public void requestPermission(@NonNull Activity activity, int requestCode,
                                  @NonNull String... permissions) {
        logAlreadyGrantedPermissions(permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Fragment counterpart of the Activity path; results go to the fragment's own result callback
     * instead of the activity's.
     */
    public void requestPermission(@NonNull Fragment fragment, int requestCode,
                                  @NonNull String... permissions) {
        logAlreadyGrantedPermissions(permissions);
        FragmentCompat.requestPermissions(fragment, permissions, requestCode);
    }

    /**
     * Single Fragment route for every group's rationale check, backed by the compat helper.
     */
    public boolean shouldShowRequestPermissionRationale(@NonNull Fragment fragment,
                                                        @NonNull String permission) {
        return FragmentCompat.shouldShowRequestPermissionRationale(fragment, permission);
    }

    public boolean shouldShowRequestPermissionRationale(@NonNull Activity activity,
                                                        @NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Opens the system details page for the package of the held context rather than the activity;
     * if no activity handles that action it falls back to the list of installed apps, and if that
     * also has no handler nothing happens.
     */
    public void intentToAppSettings(@NonNull Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);

        // Checking resolveActivity first avoids starting an intent that no installed activity can
        // handle.
        if (null != intent.resolveActivity(activity.getPackageManager())) {
            activity.startActivityForResult(intent, 168);
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            if (null != intent.resolveActivity(activity.getPackageManager())) {
                activity.startActivityForResult(intent, 168);
            }
        }
    }

    /**
     * Returns false at the first result that is not granted; an empty array returns true. For
     * example {PERMISSION_GRANTED, PERMISSION_DENIED} stops at the second entry and gives false.
     */
    public boolean arePermissionsGranted(@NonNull int[] grantResults) {
        for (int result: grantResults) {
            if (PackageManager.PERMISSION_GRANTED != result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Diagnostic only: permissions already granted are logged but stay in the list that is
     * requested.
     */
    private void logAlreadyGrantedPermissions(@NonNull String[] permissions) {
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                LogHelper.d(logTag, "You don't need to ask for " + permission
                        + ". It's already been granted!");
            }
        }
    }

    /**
     * Lets each activity that can handle the intent read and write photoUri; setFlags replaces any
     * flags already on the intent, and the context parameter, not the held one, does the lookup
     * and the grants.
     */
    public void grantUriPermissions(Context context, Intent intent, Uri photoUri) {
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Only activities matching the default category are returned, which are the ones an
        // implicit start of this intent can reach.
        List<ResolveInfo> resInfoList =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Each matching package gets an explicit read and write grant on the URI; an empty list
        // means no grants are made.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

}

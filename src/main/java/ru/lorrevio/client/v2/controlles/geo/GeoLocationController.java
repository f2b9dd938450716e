/*
 * Connects the app's location features to the server, to background scheduling and to the UI. Each
 * of the four network methods builds a ControllerApiResponse that casts the raw result and sends
 * it, or an unresolvable error, to the caller's callback. Each then passes that callback and the
 * prepared network call to bindAndExecute. The scheduling methods enqueue or cancel location work
 * through WorkManager, picking a Google or a default worker by Play Services availability. The
 * only state the controller holds is its three injected dependencies, set once in the constructor.
 */
package ru.lorrevio.client.v2.controlles.geo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.view.View;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.R;
import ru.lorrevio.client.service.location.DefaultLocationWorker;
import ru.lorrevio.client.service.location.GoogleLocationWorker;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IFlagState;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.utils.PlayServicesCheckHelper;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

/**
 * Injected as a singleton, so every user shares one instance and its dependencies; all per-request
 * state lives in the response objects created for each call, not in fields.
 */
@Singleton
public class GeoLocationController extends BaseController {

    // ====================================
    //              DEFINES
    // ====================================
    public static final String SETTINGS_TAG_PERSONAL = "personal";

    // ====================================
    //              LOG INFO
    // ====================================
    static final String logTag = "GeoLocationController";

    // ====================================
    //              Fields
    // ====================================
    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Can be null; isLocationEnabled guards against that and reports false.
     */
    private final LocationManager locationManager;
    /**
     * Holds the unique work chains; the name strings used below are the only keys tying start and
     * stop calls together.
     */
    private final WorkManager workManager;

    // ====================================
    //                 METHODS
    // ====================================
    @Inject
    GeoLocationController(MambaNetworkCallsManager networkCallsManager,
                                 LocationManager locationManager,
                                 WorkManager workManager) {
        // Dependencies are stored as given, with no null checks; only locationManager is
        // null-checked later.
        this.networkCallsManager = networkCallsManager;
        this.locationManager = locationManager;
        this.workManager = workManager;

    }

    // ====================================
    //           PUBLIC METHODS
    // ====================================
    public void getAutoDetectLocationEnabled(ViewMediator mediator, Callbacks.ObjectCallback<Boolean> callback) {
        // The response object is created before the network call so the call can be built with it;
        // bindAndExecute then receives both the caller's callback and the prepared call.
        ApiResponseCallback<IFlagState> apiCallback = autoDetectGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getAutoDetectLocationEnabled(apiCallback));
    }

    public void postAutoDetectLocationEnabled(ViewMediator mediator, boolean enabled, Callbacks.ObjectCallback<Boolean> callback) {
        ApiResponseCallback<IFlagState> apiCallback = autoDetectPostCallback(mediator);
        // Sends the desired flag value; the reply is handled like the GET reply, so the caller
        // gets the flag state the server returns in its response.
        bindAndExecute(mediator, callback, networkCallsManager.setAutoDetectLocationEnabled(enabled, apiCallback));
    }

    public void getPersonalSettingsForm(ViewMediator mediator, Callbacks.FormBuilderCallback callback) {
        ApiResponseCallback<IFormBuilder> apiCallback = personalFormGetCallback(mediator);
        // The caller is expected to get either onFormAvailable with the form or onError.
        bindAndExecute(mediator, callback, networkCallsManager.getSettingsForm(SETTINGS_TAG_PERSONAL, apiCallback));
    }

    public void postPersonalSettingsForm(ViewMediator mediator, String formState, Callbacks.FormPostCallback callback) {
        ApiResponseCallback<IFormBuilder> apiCallback = personalFormPostCallback(mediator);
        // formState is forwarded unchanged to the save call under the same personal tag.
        bindAndExecute(mediator, callback, networkCallsManager.saveSettingsForm(SETTINGS_TAG_PERSONAL, formState, apiCallback));
    }

    public void startPeriodicLocationService(Context context) {
        // Without fine location permission nothing is enqueued; the method only logs a warning and
        // returns.
        if (!PermissionsManager.get().isFineLocationGranted()) {
            LogHelper.w(logTag, "Fine location permission not granted");
            return;
        }

        // Availability is checked on every call, so the worker class chosen depends on the device
        // state at that moment.
        if (PlayServicesCheckHelper.isGooglePlayServicesAvailable(context)) {
            // With KEEP, if periodic work under this unique name already exists the new request is
            // ignored, so calling start repeatedly does not reset the existing schedule.
            ExistingPeriodicWorkPolicy workPolicy = ExistingPeriodicWorkPolicy.KEEP;

            LogHelper.d(logTag,
                "Enqueue periodic GoogleLocationWorker with " + workPolicy.name() + " existing policy"
            );

            PeriodicWorkRequest workRequest = GoogleLocationWorker.createPeriodicWorkRequest();
            // Each worker class has its own unique name, so a Google periodic chain and a default
            // periodic chain are tracked separately.
            workManager.enqueueUniquePeriodicWork(
                "ru.lorrevio.client.service.location.GoogleLocationWorker.NAME_PERIODIC",
                workPolicy,
                workRequest
            );
        } else {
            ExistingPeriodicWorkPolicy workPolicy = ExistingPeriodicWorkPolicy.KEEP;

            LogHelper.d(logTag,
                "Enqueue periodic DefaultLocationWorker with " + workPolicy.name() + " existing policy"
            );

            PeriodicWorkRequest workRequest = DefaultLocationWorker.createPeriodicWorkRequest();
            // For example, if Play Services were available on one start and missing on a later
            // one, this second name would be enqueued while the first still exists.
            workManager.enqueueUniquePeriodicWork(
                "ru.lorrevio.client.service.location.DefaultLocationWorker.NAME_PERIODIC",
                workPolicy,
                workRequest
            );
        }
    }

    /**
     * Both periodic names are cancelled because the caller cannot know which worker start picked;
     * cancelling a name with no work is harmless. The single-run names are not touched here.
     */
    public void stopPeriodicLocationService() {
        workManager.cancelUniqueWork("ru.lorrevio.client.service.location.GoogleLocationWorker.NAME_PERIODIC");
        workManager.cancelUniqueWork("ru.lorrevio.client.service.location.DefaultLocationWorker.NAME_PERIODIC");
    }

    /**
     * Same permission and Play Services selection as the periodic start, but schedules one run
     * under separate single-run names.
     */
    public void startSingleLocationService(Context context) {
        if (!PermissionsManager.get().isFineLocationGranted()) {
            LogHelper.w(logTag, "Fine location permission not granted");
            return;
        }

        if (PlayServicesCheckHelper.isGooglePlayServicesAvailable(context)) {
            // KEEP here means a pending or running single request under the same name stays and
            // this new one is dropped, so rapid calls do not stack runs.
            ExistingWorkPolicy workPolicy = ExistingWorkPolicy.KEEP;

            LogHelper.d(logTag,
                "Enqueue single GoogleLocationWorker with " + workPolicy.name() + " existing policy"
            );

            OneTimeWorkRequest workRequest = GoogleLocationWorker.createSingleWorkRequest();
            // beginUniqueWork only builds a continuation; the trailing enqueue is what actually
            // schedules it.
            workManager
                .beginUniqueWork(
                    "ru.lorrevio.client.service.location.GoogleLocationWorker.NAME_SINGLE",
                    workPolicy,
                    workRequest
                )
                .enqueue();
        } else {
            ExistingWorkPolicy workPolicy = ExistingWorkPolicy.KEEP;

            LogHelper.d(logTag,
                "Enqueue single DefaultLocationWorker with " + workPolicy.name() + " existing policy"
            );

            OneTimeWorkRequest workRequest = DefaultLocationWorker.createSingleWorkRequest();
            workManager
                .beginUniqueWork(
                    "ru.lorrevio.client.service.location.DefaultLocationWorker.NAME_SINGLE",
                    workPolicy,
                    workRequest
                )
                .enqueue();
        }
    }

    /**
     * Reports only whether the GPS provider is enabled; network-based location is not considered,
     * and the context argument does not affect the result.
     */
    public boolean isLocationEnabled(Context context) {
        boolean isEnabled = false;
        if (locationManager != null) {
            // Any exception from the provider query leaves the result false rather than
            // propagating.
            try {
                isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                // Treated as disabled
            }
        }

        return isEnabled;
    }

    /**
     * Static, so it can be called without the injected instance; dismissListener may be null and
     * every use of it is null-checked.
     */
    public static void showLocationEnableDialog(
        final Activity activity,
        @Nullable final PermissionsManager.DismissListener dismissListener
    ) {
        // Two buttons plus a dismiss listener: the settings button opens system location settings,
        // while cancel and any dismissal notify the caller's listener.
        DialogManager.showAlertDialog(activity,
            activity.getFragmentManager(),
            R.string.location_permission_dialog_title,
            R.string.location_permission_dialog_title_description,
            new DialogButtonParameters(
                R.string.app_menu_settings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening settings does not call dismissListener itself; the caller hears
                        // back only through the dialog's dismiss callback, if the dialog is
                        // dismissed.
                        MambaNavigationUtils.openLocationSettingsActivity(activity);
                    }
                }, MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor)
            ),
            new DialogButtonParameters(
                R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel notifies here, and a resulting dismissal notifies again through
                        // the OnDismissListener below.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                }, MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor))
            ,
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Covers closing the dialog by any route, such as back press or outside touch.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        );
    }

    // ====================================
    //           PRIVATE METHODS
    // ====================================
    private ApiResponseCallback<IFlagState> autoDetectGetCallback(ViewMediator mediator) {
        // Each response object looks up the caller's callback through unbindCallback using itself
        // as the key, and reports nothing if that lookup returns null.
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object response) {
                handleFlagResponse((IFlagState) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Only unresolvable errors reach the caller; resolvable ones are left to the error
                // processing around this hook.
                if (!info.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Get auto detect location enabled");
                        callback.onError(info);
                    }
                }
            }

            public void handleFlagResponse(IFlagState flagState) {
                // Unwraps the flag state to its boolean before passing it to the caller.
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if(callback != null) {
                    callback.onObjectReceived(flagState.isEnabled());
                }
            }
        };
    }

    private ApiResponseCallback<IFlagState> autoDetectPostCallback(ViewMediator mediator) {
        // Same flow as the GET handler, differing only in its log message, so a save reports back
        // the flag state from the server's reply.
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object response) {
                handleFlagResponse((IFlagState) response);
            }
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Post auto detect location enabled");
                        callback.onError(info);
                    }
                }
            }

            public void handleFlagResponse(IFlagState flagState) {
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if(callback != null) {
                    callback.onObjectReceived(flagState.isEnabled());
                }
            }
        };
    }

    private ApiResponseCallback<IFormBuilder> personalFormGetCallback(ViewMediator mediator) {
        // Casts the reply to IFormBuilder and hands the caller either the built form or an error.
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object response) {
                handleFormResponse((IFormBuilder) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Get form error");
                        callback.onError(info);
                    }
                }
            }

            public void handleFormResponse(IFormBuilder response) {
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if(callback != null) {
                    FormBuilder formBuilder = response.getFormBuilder();
                    // A reply without a form builder is reported through onError with null info,
                    // so FormBuilderCallback implementations must accept a null argument.
                    if (formBuilder != null) {
                        callback.onFormAvailable(formBuilder);
                    } else {
                        LogHelper.e(logTag, "Get form error");
                        callback.onError(null);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IFormBuilder> personalFormPostCallback(ViewMediator mediator) {
        // On a save, a returned form means the server rejected the input, and an absent form means
        // success.
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object response) {
                handleFormPostResponse((IFormBuilder) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Error form post callback");
                        callback.onError(info);
                    }
                }
            }

            public void handleFormPostResponse(IFormBuilder response) {
                Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                if(callback != null) {
                    FormBuilder formBuilder = response.getFormBuilder();
                    // For example, if the server sends the form back with field errors, the caller
                    // gets onFormInvalid with that form to redisplay.
                    if(formBuilder != null) {
                        callback.onFormInvalid(formBuilder);
                    } else {
                        // No form in the reply counts as success, and the server's message is
                        // passed along.
                        callback.onSuccess(response.getMessage());
                    }
                }
            }
        };
    }
}

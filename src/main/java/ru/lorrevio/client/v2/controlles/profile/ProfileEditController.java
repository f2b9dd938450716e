/*
 * Loads and submits profile settings and question-group forms over MambaNetworkCallsManager,
 * returning results to view-side callbacks. Each public method builds an ApiResponseCallback, asks
 * the manager for the matching call object, and hands the mediator, the caller's callback and that
 * call to bindAndExecute. When the answer arrives, the response object gets back the caller's
 * callback through unbindCallback and turns the payload into the typed callback method. Three
 * helpers map form answers: plain load, single-step post and multi-step post. Resolvable errors
 * are not passed on; the others reach the caller's onError.
 */
package ru.lorrevio.client.v2.controlles.profile;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.holder.ISettingsHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class ProfileEditController extends BaseController {

    /**
     * Package-private, unlike the private tag in AddPhotoPromoController.
     */
    static final String logTag = ProfileEditController.class.getSimpleName();

    private final MambaNetworkCallsManager mambaNetworkCallsManager;

    @Inject
    ProfileEditController(
            MambaNetworkCallsManager mambaNetworkCallsManager
    ) {
        this.mambaNetworkCallsManager = mambaNetworkCallsManager;

    }

    /**
     * The callback is not used directly by the response object; it is handed to bindAndExecute and
     * fetched back on the answer.
     */
    public void getSettingsList(final ViewMediator viewMediator, Callbacks.ObjectCallback<ISettingsHolder> callback) {
        LogHelper.d(logTag, "Setting list request...");
        final ApiResponseCallback<ISettingsHolder> apiCallback = new ControllerApiResponse<ISettingsHolder>(viewMediator) {

            @Override
            public void onApiResponse(ISettingsHolder settingsHolder) {
                // unbindCallback is given this response object and the expected callback type; a
                // null result means no caller is waiting, so the settings are dropped.
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    callback.onObjectReceived(settingsHolder);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // A resolvable error returns here without fetching the callback, so the caller
                // hears only about errors that cannot be resolved.
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };

        // The call object is built by getSettings before binding, and bindAndExecute gets the
        // mediator, the callback and that call together.
        bindAndExecute(
                viewMediator,
                callback,
                mambaNetworkCallsManager.getSettings(apiCallback)
        );
    }

    public void getQuestionGroupsForm(ViewMediator mediator, String name, Callbacks.FormBuilderCallback callback) {
        // No ResolveErrorCallback is passed, so the response object gets null for it.
        ApiResponseCallback<IFormBuilder> apiCallback = createFormCallback(mediator, null);

        bindAndExecute(
                mediator,
                callback,
                mambaNetworkCallsManager.getQuestionGroups(
                        name,
                        apiCallback
                )
        );
    }

    public void getSettingsForm (ViewMediator mediator, String name, Callbacks.FormBuilderCallback callback) {
        // Uses the same load mapping as question groups: the caller gets either a form or onError.
        ApiResponseCallback<IFormBuilder> apiCallback = createFormCallback(mediator, null);

        bindAndExecute(
                mediator,
                callback,
                mambaNetworkCallsManager.getSettingsForm(
                        name,
                        apiCallback
                )
        );
    }

    public void postQuestionGroupsForm(ViewMediator mediator, String name, String data, Callbacks.FormPostCallback callback) {
        // The single-step post mapping reports either an invalid form or success with a message.
        ApiResponseCallback<IFormBuilder> apiCallback = createFormPostCallback(mediator, null);

        bindAndExecute(
                mediator,
                callback,
                mambaNetworkCallsManager.editQuestionGroups(
                        name,
                        data,
                        apiCallback
                )
        );
    }

    public void postSettingsForm(ViewMediator mediator, String name, String data, Callbacks.FormPostCallback callback) {
        ApiResponseCallback<IFormBuilder> apiCallback = createFormPostCallback(mediator, null);

        bindAndExecute(
                mediator,
                callback,
                mambaNetworkCallsManager.saveSettingsForm(
                        name,
                        data,
                        apiCallback
                )
        );
    }

    public void postSettingsMultiForm(ViewMediator mediator, String name, String data, Callbacks.MultiFormPostCallback callback) {
        // Uses the same saveSettingsForm call as postSettingsForm; only the mapping of the answer
        // differs, since multi-step saves can return a next form.
        ApiResponseCallback<IFormBuilder> apiCallback = createMultiFormPostCallback(mediator, null);

        bindAndExecute(
                mediator,
                callback,
                mambaNetworkCallsManager.saveSettingsForm(
                        name,
                        data,
                        apiCallback
                )
        );
    }

    //================================================================================================
    // Logic
    //================================================================================================
    private ApiResponseCallback<IFormBuilder> createFormCallback(
            final ViewMediator mediator,
            final @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IFormBuilder>(mediator, errorCallback) {

            @Override
            public void onApiResponse(IFormBuilder response) {
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback == null) {
                    return;
                }
                // A missing response or a response without a form is reported as onError(null), so
                // a FormBuilderCallback must accept a null error info.
                if (response == null || response.getFormBuilder() == null) {
                    callback.onError(null);
                } else {
                    callback.onFormAvailable(response.getFormBuilder());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    private ApiResponseCallback<IFormBuilder> createFormPostCallback(
            final ViewMediator mediator,
            final @Nullable ResolveErrorCallback errorCallback) {

        return new ControllerApiResponse<IFormBuilder>(mediator, errorCallback) {

            @Override
            public void onApiResponse(IFormBuilder response) {
                Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                if (callback == null) {
                    return;
                }
                // A form in the answer means the sent values were not accepted.
                if (response != null && response.getFormBuilder() != null) {
                    callback.onFormInvalid(response.getFormBuilder());
                } else {
                    // A null response gives onSuccess(""); a response with no form gives its own
                    // message.
                    callback.onSuccess(response != null ? response.getMessage() : "");
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    private ApiResponseCallback<IFormBuilder> createMultiFormPostCallback(
            final ViewMediator mediator,
            final @Nullable ResolveErrorCallback errorCallback) {

        return new ControllerApiResponse<IFormBuilder>(mediator, errorCallback) {

            @Override
            public void onApiResponse(IFormBuilder response) {
                Callbacks.MultiFormPostCallback callback = unbindCallback(this, Callbacks.MultiFormPostCallback.class);
                if (callback == null) {
                    return;
                }
                // A form with errors is the same step again; a form without errors is the next step.
                if (response != null && response.getFormBuilder() != null) {
                    // Example: an answer whose form is in error state goes to onFormInvalid, the
                    // same form without that flag goes to onNextFormAvailable, and an answer with
                    // no form ends the flow in onSuccess.
                    if (response.getFormBuilder().getIsInErrorState()) {
                        callback.onFormInvalid(response.getFormBuilder());
                    } else {
                        callback.onNextFormAvailable(response.getFormBuilder());
                    }
                } else {
                    callback.onSuccess(response != null ? response.getMessage() : "");
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Same rule as the other response objects: resolvable errors are not passed to the
                // multi-form callback.
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.MultiFormPostCallback callback = unbindCallback(this, Callbacks.MultiFormPostCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }
}

/*
 * Turns responses of photo album calls into calls on whatever callback was bound to them in
 * ApiCallAdapter. The view mediator is held weakly, so this response does not keep a closed
 * screen's mediator alive. Once the mediator is collected, errors are still reported but never
 * resolved.
 */
package ru.lorrevio.client.v2.controlles.photoalbum;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit.client.Response;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.ApiCallAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Response callback of the photo album requests. A response goes to success, where subclasses pick
 * what to deliver; notifySuccessObject and notifySuccessDataList hand it to the caller's callback
 * bound to the call, whatever kind of callback it is. An error goes to that callback's onError; a
 * resolvable one is first given to the error's own strategy when an errorCallback was passed.
 */
abstract class ApiResponseCallbackSimple<T> extends ApiResponseCallback<T> {

    private final WeakReference<ViewMediator> mediatorRef;
    @Nullable
    private final ResolveErrorCallback errorCallback;

    ApiResponseCallbackSimple(ViewMediator mediator, @Nullable ResolveErrorCallback errorCallback) {
        this.mediatorRef = new WeakReference<>(mediator);
        this.errorCallback = errorCallback;
    }

    /**
     * Responses from the v2 network layer arrive here and reach success with no raw Response.
     */
    @Override
    public void onApiResponse(T response) {
        success(response, null);
    }

    /**
     * @param response the raw response; null when the call went through the v2 network layer
     */
    public void success(T result, @Nullable Response response) {
        // The base version only logs; in this class only the notify methods call the bound
        // callback.
        LogHelper.d(PhotoAlbumController.TAG, "Success: " + result);
    }

    @Override
    public void onError(ApiError error) {
        ViewMediator mediator = mediatorRef.get();
        boolean locked = mediator != null && ApiErrorHandlingLocker.getInstance().isLocked(mediator, error.getType());
        // Only a ControllerCallback hears the error, with its resolvable and locked flags; any
        // other kind of bound callback gets nothing. A collected mediator counts as not locked.
        Callbacks.Callback callback = ApiCallAdapter.getInstance().unbindCallback(this, Callbacks.Callback.class);
        if (callback instanceof Callbacks.ControllerCallback) {
            ((Callbacks.ControllerCallback) callback).onError(new ProcessErrorInfo(error.isResolvable(), locked));
        }
        // Resolution needs all four: a live mediator, a resolver, a resolvable error, and no lock
        // on that error type for the mediator. For example, a resolvable but locked error still
        // reaches onError and is not resolved.
        if (mediator == null || errorCallback == null || !error.isResolvable() || locked) {
            return;
        }
        // Only android.app Activity and Fragment views can resolve; any other view type skips
        // resolution.
        if (Activity.class.isInstance(mediator.getView())) {
            error.resolve((Activity) mediator.getView(), errorCallback);
        } else if (Fragment.class.isInstance(mediator.getView())) {
            error.resolve((Fragment) mediator.getView(), errorCallback);
        }
    }

    /**
     * The first matching kind wins, checked in this order: ObjectCallback, FormBuilderCallback,
     * FormPostCallback, ApiCallback. The object must be an IFormBuilder for both form kinds and an
     * IApiData for ApiCallback, or the cast throws. With no bound callback, or one of another
     * kind, nothing is called.
     */
    protected void notifySuccessObject(Object object) {
        Callbacks.Callback callback = ApiCallAdapter.getInstance().unbindCallback(this, Callbacks.Callback.class);
        if (callback instanceof Callbacks.ObjectCallback) {
            ((Callbacks.ObjectCallback) callback).onObjectReceived(object);
        } else if (callback instanceof Callbacks.FormBuilderCallback) {
            ((Callbacks.FormBuilderCallback) callback).onFormAvailable(((IFormBuilder) object).getFormBuilder());
        } else if (callback instanceof Callbacks.FormPostCallback) {
            IFormBuilder form = (IFormBuilder) object;
            if (form.getFormBuilder() != null) {
                ((Callbacks.FormPostCallback) callback).onFormInvalid(form.getFormBuilder());
            } else {
                ((Callbacks.FormPostCallback) callback).onSuccess(form.getMessage());
            }
        } else if (callback instanceof Callbacks.ApiCallback) {
            ((Callbacks.ApiCallback) callback).onSuccess(((IApiData) object).getMessage());
        }
    }

    /**
     * Only a DataListCallback is told, and the element type is unchecked, so the list must hold
     * what that callback expects.
     */
    protected <D> void notifySuccessDataList(List<D> data) {
        Callbacks.Callback callback = ApiCallAdapter.getInstance().unbindCallback(this, Callbacks.Callback.class);
        if (callback instanceof Callbacks.DataListCallback) {
            ((Callbacks.DataListCallback<D>) callback).onDataAvailable(data);
        }
    }
}

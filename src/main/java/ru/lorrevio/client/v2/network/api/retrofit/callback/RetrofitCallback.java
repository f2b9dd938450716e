/*
 * Adapts a Retrofit callback to the app's ApiResponseCallback. Both the response and failure paths
 * turn the outcome into an ApiError through ApiErrorFactory. notifyRequestFailed then decides
 * whether that is a real error and, if so, broadcasts it through ErrorEventDispatcher before
 * passing it to onApiError. Only when no error is found is the body preprocessed and handed to
 * onApiResponse; subclasses may override both hooks.
 */
package ru.lorrevio.client.v2.network.api.retrofit.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.ApiErrorFactory;
import ru.lorrevio.client.v2.network.api.error.ErrorEventDispatcher;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;

public class RetrofitCallback<RetrofitResponseClass extends RetrofitResponse> implements Callback<RetrofitResponseClass> {

    private ApiResponseCallback responseCallback;

    public RetrofitCallback(ApiResponseCallback callback) {
        responseCallback = callback;
    }

    @Override
    public void onResponse(final Call<RetrofitResponseClass> call, final Response<RetrofitResponseClass> response) {
        // The response is checked for an error before its body is touched.
        ApiError error = ApiErrorFactory.getInstance().createError(response);

        // False means no error, so the body is used; on true the error has already been dispatched
        // and reported.
        if (!notifyRequestFailed(error)) {
            RetrofitResponseClass responseObject = response.body();
            if (responseObject != null) {
                // A null body skips preprocess but is still passed on to onApiResponse.
                responseObject.preprocess();
            }
            onApiResponse(responseObject);
        }
    }

    @Override
    public void onFailure(final Call<RetrofitResponseClass> call, final Throwable throwable) {
        notifyRequestFailed(ApiErrorFactory.getInstance().createError(throwable));
    }

    protected boolean notifyRequestFailed(ApiError error) {

        boolean result;

        // Both a null error and ApiError.NONE count as success.
        if (error != null && error.getType() != ApiError.NONE) {

            // Global dispatch happens before onApiError, so dispatcher listeners see the error
            // before this request's callback does.
            ErrorEventDispatcher.getInstance().dispatchErrorEvent(error);

            result = true;
            onApiError(error);

        } else {
            result = false;
        }

        return result;
    }

    protected void onApiResponse(RetrofitResponseClass response) {
        responseCallback.onApiResponse(response);
    }

    protected void onApiError(ApiError error) {
        // A null responseCallback makes error reporting a no-op.
        if (responseCallback != null) {
            responseCallback.onError(error);
        }
    }

    public String getId(){
    	return responseCallback.getId();
    }
}

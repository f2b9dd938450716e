/*
 * Turns the VK SDK's callback-based request into a blocking call. doAction starts the request that
 * the subclass prepares and waits on mLock until the listener reports a response or an error. It
 * then has the subclass parse mResponseJsonModel. Subclasses supply only prepareVkRequest and
 * parseVkResponse.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UseCase;

public abstract class VkUseCase<Result> extends UseCase<Result> {

    /**
     * Set by onError and checked by the waiting thread before every wait.
     */
    private VkUseCaseException error;
    /**
     * Becomes true only after onComplete has stored the response.
     */
    protected boolean mDoneCondition;

    protected String mResponseJsonModel;

    protected final String TAG = getClass().getSimpleName();
    protected final Object mLock = new Object();

    protected VkUseCase() {
    }

    protected VkUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    @Override
    protected Result doAction() {

        // Resets all state, so running doAction again on the same instance does not see the
        // previous response or error.
        mResponseJsonModel = null;
        mDoneCondition = false;
        error = null;
        VKRequest vkRequest = prepareVkRequest();
        vkRequest.executeWithListener(createRequestListener());

        synchronized (mLock) {
            // onError leaves mDoneCondition false, so the error check before each wait is the
            // only way out on failure.
            while (!mDoneCondition) {
                try {
                    if (error != null) {
                        // The VkUseCaseException stored by onError is unchecked, so it leaves
                        // doAction directly and reaches the caller with its error code.
                        throw error;
                    }
                    mLock.wait();
                } catch (InterruptedException e) {
                    // The interrupt is swallowed and its flag cleared, and the wait resumes.
                    Thread.interrupted();
                }
            }
        }

        // Runs after the lock is released and reads the JSON stored by onComplete.
        return parseVkResponse();
    }

    VKRequest.VKRequestListener createRequestListener() {
        return new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);

                synchronized (mLock) {
                    // Stores the raw response text for parseVkResponse, then wakes the waiter.
                    mResponseJsonModel = response.responseString;
                    mDoneCondition = true;
                    mLock.notify();
                }
            }

            @Override
            public void onError(VKError vkError) {
                super.onError(vkError);
                synchronized (mLock) {
                    LogHelper.e(TAG, "Vkontakte request has failed with error: " + vkError.toString());
                    // Wraps the SDK error so that its error code can be read later, for example
                    // the -101 that VkGetAlbumsWithPhotosUseCase retries.
                    error = new VkUseCaseException(vkError);
                    mLock.notify();
                }
            }

        };
    }

    /**
     * Called only after a successful response, to turn mResponseJsonModel into the result.
     */
    protected abstract Result parseVkResponse();

    /**
     * Called once per doAction to build the request to send.
     */
    protected abstract VKRequest prepareVkRequest();

}

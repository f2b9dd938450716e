/*
 * Unchecked wrapper around a VKError that lets request failures leave a blocking doAction.
 * toString and getErrorCode read straight from the wrapped error.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import com.vk.sdk.api.VKError;

public class VkUseCaseException extends RuntimeException {

    protected VKError mError;

    public VkUseCaseException(VKError vkError) {
        mError = vkError;
    }

    @Override
    public String toString() {
        return mError.toString();
    }

    public int getErrorCode() {
        return mError.errorCode;
    }

}

// Stand-in for com.vk.sdk.api.VKError (VK SDK 1.5-style API): an error code with its message.
package com.vk.sdk.api;

public class VKError {

    public static final int VK_API_ERROR = -101;
    public static final int VK_API_CANCELED = -102;

    public int errorCode;
    public String errorMessage;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "VKError (" + errorCode + (errorMessage != null ? ": " + errorMessage : "") + ")";
    }
}

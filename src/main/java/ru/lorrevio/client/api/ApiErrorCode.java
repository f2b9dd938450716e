package ru.lorrevio.client.api;

import ru.lorrevio.client.v2.network.api.error.ApiError;

/**
 * Error codes of the old v5 responses. NONE is the value of a response without an error.
 */
public enum ApiErrorCode {
    NONE(-1),
    USER_BLOCKED(ApiError.USER_BLOCKED),
    PROFILE_BLOCKED(ApiError.PROFILE_BLOCKED),
    ANKETA_IS_BLOCKED(ApiError.ANKETA_IS_BLOCKED);

    private final int code;

    ApiErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Whether the code says the user's profile is blocked.
     */
    public static boolean checkProfileBlocked(int errorCode) {
        return errorCode == USER_BLOCKED.code
                || errorCode == PROFILE_BLOCKED.code
                || errorCode == ANKETA_IS_BLOCKED.code;
    }
}

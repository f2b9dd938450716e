package ru.lorrevio.client.util;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Uri helpers.
 */
public final class UriUtils {

    private static final String PARAM_AUTH_STATE = "state";

    private UriUtils() {
    }

    /**
     * The path segment at the given index, or null when the path is shorter.
     */
    @Nullable
    public static String getSegment(Uri uri, int index) {
        List<String> segments = uri.getPathSegments();
        if (index < 0 || index >= segments.size()) {
            return null;
        }
        return segments.get(index);
    }

    /**
     * The OAuth state parameter of an authorization url, or null when it has none.
     */
    @Nullable
    public static String extractAuthState(String authUrl) {
        if (authUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(authUrl);
        if (!uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(PARAM_AUTH_STATE);
    }
}

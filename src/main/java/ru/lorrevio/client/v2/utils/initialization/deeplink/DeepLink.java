/*
 * Turns an incoming Uri or Intent into an IRedirection. The factory rejects links that have no
 * data, no first path segment, or a host outside the allowed domain by returning an inert
 * redirection. A first segment of "my" selects MyLinkRedirection, and every other path goes to
 * SimpleRedirection, which decides through isValid whether it knows the path.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import ru.lorrevio.client.util.LogHelper;

public class DeepLink {
    private static final String TAG = "DeepLink";

    /**
     * The returned object always reports invalid, and its redirect does nothing, so a listener
     * passed to it is never called.
     */
    private static IRedirection createEmptyRedirection() {
        return new IRedirection() {
            @Override
            public boolean isValid() {
                return false;
            }

            @Override
            public void redirect(Activity activity, OnRedirectionListener listener) {

            }
        };
    }

    @NonNull
    public static IRedirection createRedirection(@NonNull Intent intent) {
        // The Intent's data may be null, and the Uri overload handles that case.
        return createRedirection(intent.getData());
    }

    @NonNull
    public static IRedirection createRedirection(Uri data) {
        if (data == null) {
            LogHelper.i(TAG, "Redirection data is null!");
            return createEmptyRedirection();
        }
        List<String> pathSegments = data.getPathSegments();
        if (null == pathSegments || pathSegments.isEmpty()) {
            LogHelper.i(TAG, "Could not find redirection parameters.");
            return createEmptyRedirection();
        }

        String path = pathSegments.get(0);
        if (TextUtils.isEmpty(path)) {
            return createEmptyRedirection();
        }

        // The domain is checked only after the path checks, so links with no path are rejected
        // before their host is looked at.
        if (!isAllowedDomain(data)) {
            LogHelper.i(TAG, "Create redirection error: unknown domain");
            return createEmptyRedirection();
        }

        LogHelper.i(TAG, "Path parameter=" + path + ". Creating redirection...");
        if ("my".equals(path)) {
            return new MyLinkRedirection(data);
        }
        // Unknown first segments still produce a SimpleRedirection, and its isValid returns false
        // for them.
        return new SimpleRedirection(data);
    }

    /**
     * The host must equal the domain exactly or end with a dot followed by it. For example,
     * m.yonja.com passes, while a host like xyonja.com fails because the dot is missing.
     */
    private static boolean isAllowedDomain(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            String host = uri.getHost();
            return "yonja.com".equals(host) || host.endsWith(".yonja.com");
        }
        return false;
    }
}

/*
 * Common base for deep-link redirections. It keeps the link, and it splits the link's path into
 * segments whose first element picks the action. Subclasses read these through the protected
 * getters and override redirect and, where needed, isValid. It also offers a web-view fallback
 * that takes its theme from the calling activity when the activity supplies one.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

public abstract class BaseRedirection implements IRedirection {

    /**
     * Built from the runtime class, so log lines from a subclass carry the subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    private Uri link;
    private List<String> pathTokens;
    private String redirectionPath;

    protected BaseRedirection(Uri link) {
        this.link = link;
        extractPathSegments(link);
    }

    /**
     * For a path of /anketa/123 this stores the tokens [anketa, 123] and the redirection path
     * "anketa". A null link or an empty path leaves both fields null.
     */
    private void extractPathSegments(Uri link) {
        LogHelper.d(TAG, "extracting url path");
        if (link != null) {
            pathTokens = link.getPathSegments();
            if (null != pathTokens && !pathTokens.isEmpty()) {
                redirectionPath = pathTokens.get(0);
            }
        }
    }

    /**
     * The default theme is kept unless the activity implements ThemeSupplier and returns a
     * positive resource id. Zero or a negative id also falls back to the default.
     */
    protected void openWebActivity(Activity activity, Uri link) {
        int theme = R.style.Mamba_MyWallet_Blue;
        if (activity instanceof ThemeSupplier) {
            int extractedTheme = ((ThemeSupplier) activity).getThemeResourceId();
            if (extractedTheme > 0) {
                theme = extractedTheme;
            }
        }
        MambaNavigationUtils.openWebView(activity, link.toString(),
                theme);
    }

    @Override
    public boolean isValid() {
        // Only the first path segment is checked here, and subclasses add their own conditions on
        // top of it.
        return !TextUtils.isEmpty(redirectionPath);
    }

    protected List<String> getPathTokens() {
        // This is null when the link was null.
        return pathTokens;
    }

    protected String getRedirectionPath() {
        return redirectionPath;
    }

    protected Uri getLink() {
        return link;
    }
}

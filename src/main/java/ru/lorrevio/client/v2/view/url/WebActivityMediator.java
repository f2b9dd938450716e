/*
 * Decides which URLs the web screen keeps and which it hands to other apps. Only http and https
 * stay in the WebView; any other scheme is sent out as an ACTION_VIEW intent and the activity
 * closes. Downloads are likewise passed to an outside viewer, and the lifecycle hooks do nothing.
 */
package ru.lorrevio.client.v2.view.url;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class WebActivityMediator extends ActivityMediator<WebActivity> implements DownloadListener {

    private static String[] WEB_SCHEMES = {
            "http", "https"
    };

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {

        // The view may be gone by the time a download starts, and then nothing is launched.
        if (mView == null) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            mView.startActivity(i);
        } catch (ActivityNotFoundException e) {
            LogHelper.i(getLogTag(), "Catch exception : " + e.toString());
        }
    }



    private boolean isExternalUri(Uri uri) {
        for (String scheme : WEB_SCHEMES) {
            // A URL with no scheme gives a null scheme, which matches neither entry, so it counts
            // as external.
            if (scheme.equals(uri.getScheme())) return false;
        }
        return true;
    }

    boolean handleUrl(String urlString) {
        LogHelper.i(getLogTag(), "shouldOverrideUrlLoading " + urlString);
        Uri uri = Uri.parse(urlString);

        // Example: a mailto address has scheme mailto, so another app opens it and this activity
        // finishes; an https address returns false and loads in place.
        if (isExternalUri(uri)) {
            if (mView != null) {
                try {

                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    LogHelper.i(getLogTag(), "Try to open with Intent");
                    mView.startActivity(it);
                    mView.finish();
                } catch (ActivityNotFoundException e) {
                    LogHelper.i(getLogTag(), "Catch exception : " + e.toString());
                }
            }

            // Returns true even when launching failed, so the WebView never loads a non-web scheme
            // itself.
            return true;
        }
        return false;
    }


}

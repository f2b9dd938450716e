/*
 * Shows the Instagram authorize page in a WebView inside a fragment and watches its navigation for
 * the redirect URI. When a requested URL starts with that URI, the fragment takes the token or the
 * error text from it, reports it through DialogListener and dismisses itself. A load error in the
 * WebView is reported the same way. accessTokenReceived ties the callbacks together: onDestroy
 * reports onCancel unless a token arrived, then drops the listener, so setDialogListener must be
 * called before each showing. The progress view is shown when a page starts loading and hidden
 * when it finishes.
 */
package ru.lorrevio.client.v2.domain.social.instagram.session;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class InstagramLoginDialog extends BaseFragment<FragmentMediator> {

    static final String TAG = InstagramLoginDialog.class.getSimpleName();

    private View progressView;
    private WebView webView;

    private String authUrl;
    private String redirectUri;

    /**
     * Callers get a token, an error text, or a cancel. A cancel comes from onDestroy whenever no
     * token arrived, even after an error was reported.
     */
    interface DialogListener {
        void onAccessToken(String token);

        void onError(String error);

        void onCancel();
    }

    private DialogListener dialogListener;
    /**
     * Set once a token URL is handled, so that onDestroy does not report a cancel after a
     * successful login.
     */
    private boolean accessTokenReceived = false;

    /**
     * The URLs travel in the fragment's arguments Bundle, which the system keeps with the
     * fragment. onCreate reads them back.
     */
    public static InstagramLoginDialog newInstance(
            String authUrl, String redirectUri) {

        Bundle args = new Bundle();
        args.putString("bundle_key_auth_url", authUrl);
        args.putString("bundle_key_redirect_uri", redirectUri);

        InstagramLoginDialog loginDialog = new InstagramLoginDialog();
        loginDialog.setArguments(args);

        return loginDialog;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * webView is null until onCreateView runs, so this does nothing before the first showing.
     * Clearing cache, history and form data removes what earlier logins left in this WebView.
     */
    public void clearCache() {
        if(webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
    }

    /**
     * progressView is assigned in onCreateView, so these two helpers work only after the view
     * exists.
     */
    void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected FragmentMediator createMediator() {
        // The mediator has no work to do in this fragment, so each lifecycle hook is empty.
        return new FragmentMediator() {
            @Override
            protected void onMediatorCreate() {

            }

            @Override
            protected void onMediatorStart() {

            }

            @Override
            protected void onMediatorStop() {

            }

            @Override
            protected void onMediatorDestroy() {

            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        authUrl = bundle.getString("bundle_key_auth_url");
        redirectUri = bundle.getString("bundle_key_redirect_uri");
        // A dialog shown again starts without the token of its last showing.
        accessTokenReceived = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View screenView = inflater.inflate(R.layout.instagram_login_dialog, container, false);

        progressView = screenView.findViewById(R.id.progress_view);
        webView = (WebView) screenView.findViewById(R.id.webview);

        return screenView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is installed before loadUrl, so the first navigation is already checked
        // against the redirect URI.
        webView.setWebViewClient(new InstagramWebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // onStart runs each time the fragment starts, so the authorize page is loaded again at
        // each start.
        webView.loadUrl(authUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing without a token counts as a cancel. The listener is cleared afterwards, so a
        // reused dialog needs setDialogListener again.
        if(dialogListener != null && !accessTokenReceived) {
            dialogListener.onCancel();
        }
        dialogListener = null;

        // This keeps the progress view hidden if a page load was still running when the fragment
        // went away.
        hideProgress();
    }

    class InstagramWebViewClient extends WebViewClient {

        private InstagramWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            // The redirect url carries the access token, so it is not logged in that case
            LogHelper.i(TAG, "Redirecting url: " + (url.contains("access_token") ? redirectUri : url));

            // Only URLs that start with the redirect URI are intercepted. Any other URL returns
            // false, and the WebView loads it itself.
            if(url.startsWith(redirectUri)) {
                // Example: "<redirect>#access_token=abc" splits into ["<redirect>#access_token",
                // "abc"], so parts[1] is the token. "<redirect>?error=x&error_description=z" ends
                // with "z", the text after the last "=". This indexing holds only if the redirect
                // URI itself has no "=".
                String[] parts = url.split("=");

                if(url.contains("access_token")) {
                    if(dialogListener != null) {
                        dialogListener.onAccessToken(parts[1]);
                    }
                    // The flag is set even with no listener, so onDestroy will not report a
                    // cancel.
                    accessTokenReceived = true;
                } else if(url.contains("error")) {
                    if(dialogListener != null) {
                        dialogListener.onError(parts[parts.length - 1]);
                    }
                }

                // A redirect URL that has neither a token nor an error still closes the dialog.
                // Returning true keeps the WebView from loading the redirect target.
                dismiss();
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Any load failure reported here ends the login: the description goes to onError and
            // the dialog closes.
            String errorMsg = error.getDescription().toString();

            LogHelper.e(TAG, "Received error in web client: " + errorMsg);
            if(dialogListener != null) {
                dialogListener.onError(errorMsg);
            }
            dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
            LogHelper.i(TAG, "Loading url: " + url);
            // The progress view stays visible until onPageFinished hides it again.
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }
    }
}

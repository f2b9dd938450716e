/*
 * Shows a social network's sign-in page in a WebView that the fragment builds in code. The URL and
 * app id travel in the fragment arguments. createMediator reads them to build the mediator, and
 * the mediator supplies the WebViewClient and starts the first load once the view exists. The
 * mediator can load more pages through loadUrl. That call does nothing after the view is
 * destroyed.
 */
package ru.lorrevio.client.v2.login_social;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Web sign-in page of a social network. The mediator watches the page's redirects for the
 * authorization code.
 */
public class LoginSocialFragment extends BaseFragment<LoginSocialFragmentMediator> {

    private static final String ARG_SOCIAL_URL = "arg_social_url";
    private static final String ARG_VENDOR_APP_ID = "arg_vendor_app_id";

    private WebView webView;

    /**
     * The values go into the argument Bundle, not fields, so they outlive the fragment being
     * recreated by the system.
     */
    public static LoginSocialFragment newInstance(String socialUrl, String vendorAppId) {
        LoginSocialFragment fragment = new LoginSocialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOCIAL_URL, socialUrl);
        args.putString(ARG_VENDOR_APP_ID, vendorAppId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LoginSocialFragmentMediator createMediator() {
        // Arguments are null unless the fragment came from newInstance, and then this line throws.
        Bundle args = getArguments();
        return new LoginSocialFragmentMediator(args.getString(ARG_SOCIAL_URL), args.getString(ARG_VENDOR_APP_ID));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This relies on mMediator already being set when the view is created, because the client
        // is taken from it here.
        webView.setWebViewClient(mMediator.createWebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after onCreateView has returned the WebView, so the page loads with
        // the mediator's client already attached.
        mMediator.loadSocialUrl();
    }

    @Override
    public void onDestroyView() {
        // stopLoading and destroy free the WebView's resources. Setting the field to null turns
        // later loadUrl calls into no-ops rather than calls on a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Package-private, so code in this package can drive navigation. When no view exists, for
     * example after onDestroyView, the URL is dropped.
     */
    void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}

/*
 * Drives the social-network login page for LoginSocialFragment. loadSocialUrl points the view at
 * the social URL, and the WebViewClient from createWebViewClient checks each redirect for code and
 * provider query parameters. When both are present, it sends them, the auth state taken from
 * socialUrl and the vendor app id to LoginController.doOauthLoginByCode. On success, loginCallback
 * restarts the splash screen. The controller is injected in onMediatorCreate and unbound in
 * onMediatorDestroy.
 */
package ru.lorrevio.client.v2.login_social;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.UriUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class LoginSocialFragmentMediator extends FragmentMediator<LoginSocialFragment> {

    /**
     * Filled by the app component in onMediatorCreate; the redirect handler and onMediatorDestroy
     * both check it for null.
     */
    @Inject
    LoginController loginController;

    private String socialUrl;
    private String vendorAppId;
    /**
     * Set once a code is caught. While set, later redirects are blocked until
     * loadSocialUrl clears it.
     */
    private boolean loginStarted = false;

    LoginSocialFragmentMediator(String socialUrl, String vendorAppId) {
        this.socialUrl = socialUrl;
        this.vendorAppId = vendorAppId;
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorDestroy() {
        if (loginController != null) {
            loginController.unbind(this);
        }
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                writeLog("WebView has just overriden for new URL: " + url);

                // Returning true cancels the WebView's own load of this URL, so the page goes no
                // further.
                if (loginStarted) {
                    return true; // exit on deeper urls after auth
                }

                // Example: a redirect ending in ?code=abc&provider=x yields code "abc" and
                // provider "x"; if either is missing, no login starts.
                String code = parseQueryParam(url, "code");
                String provider = parseQueryParam(url, "provider");

                // Социальная сеть вернула нам код авторизации, дальнейшая авторизация у нас
                if (code != null && provider != null) {
                    try {
                        loginStarted = true;

                        if (loginController == null) {
                            writeLog("Controller is unavailable. Abort");
                            return false;
                        }

                        String sign = UriUtils.extractAuthState(socialUrl);

                        loginController.doOauthLoginByCode(LoginSocialFragmentMediator.this, provider, code, sign, vendorAppId, loginCallback);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Any URL that carries a code is consumed here even without a provider, so the
                // WebView never navigates to it; all other URLs load normally.
                return code != null;
            }

            private String parseQueryParam(String url, String queryVar) {
                Uri uri = Uri.parse(url);
                // Opaque URIs such as mailto: have no query part, and getQueryParameter throws
                // UnsupportedOperationException on them, so null is returned instead.
                if (!uri.isHierarchical()) {
                    writeLog("Not hierarchical uri: " + url);
                    return null;
                }
                return uri.getQueryParameter(queryVar);
            }
        };
    }

    /**
     * Only onAuthorize acts; credential and other errors are just logged.
     */
    private Callbacks.LoginCallback loginCallback = new Callbacks.LoginCallback() {
        @Override
        public void onAuthorize() {
            writeLog("On oauth auth complete");
            restartSplashActivity();
        }

        @Override
        public void onCredentialsIncorrect(String type) {
            writeLog("On oauth auth credentials error: " + type);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            writeLog("On oauth auth error: " + errorInfo);
        }
    };

    void loadSocialUrl() {
        writeLog("Redirect to Social url: " + socialUrl);

        if (socialUrl == null || mView == null) {
            writeLog("Attempt to load null URL !");
            return;
        }
        // Clearing the flag before loading lets the interceptor catch a code from this new
        // attempt.
        loginStarted = false;
        mView.loadUrl(socialUrl);
    }

    private void restartSplashActivity() {
        // If the view is already gone when login completes, the restart is skipped and only the
        // log line remains.
        if (null != mView) {
            MambaNavigationUtils.restartSplashActivity(mView);
        }
    }

}

/*
 * Runs the tracker update page. initData prepares WebView cookies through TrackerController and
 * reports init complete at once, and representInitData then configures the activity's WebView and
 * loads the controller's update URL. The WebViewClient built by the controller reports success
 * through captchaClientListener, which calls ApiErrorLocker's notifyErrorResolved with 26 and
 * closes the activity with RESULT_OK. An init error closes it with RESULT_CANCELED instead.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.app.Activity;
import android.webkit.WebView;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.login.TrackerController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class TrackerUpdateMediator extends ActivityMediator<TrackerUpdateActivity> implements ViewMediator.Representer {

    private static final String logTag = TrackerUpdateMediator.class.getSimpleName();

    @Inject
    TrackerController trackerController;

    private ViewMediator.DataPresentAdapter dataAdapter;

    private TrackerController.CaptchaClientListener captchaClientListener = new TrackerController.CaptchaClientListener() {
        @Override
        public void onTrackerUpdated(String trackerName) {
            ApiErrorLocker.INSTANCE.notifyErrorResolved(26);
            LogHelper.d(logTag, "Tracker was updated. Complete");
            // The error is reported as resolved before this check, so that happens even when no
            // activity is left to finish.
            if (getView() == null) {
                return;
            }
            getView().setResult(Activity.RESULT_OK);
            getView().finish();
        }
    };

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() { }

    @Override
    protected void onMediatorStop() { }

    @Override
    protected void onMediatorDestroy() { }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;

        // Cookies are set before init completes so they are in place before the page loads in
        // representInitData.
        trackerController.prepareWebViewCookies(getActivityContext());
        this.dataAdapter.onDataInitComplete();
    }

    @Override
    public void representInitData() {
        LogHelper.i(logTag, "Represent Data. Load page in WebView");
        WebView webView = mView.getWebView();
        // JavaScript is enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so the first page events already reach the
        // listener.
        webView.setWebViewClient(trackerController.buildTrackerUpdateClient(captchaClientListener));
        webView.loadUrl(trackerController.getTrackerUpdateUrl());
    }

    @Override
    public void representInitError(int errorCode) {
        LogHelper.i(logTag, "RepresentError");
        getView().setResult(Activity.RESULT_CANCELED);
        getView().finish();
    }

    /**
     * Ignores back presses.
     */
    public void onBackRequest() {
    }
}

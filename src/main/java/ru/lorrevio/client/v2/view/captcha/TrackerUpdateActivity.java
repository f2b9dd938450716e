/*
 * Hosts a single WebView that shows the tracker update page. TrackerUpdateMediator, created in
 * createMediator, loads the page and finishes the activity with a result, reaching the view
 * through getWebView. Back presses go to the mediator's onBackRequest, which does nothing, so the
 * back key does not close the screen.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class TrackerUpdateActivity extends BaseActivity<TrackerUpdateMediator> {

    private static final String logTag = TrackerUpdateActivity.class.getSimpleName();

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_tracker_update);
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must follow setContentView so that mWebView is found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected TrackerUpdateMediator createMediator() {
        return new TrackerUpdateMediator();
    }

    @Override
    public void onBackPressed() {
        mMediator.onBackRequest();
    }

    /**
     * A package-private accessor used by the mediator; it returns null until binding has run.
     */
    WebView getWebView() {
        return mWebView;
    }

    public static class Screen extends ActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return TrackerUpdateActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {

        }
    }
}

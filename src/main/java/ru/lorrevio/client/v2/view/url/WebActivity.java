/*
 * Shows a URL in a WebView inside an activity whose title, theme, layout and dialog-style window
 * all come from intent extras written by the nested Screen. onCreate reads the theme, builds the
 * WebView and then sets up the toolbar. Link clicks and downloads go to WebActivityMediator, which
 * decides whether the WebView keeps a navigation. Back presses step through the WebView history
 * before leaving, while the toolbar's navigation icon closes the activity at once.
 */
package ru.lorrevio.client.v2.view.url;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class WebActivity extends BaseActivity<WebActivityMediator> implements ThemeSupplier {


    private static final String TAG = "WebActivity";

    private WebView webView;

    private @StyleRes int themeResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for getThemeResourceId, and falls back to the default style when the launcher wrote
        // no theme extra.
        themeResId = getIntent().getIntExtra(Screen.EXTRA_THEME_RES_ID, R.style.Mamba_MyWallet_Blue);
        // Runs before initToolbar because this is the step that calls setContentView.
        setUpWebView();

        initToolbar();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        String url = getIntent().getStringExtra(Screen.EXTRA_URL);
        boolean universal = getIntent().getBooleanExtra(Screen.EXTRA_UNIVERSAL, false);
        boolean openAsDialog = getIntent().getBooleanExtra(Screen.EXTRA_OPEN_AS_DIALOG, false);

        // The universal flag picks the layout, and either layout must hold a view with id webview,
        // which is cast below.
        setContentView(universal ? R.layout.universal_webview_activity : R.layout.activity_v2_web);

        if (openAsDialog) {
            // Only for dialog launches: resizes the window using the dialog minimum width
            // dimension.
            WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_min_width, 0, true);
        }

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Both overloads forward to handleUrl: a true result cancels the WebView's own load, and
        // false lets it continue.
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below Lollipop this overload falls back to the default behaviour, and the string
                // overload covers those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return mMediator.handleUrl(request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mMediator.handleUrl(url);
            }
        });
        // The mediator receives downloads instead of the WebView handling them.
        webView.setDownloadListener(mMediator);
        webView.loadUrl(url);
    }

    @Override
    protected WebActivityMediator createMediator() {
        return new WebActivityMediator();
    }

    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public void setTheme(int resid) {
        // Ignores the passed id and applies the intent's theme. It reads the extra directly
        // because themeResId is only assigned after super.onCreate returns.
        super.setTheme(getIntent().getIntExtra(Screen.EXTRA_THEME_RES_ID, R.style.Mamba_MyWallet_Blue));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // -1 is the default when no title was written, and the > 0 check skips it, which leaves
        // the inherited title.
        final int titleResId = getIntent().getIntExtra(Screen.EXTRA_TITLE, -1);
        if (titleResId > 0) {
            setTitle(getResources().getString(titleResId));
        }

        // Closes the activity outright, unlike the back key, which first steps back through
        // WebView history.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two back presses return to the first page and a
        // third leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the launch intent for WebActivity. Each constructor fixes a different mix of theme,
     * title, layout and dialog mode, and prepareIntent copies all five into extras.
     */
    public static class Screen extends ActivityScreen {

        /**
         * Keys carry the activity tag as a prefix so they don't clash with other extras on the
         * same intent.
         */
        private static final String EXTRA_TITLE = TAG + "_title";
        private static final String EXTRA_THEME_RES_ID = TAG + "_theme_res_id";
        private static final String EXTRA_URL = TAG + "_url";
        private static final String EXTRA_UNIVERSAL = TAG + "_universal";
        private static final String EXTRA_OPEN_AS_DIALOG = TAG + "_open_as_dialog";

        private final String url;
        private int themeResId;
        private final int titleResId;
        private boolean universal = false;
        private boolean openAsDialog = false;

        /**
         * Shortcut for the universal layout with the universal theme, not shown as a dialog.
         */
        public Screen(int titleResId, String url) {
            this.url = url;
            this.themeResId = R.style.MambaTheme_Universal;
            this.titleResId = titleResId;
            this.universal = true;
        }

        public Screen(String url, int themeResId, int titleResId) {
            this.url = url;
            this.themeResId = themeResId;
            this.titleResId = titleResId;
        }

        public Screen(boolean universal, boolean openAsDialog, int titleResId, int themeResId, String url) {
            this.url = url;
            this.titleResId = titleResId;
            this.themeResId = themeResId;
            this.universal = universal;
            this.openAsDialog = openAsDialog;
        }

        /**
         * Passes -1 as the title, which initToolbar treats as no title.
         */
        public Screen(String url, @StyleRes int themeResId) {
            this(url, themeResId, -1);
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return WebActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(EXTRA_THEME_RES_ID, themeResId);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE, titleResId);
            intent.putExtra(EXTRA_UNIVERSAL, universal);
            intent.putExtra(EXTRA_OPEN_AS_DIALOG, openAsDialog);
        }
    }
}

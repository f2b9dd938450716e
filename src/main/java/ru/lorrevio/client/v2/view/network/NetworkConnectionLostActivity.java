/*
 * Shows a full-screen error for a lost network connection or an SSL failure. Screen builds the
 * launching intent with a type extra. On creation, the activity maps that type to title and
 * message strings before the layout and toolbar use them. The retry button and the back key are
 * both forwarded to the mediator, which reports progress back through setLoadingVisibility.
 */
package ru.lorrevio.client.v2.view.network;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class NetworkConnectionLostActivity extends BaseActivity<NetworkConnectionLostActivityMediator> {

    private static final String TAG = "NetworkConnectionLostActivity";

    private View progressView;

    private int titleResId;

    private int messageResId;

    public static class Screen extends ActivityScreen {

        static final String EXTRA_SCREEN_TYPE = TAG + "_screen_type";

        private final int screenType;

        public Screen(@ScreenType int screenType) {
            this.screenType = screenType;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return NetworkConnectionLostActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(EXTRA_SCREEN_TYPE, screenType);
            // With CLEAR_TOP, an error screen already in the task ends up on top, and no second
            // copy is stacked above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        /**
         * Source-retained, so the restriction on screenType to these two constants is checked only
         * by lint, not at runtime.
         */
        @IntDef({SCREEN_TYPE_NETWORK, SCREEN_TYPE_SSL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ScreenType {
        }

        public static final int SCREEN_TYPE_NETWORK = 0;

        public static final int SCREEN_TYPE_SSL = 1;

    }

    @Override
    protected NetworkConnectionLostActivityMediator createMediator() {
        return new NetworkConnectionLostActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!MambaApplication.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must run before the message text is set and before initToolbar, because both read the
        // resource IDs this fills in.
        resolveScreenType(getIntent());

        setContentView(R.layout.activity_v2_network_connection_lost);

        ((TextView) findViewById(R.id.error_msg)).setText(messageResId);
        progressView = findViewById(R.id.progress_view);

        Button button = (Button) findViewById(com.yonja.love.R.id.error_retry_button);
        button.setText(R.string.button_update);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryPressed();
            }
        });

        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Uses titleResId from resolveScreenType, so calling this before that method would pass an
        // unset resource ID.
        setTitle(getString(titleResId));
    }

    private void resolveScreenType(Intent intent) {
        // A missing extra means the network screen. Any value other than SCREEN_TYPE_NETWORK,
        // including an unknown one, gets the SSL strings.
        int type = intent.getIntExtra(Screen.EXTRA_SCREEN_TYPE, Screen.SCREEN_TYPE_NETWORK);

        if (type == Screen.SCREEN_TYPE_NETWORK) {
            this.titleResId = R.string.network_connection_lost_title;
            this.messageResId = R.string.network_error_text;
        } else {
            this.titleResId = R.string.ssl_error_title;
            this.messageResId = R.string.ssl_error_message;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly. The mediator finishes
        // the activity only once a network is available.
        mMediator.onBackPressed();
    }

    public void setLoadingVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden progress view takes no space in the layout.
        progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}

/*
 * Shows a blocking screen with a list of reasons taken from a string array, the account's anketa
 * id, IP and shortened tracker, a support link and a GDPR reject widget. The activity inflates its
 * layout, binds its views and creates a TrackerBlockActivityMediator in createMediator; the
 * mediator loads the data and calls back into showCredentials and showGdprInfo. Back presses are
 * routed to the mediator, which ignores them, so the back key does not leave this screen. On
 * phones the orientation is locked to portrait, while tablets can rotate freely.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.adapters.TrackerBlockReasonsAdapter;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;

public class TrackerBlockActivity extends BaseActivity<TrackerBlockActivityMediator> {

    private static final String logTag = TrackerBlockActivity.class.getSimpleName();

    @BindView(R.id.tracker_block_credentials)
    TextView mCredentialsView;

    @BindView(R.id.reject_content_list_container)
    RecyclerView mReasonsList;

    @BindView(R.id.reject_content_footer_layout)
    View mSupportView;

    @BindView(R.id.gdpr_reject_widjet)
    GdprRejectWidget mGdprRejectWidget;

    @Override
    public void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_tracker_block_layout);
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; every @BindView field stays null until this runs, and the listener below
        // dereferences mSupportView.
        ButterKnife.bind(this);

        mSupportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mediator's onSupportClick opens the support screen.
                mMediator.onSupportClick();
            }
        });

        initToolbar();
        initReasonsList();
        // The mediator itself implements the widget's reject listener, so agree and disagree taps
        // go straight to it.
        mGdprRejectWidget.setRejectClickListener(mMediator);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.tracker_block_title));
        // Clearing the navigation icon removes the toolbar's up button as well.
        mToolbar.setNavigationIcon(null);
    }

    @Override
    protected TrackerBlockActivityMediator createMediator() {
        return new TrackerBlockActivityMediator();
    }

    /**
     * Called by the mediator once the GDPR status arrives; until then the widget keeps the
     * visibility its layout gives it.
     */
    void showGdprInfo(final Date date) {
        mGdprRejectWidget.initGdprDescription(date);
        mGdprRejectWidget.setVisibility(View.VISIBLE);
    }

    /**
     * The two strings are joined by a newline, and the mediator passes the result to
     * withdrawConsent as the deletion message.
     */
    String getGdprDeleteMessage() {
        return getString(R.string.gdpr_anketa_delete_title) + "\n" + getString(R.string.gdpr_anketa_delete_description);
    }

    public void showCredentials(long anketaId, String ip, String tracker) {

        // When all three values are absent, the text view is left untouched.
        if (anketaId <= 0 && TextUtils.isEmpty(ip) && TextUtils.isEmpty(tracker)) {
            // nothing to draw
            return;
        }

        String anketaCred = getString(R.string.tracker_block_credentials_anketa);
        String ipCred     = getString(R.string.tracker_block_credentials_ip);
        String trackCred  = getString(R.string.tracker_block_credentials_tracker);

        String shortTracker = null;
        if (!TextUtils.isEmpty(tracker)) {
            // The tracker is shortened to its text before the first underscore, plus the seven
            // characters ending just before its last character; for example, "abc_0123456789"
            // (length 14) gives substring(6, 13) = "2345678", so the result is "abc_2345678".
            String[] tParts = tracker.split("_");
            shortTracker = tParts[0] + "_" + tracker.substring(tracker.length() - 8, tracker.length() - 1);
        }

        StringBuilder credentialsSb = new StringBuilder();
        // A zero or negative id counts as absent.
        if (anketaId > 0) {
            credentialsSb.append(anketaCred + ": " + String.valueOf(anketaId));
        }

        if (!TextUtils.isEmpty(ip)) {
            if (credentialsSb.length() > 0) {
                credentialsSb.append("\n");
            }
            credentialsSb.append(ipCred + ": " + ip);
        }

        if (!TextUtils.isEmpty(shortTracker)) {
            if (credentialsSb.length() > 0) {
                credentialsSb.append("\n");
            }
            credentialsSb.append(trackCred + ": " + shortTracker);
        }

        mCredentialsView.setText(credentialsSb.toString());
        mCredentialsView.setVisibility(View.VISIBLE);
    }

    /**
     * A static list filled from the resource array; setHasFixedSize tells RecyclerView that
     * adapter changes do not change the list's own size.
     */
    private void initReasonsList() {
        String[] reasons = getResources().getStringArray(R.array.tracker_block_reasons);
        TrackerBlockReasonsAdapter adapter = new TrackerBlockReasonsAdapter(this, reasons);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        mReasonsList.setLayoutManager(layoutManager);
        mReasonsList.setAdapter(adapter);
        mReasonsList.setHasFixedSize(true);
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the default finish on back is never reached.
        mMediator.onBackPressed();
    }

    /**
     * Navigation descriptor for this activity; it adds no extras to the launching intent.
     */
    public static class Screen extends ActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return TrackerBlockActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {

        }
    }
}

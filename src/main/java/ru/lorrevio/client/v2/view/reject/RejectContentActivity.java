/*
 * Hosts one reject-content fragment and hands its decisions to a mediator; the content type and an
 * error type arrive as int extras in the launching intent. The mediator is set as the fragment's
 * listener, the toolbar navigation click listener, and the back-press listener. The activity
 * switches between three panes (progress, error and fragment container) and can show a logout
 * confirmation dialog. Back presses reach the mediator only after onStart has set the navigate
 * listener.
 */
package ru.lorrevio.client.v2.view.reject;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class RejectContentActivity extends BaseActivity<RejectContentActivityMediator> {

    protected static final String TAG = RejectContentActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 1000;
    public static final String IN_BUNDLE_KEY_REJECT_CONTENT_TYPE = "in_bundleKey_rejectContentType";
    /**
     * Result extra set to true only when the content type is 2; see setProfileResult.
     */
    public static final String OUT_BUNDLE_KEY_REJECT_CONTENT_TYPE_PROFILE = "out_bundleKey_rejectContentType_profile";
    public static final String IN_BUNDLE_KEY_ERROR_TYPE = "in_bundle_key_error_type";

    /**
     * -1 when the intent lacks the extra, which the mediator's back-press switch treats as an
     * unknown state.
     */
    private int rejectContentType;
    private int errorType;

    private ViewGroup fragmentContainer;
    private View progressView;
    private View errorView;

    /**
     * Set in onStart; while it is null, onBackPressed ignores the back key entirely.
     */
    private NavigateFromActivityListener navigateListener;
    private RefreshListener refreshListener;

    private AlertDialog logOutDialog;

    @Override
    protected RejectContentActivityMediator createMediator() {
        return new RejectContentActivityMediator(rejectContentType, errorType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createMediator builds the mediator from these two fields, and mMediator is used right
        // after super.onCreate, so both extras are read first.
        errorType = getErrorType(getIntent());
        rejectContentType = getRejectContentType(getIntent());
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // onMediatorCreate runs the injection that fills the mediator's LoginController. initView
        // must run before showFragment and showForm, because they use the container and panes it
        // finds.
        mMediator.onMediatorCreate();
        // Setting the result at creation keeps the profile result in place however the activity
        // later finishes.
        setProfileResult(rejectContentType);
        initView();
        initToolbar();
        showFragment(rejectContentType);
        // The form pane starts visible; the mediator switches to the progress pane through
        // onStartLoading or onRefresh.
        showForm();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setOnRefreshListener(mMediator);
        setNavigateFromActivityListener(mMediator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new type is only logged; the stored type, the fragment and the mediator state stay
        // as created.
        final int newRejectContentType = getRejectContentType(intent);

        LogHelper.i(TAG, "onNewIntent, type: " + newRejectContentType);
    }

    protected void initView() {
        setContentView(R.layout.activity_v2_reject_content);
        fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        progressView = findViewById(com.yonja.love.R.id.page_progress);
        errorView = findViewById(com.yonja.love.R.id.page_error);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(mMediator);
        // Removes every item present at this point, so the toolbar shows only the navigation icon.
        mToolbar.getMenu().clear();
        final int toolbarHomeColor = getResources().getColor(R.color.universal_button_blue_normal);
        final Drawable navigationIcon = mToolbar.getNavigationIcon();
        if (navigationIcon != null) {
            //навигационная иконка (стрелка назад)
            Drawable wrapped = DrawableCompat.wrap(navigationIcon);
            // The icon is wrapped so the tint also applies on older API levels, and the wrapper
            // must be set back, because only the wrapper carries the tint.
            DrawableCompat.setTint(wrapped, toolbarHomeColor);
            mToolbar.setNavigationIcon(wrapped);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Resolves the string itself and passes it to the CharSequence overload.
        super.setTitle(getResources().getString(titleId));
    }

    private int getErrorType(Intent intent){
        // Defaults to -1 if the extra is missing; the mediator later passes this value to
        // ApiErrorLocker.
        return intent.getIntExtra(IN_BUNDLE_KEY_ERROR_TYPE, -1);
    }

    private int getRejectContentType(final Intent intent) {
        if (intent != null) {
            final int rejectContentType = intent.getIntExtra(RejectContentActivity.IN_BUNDLE_KEY_REJECT_CONTENT_TYPE, -1);
            LogHelper.d(TAG, "Reject content type: " + rejectContentType);
            return rejectContentType;
        }
        LogHelper.w(TAG, "Incoming intent is null");
        return -1;
    }

    protected void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.GONE);
    }

    protected void showLoadingError() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
    }

    protected void showForm() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void showFragment(final int type) {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment already registered under the tag is reused. The listener is set in both
        // cases, so the fragment reports to this activity's current mediator.
        RejectContentFragment fragment = (RejectContentFragment) getFragmentManager().findFragmentByTag(RejectContentFragment.TAG);
        if (fragment == null) {
            fragment = RejectContentFragment.newInstance(type);
        }
        fragment.setListener(mMediator);
        // replace removes whatever the container holds and registers the fragment under the same
        // tag that refreshFragment looks up.
        transaction.replace(R.id.fragment_container, fragment, RejectContentFragment.TAG);
        transaction.commit();
    }

    void closeActivity() {
        LogHelper.v(TAG, "Requested for close current Activity");
        mMediator.getSessionSettingsGateway().clearBlockScreenWithNavigation();

        // Type 6 returns RESULT_OK without data. Other types keep any result set earlier, such as
        // the profile extra for type 2.
        if(rejectContentType == 6) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void setProfileResult(int contentType) {
        if (contentType == 2) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(OUT_BUNDLE_KEY_REJECT_CONTENT_TYPE_PROFILE, true);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    void refreshFragment() {
        final RejectContentFragment fragment = (RejectContentFragment) getFragmentManager().findFragmentByTag(RejectContentFragment.TAG);
        // Does nothing if no fragment is registered under the tag yet.
        if (fragment != null) {
            fragment.requestReload();
        }
    }

    protected void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    protected void setNavigateFromActivityListener(NavigateFromActivityListener listener) {
        navigateListener = listener;
    }

    protected void openLogOutDialog() {
        LogHelper.v(TAG, "Build logout dialog");

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button only asks the mediator to log out; AlertDialog buttons dismiss the
        // dialog by themselves.
        builder.setTitle(getString(R.string.logout_confirm_dialog_title))
                .setMessage(getString(R.string.logout_confirm_dialog_message))
                .setPositiveButton(getString(R.string.logout_confirm_positive_dialog_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMediator.onLogoutRequest();
                    }
                })
                .setNegativeButton(R.string.logout_confirm_negative_dialog_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissLogOutDialog();
                    }
                })
                .setCancelable(true);

        // Kept in a field so the negative button can dismiss it and drop the reference.
        logOutDialog = builder.create();

        logOutDialog.show();
    }

    private void dismissLogOutDialog() {
        // Guards against dismissing a dialog that is missing or already hidden.
        if (logOutDialog != null && logOutDialog.isShowing()) {
            logOutDialog.dismiss();
            logOutDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes the activity by itself; the mediator
        // chooses between leaving and the logout dialog.
        if (navigateListener != null) {
            navigateListener.onBackPressed();
        }
    }

    interface NavigateFromActivityListener {

        void onBackPressed();
    }
}

/*
 * Hosts the phone-confirmation form. onCreate locks portrait orientation on non-tablets, inflates
 * the layout, wires the toolbar, retry and navigation handlers, and starts in the loading state.
 * The mediator then calls switchToPhoneNumberInput to attach or reuse a PhoneConfirmFragment. From
 * then on the fragment drives the screen through the listener callbacks: it toggles between the
 * progress, error and form views, replaces the toolbar menu and title, and on finish closes the
 * screen with RESULT_OK. Back and navigation presses open a logout confirmation whose positive
 * button asks the mediator to log out.
 */
package ru.lorrevio.client.v2.view.realstatus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class RealStatusConfirmActivity extends BaseActivity<RealStatusActivityMediator> implements PhoneConfirmFragment.FragmentWithFormListener {

    public final static int REQUEST_CODE = 385;

    private final static String TAG = "RealStatusConfirmActivity";

    private ViewGroup formContainer;
    private View progressView;
    private View errorView;
    private PhoneConfirmFragment fragment;
    /**
     * Holds the dialog most recently built by showLogoutDialog; it is cleared only when dismissed
     * through the negative button.
     */
    private AlertDialog logoutDialog;

    /**
     * Handles the toolbar's own menu, which onNewMenu fills. Only the send-again item is consumed;
     * any other item returns false.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            LogHelper.v(TAG, "On menu item click: " + menuItem.getTitle());
            if (menuItem.getItemId() == R.id.realstatus_action_send_again) {
                onSendAgainRequest();
                return true;
            }
            return false;
        }
    };

    /**
     * Navigation target for this activity. With clearTop true the intent gets
     * FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task, the activities above it
     * are closed instead of a new copy being stacked.
     */
    public static class Screen extends ActivityScreen {

        private final boolean clearTop;

        public Screen(boolean clearTop) {
            this.clearTop = clearTop;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return RealStatusConfirmActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Touches outside a dialog-style window don't finish the activity, which keeps the exit
        // paths under this screen's control.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_v2_real_status_confirm);

        super.initToolbar();
        formContainer = (ViewGroup) findViewById(R.id.fragment_container);
        // The progress and error views are looked up by ids from com.yonja.love.R, not
        // ru.lorrevio.client.R.
        progressView = findViewById(com.yonja.love.R.id.page_progress);
        errorView = findViewById(com.yonja.love.R.id.page_error);

        // The navigation icon doesn't go back; like the back key, it asks for logout confirmation.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.v(TAG, "On navigation click");
                showLogoutDialog();
            }
        });

        // Retry is delegated to the fragment, so until switchToPhoneNumberInput has set fragment
        // the button does nothing.
        errorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) fragment.onRetryRequest();
            }
        });

        // Starts with an empty menu; the fragment supplies its own through onNewMenu.
        mToolbar.getMenu().clear();

        setTitle(getString(R.string.realstatus_title_confirm_phone));

        mToolbar.setOnMenuItemClickListener(menuItemClickListener);

        // The form stays hidden until the fragment reports onInput.
        showLoading();
    }

    @Override
    public void onBackPressed() {
        showLogoutDialog();
    }

    private void onSendAgainRequest() {
        LogHelper.d(TAG, "On send again request from menu");
        if (fragment != null) {
            fragment.onChangePhoneRequest();
        }
    }

    /**
     * Hides the soft keyboard, then builds and shows a new dialog on every call, overwriting
     * logoutDialog. Cancelling by back or outside touch is allowed and leaves the field set.
     */
    private void showLogoutDialog() {
        LogHelper.i(TAG, "Build logout dialog");
        MambaUiUtils.hideSoftKeyboard(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.logout_confirm_dialog_title))
                .setMessage(getString(R.string.logout_confirm_dialog_message))
                .setPositiveButton(
                        getString(R.string.logout_confirm_positive_dialog_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMediator.onLogoutRequest();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.logout_confirm_negative_dialog_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissLogoutDialog();
                            }
                        }
                )
                .setCancelable(true);
        logoutDialog = dialogBuilder.create();
        logoutDialog.show();
    }

    private void dismissLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    @Override
    protected RealStatusActivityMediator createMediator() {
        return new RealStatusActivityMediator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the action-bar up button; like back, it leads to the logout dialog.
        if (itemId == android.R.id.home) {
            showLogoutDialog();
            return true;
        }
        if (itemId == R.id.realstatus_action_send_again) {
            fragment.onChangePhoneRequest();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each of the three show methods leaves exactly one of progress, error and form visible.
     */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        formContainer.setVisibility(View.GONE);
    }

    public void showLoadingError() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        formContainer.setVisibility(View.GONE);
    }

    public void showForm() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        formContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses a fragment found by tag, such as one the FragmentManager restored after recreation,
     * so a second copy isn't added to fragment_container. Otherwise it creates one with null
     * arguments and commits the add, which the FragmentManager runs asynchronously.
     */
    public void switchToPhoneNumberInput() {
        final Fragment existingFragment = getFragmentManager().findFragmentByTag(
                PhoneConfirmFragment.TAG);
        if (null != existingFragment) {
            fragment = (PhoneConfirmFragment) existingFragment;
        } else {
            fragment = PhoneConfirmFragment.createInstance(null);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment, PhoneConfirmFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public void onLoading() {
        showLoading();
        LogHelper.i(TAG, "On fragment loading state");
    }

    @Override
    public void onNewTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onLoadingError() {
        showLoadingError();
        LogHelper.e(TAG, "On fragment loading error state");
    }

    /**
     * Replaces the toolbar menu. A negative id clears it without inflating a new one, so -1 leaves
     * the toolbar with no items.
     */
    @Override
    public void onNewMenu(int menuLayoutId) {
        if (mToolbar == null) return;

        if (mToolbar.getMenu() != null) {
            mToolbar.getMenu().clear();
        }
        if (menuLayoutId >= 0) {
            mToolbar.inflateMenu(menuLayoutId);
        }
    }

    /**
     * Returning true without inflating anything keeps the options menu empty, since menus are
     * placed on mToolbar instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onInput() {
        LogHelper.i(TAG, "On fragment input state");
        showForm();
    }

    /**
     * Posting and input-error states are only logged, and the visible view stays as it was.
     */
    @Override
    public void onPosting() {
        LogHelper.i(TAG, "On fragment post state");
    }

    @Override
    public void onInputError() {
        LogHelper.e(TAG, "On fragment input error");
    }

    /**
     * Reports RESULT_OK to the caller that started this screen for a result, then closes it.
     */
    @Override
    public void onFinish() {
        LogHelper.i(TAG, "On fragment finished work");
        setResult(Activity.RESULT_OK);
        finish();
    }
}

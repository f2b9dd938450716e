/*
 * Hosts the email confirmation screen: it sets the layout, locks phones to portrait and puts one
 * EmailConfirmationFragment in the container when its mediator starts. Back and the toolbar's
 * navigation button both go to the mediator, which asks the activity to show a logout confirmation
 * dialog; only the dialog's positive button goes on to the mediator's logout request. Screen
 * builds the intent that opens this activity, optionally clearing activities above it.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Activity для подтверждения почты
 */
public class EmailConfirmationActivity extends BaseActivity<EmailConfirmationActivityMediator> {

    /**
     * The logout dialog last shown; cleared when the negative button dismisses it.
     */
    private AlertDialog alertDialog;

    public static class Screen extends ActivityScreen {

        /**
         * When true the intent gets FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task
         * is reused and the activities above it are finished.
         */
        private final boolean clearTop;

        public Screen(boolean clearTop) {
            this.clearTop = clearTop;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return EmailConfirmationActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            if (this.clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    protected EmailConfirmationActivityMediator createMediator() {
        return new EmailConfirmationActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not finish the activity.
        this.setFinishOnTouchOutside(false);

        // Only phones are locked to portrait; tablets keep the default orientation.
        if (!MambaApplication.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initLayout();
        initToolbar();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it leads to the logout dialog through the
        // mediator.
        mMediator.onQuitClick();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onQuitClick();
            }
        });
    }

    /**
     * Called by the mediator on every start; reuses the fragment found by tag so its state is
     * kept, and creates one only when none exists.
     */
    protected void showData() {
        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EmailConfirmationFragment fragment = (EmailConfirmationFragment) fragmentManager.findFragmentByTag(EmailConfirmationFragment.TAG);
        if (null == fragment) {
            fragmentTransaction.replace(R.id.fragment_container, EmailConfirmationFragment.newInstance(), EmailConfirmationFragment.TAG);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, fragment, EmailConfirmationFragment.TAG);
        }
        fragmentTransaction.commit();
    }

    /**
     * Each call builds and shows a new dialog and replaces the stored reference.
     */
    protected void openLogOutDialog() {

        LogHelper.v(TAG, "Build logout dialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout_confirm_dialog_title))
                .setMessage(getString(R.string.logout_confirm_dialog_message))
                .setPositiveButton(getString(R.string.logout_confirm_positive_dialog_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only asks the mediator to log out; the button closes the dialog by the
                        // default AlertDialog behaviour.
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

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does nothing when no dialog is stored or it is already hidden.
     */
    private void dismissLogOutDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void initLayout() {
        setContentView(R.layout.activity_v2_email_confirmation);
    }
}

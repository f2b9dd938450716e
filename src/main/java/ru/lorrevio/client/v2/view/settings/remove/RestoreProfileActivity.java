/*
 * Hosts the restore-profile screen: on creation it sets the layout, styles the toolbar and adds a
 * RestoreProfileFragment, and it turns back presses into a logout confirmation. Both the system
 * back key and the toolbar arrow go to the mediator, which calls openLogOutDialog. The dialog's
 * positive button sends onLogoutRequest back to the mediator, and the negative one closes the
 * dialog. Nothing in this class calls finish, so leaving the screen depends on what the logout or
 * restore flow does next.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class RestoreProfileActivity extends BaseActivity<RestoreProfileActivityMediator> {

    public static final int REQUEST_CODE = 10389;

    private static final String logTag = RestoreProfileActivity.class.getSimpleName();

    /**
     * Set by openLogOutDialog and cleared by dismissLogOutDialog; each openLogOutDialog call
     * replaces the reference with a new dialog.
     */
    private AlertDialog logOutDialog;

    @Override
    protected RestoreProfileActivityMediator createMediator() {
        return new RestoreProfileActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs first so that the views initToolbar and showRestoreFragment work
        // with already exist.
        initContentView();
        initToolbar();
        showRestoreFragment();
    }

    private void initContentView() {
        setContentView(R.layout.activity_restore_profile);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // wrap plus mutate gives this drawable its own state, so the tint below does not change
        // the same resource wherever else it is drawn.
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.universal_arrow_back));
        drawable.mutate();
        DrawableCompat.setTint(drawable,getResources().getColor(R.color.universal_button_blue_normal));
        mToolbar.setNavigationIcon(drawable);
        // The arrow goes through onBackPressed, so both back paths show the same logout dialog.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.restore_profile_activity_title));
    }

    private void showRestoreFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        // Looking the fragment up by tag first means that after recreation, when the framework has
        // already restored it, no second copy is added.
        RestoreProfileFragment fragment = (RestoreProfileFragment) fragmentManager.findFragmentByTag(RestoreProfileFragment.TAG);
        if (fragment == null) {
            fragment = RestoreProfileFragment.newInstance();
            fragmentManager.beginTransaction().replace(com.yonja.love.R.id.container, fragment, RestoreProfileFragment.TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never pops the activity by itself; the mediator decides,
        // and it opens the logout dialog.
        mMediator.onBackPressed();
    }

    /**
     * Protected rather than private so the mediator, in the same package, can call it.
     */
    protected void openLogOutDialog() {
        LogHelper.v(logTag, "Build logout dialog");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.logout_confirm_dialog_title))
                .setMessage(getString(R.string.logout_confirm_dialog_message))
                .setPositiveButton(getString(R.string.logout_confirm_positive_dialog_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMediator.onLogoutRequest();
                            }
                        }
                )
                .setNegativeButton(R.string.logout_confirm_negative_dialog_btn,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissLogOutDialog();
                            }
                        }
                )
                .setCancelable(true);
        logOutDialog = dialog.create();
        logOutDialog.show();
    }

    private void dismissLogOutDialog() {
        // The check makes this a no-op when no dialog exists or it has already closed.
        if (logOutDialog != null && logOutDialog.isShowing()) {
            logOutDialog.dismiss();
            logOutDialog = null;
        }
    }
}

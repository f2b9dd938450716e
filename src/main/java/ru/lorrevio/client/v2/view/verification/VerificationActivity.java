/*
 * Hosts the verification flow as a stack of fragments in one container, and the mediator picks
 * each step through the showAs methods. The first step replaces the container's content. Each
 * later step is added to the back stack with an open transition, its own title and a tinted
 * toolbar icon. Back presses, from the key or the toolbar icon, pop that stack and then notify the
 * mediator. A logout confirmation dialog reports the user's choice to the mediator, and the nested
 * Screen builds the launch intent with the blocking flag.
 */
package ru.lorrevio.client.v2.view.verification;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class VerificationActivity extends BaseActivity<VerificationActivityMediator> {

    public static final int REQUEST_CODE = 10027;

    private static final String TAG = "VerificationActivity";

    @BindView(R.id.fragment_container)
    FrameLayout mContainer;

    private AlertDialog logoutDialog;


    @Override
    protected VerificationActivityMediator createMediator() {
        return new VerificationActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep rotation.
        if (!MambaApplication.isTablet()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.verification_activity);
        // The content view has to be set first so the container id can be found.
        ButterKnife.bind(this);
        initToolbar();
        // The mediator is told only after the view and toolbar exist, and it receives the saved
        // state.
        mMediator.onViewCreated(savedInstanceState);

        WindowUtility.lockWindowWidth(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Forwarded once the activity's resume has completed.
        mMediator.onPostResume();
    }

    protected void showAsVerification(boolean isBlocking) {
        Bundle args = new Bundle();
        // Passed to the fragment under this key.
        args.putBoolean("verification_block_user", isBlocking);

        FragmentManager fragmentManager = getFragmentManager();
        // Skips creating a second fragment if one with this tag already exists, for example one
        // restored after recreation.
        if (fragmentManager.findFragmentByTag(VerificationFragment.TAG) == null) {
            VerificationFragment fragment = VerificationFragment.newInstance(args);
            // Replaces the content without using the back stack, so this base step has nothing to
            // pop, and back from it leaves the activity.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, VerificationFragment.TAG)
                    .commit();
        }

        setTitle(R.string.verification_title);
        // The close icon marks the base and result steps, and the other steps show a back arrow.
        setToolbarIconTinted(R.drawable.universal_ic_close_blue);
    }

    protected void showAsPhoneInput() {
        addFragment(VerificationPhoneFragment.newInstance(), VerificationPhoneFragment.TAG);

        setTitle(R.string.verification_phone_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }

    protected void showAsCodeVerification() {
        addFragment(VerificationCodeFragment.newInstance(), VerificationCodeFragment.TAG);

        setTitle(R.string.verification_code_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }

    protected void showAsPhotoVerification() {
        addFragment(VerificationPhotoFragment.newInstance(), VerificationPhotoFragment.TAG);

        setTitle(R.string.verification_photo_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }

    protected void showAsPhotoCapturing(PhotoGesture gesture) {
        LogHelper.i(TAG, "Open capturing with gesture: " + gesture);

        Bundle args = new Bundle();
        args.putSerializable("photo_gesture", gesture);

        addFragment(VerificationCapturePhotoFragment.newInstance(args), VerificationCapturePhotoFragment.TAG);

        setTitle(R.string.verification_photo_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }

    protected void showAsResult(int attempts) {
        // The attempt count is handed straight to the result fragment.
        addFragment(VerificationResultFragment.newInstance(attempts), VerificationResultFragment.TAG);

        setTitle(R.string.verification_title);
        setToolbarIconTinted(R.drawable.universal_ic_close_blue);
    }

    protected void showAsFacebookVerification() {
        addFragment(VerificationBySocialFragment.newInstance(), VerificationBySocialFragment.TAG);

        setTitle(R.string.verification_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }


    public void showAsFacebookPasswordVerification(){
        addFragment(VerificationPasswordFragment.newInstance(), VerificationPasswordFragment.TAG);

        setTitle(R.string.verification_title);
        setToolbarIconTinted(R.drawable.ic_arrow_back_white);
    }

    private void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        // Skips the add when a fragment with the same tag is present, so a repeated call doesn't
        // stack a duplicate. The title and icon still change.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Each step goes on the back stack, so back returns to the previous one.
            transaction.add(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
        }
    }

    private void setToolbarIconTinted(@DrawableRes int id) {
        int tint = getResources().getColor(R.color.universal_button_blue_normal);
        mToolbar.setNavigationIcon(id);
        Drawable icon = mToolbar.getNavigationIcon();
        if (icon != null) {
            // Wrapped so DrawableCompat can tint it on every API level, then set again so the
            // toolbar shows the wrapped drawable.
            Drawable wrappedIcon = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(wrappedIcon, tint);
            mToolbar.setNavigationIcon(wrappedIcon);
        }
    }

    @Override
    public void onBackPressed() {
        // The framework pops the top fragment, or finishes the activity when the back stack is
        // empty, and only then is the mediator told.
        super.onBackPressed();
        mMediator.onNavigationBack();
        MambaUiUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the back key, so the mediator hears about both.
                onBackPressed();
            }
        });
    }

    protected void openLogOutDialog() {
        LogHelper.i(TAG, "Build logout dialog");
        MambaUiUtils.hideSoftKeyboard(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The positive button asks the mediator to log out, and the negative one cancels and
        // closes the dialog. The dialog is cancellable, so back or an outside tap also closes it,
        // and no listener reports that to the mediator.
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
                        mMediator.onLogoutCancel();
                        dismissLogoutDialog();
                    }
                })
                .setCancelable(true);

        logoutDialog = builder.create();
        logoutDialog.show();
    }

    private void dismissLogoutDialog() {
        // Only a dialog that is showing is dismissed and forgotten.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    /**
     * Launch description for this activity: clear top and blocking.
     */
    public static class Screen extends ActivityScreen {

        public static final String EXTRA_IS_BLOCKING = TAG + "_is_blocking";

        private final boolean clearTop;
        private final boolean blocking;

        public Screen(boolean isTop, boolean isBlocking) {
            this.clearTop = isTop;
            this.blocking = isBlocking;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return VerificationActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            if (clearTop) {
                // With this flag, activities above a running instance are finished and that
                // instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra(EXTRA_IS_BLOCKING, blocking);
        }
    }
}

/*
 * Runs the screen where the user either puts a photo on the photoline or, through a stub fragment,
 * first adds a photo to an album. setupViews starts the screen in the loading state with a modal
 * progress dialog. The show* methods then switch between the content container, the error view and
 * the floating button, and each one dismisses that dialog. The ride fragment and the stub fragment
 * share the scrollable_content container. stubShown records which of them was shown last, so
 * onFabClicked can route the button press to it. The theme comes from an intent extra that Screen
 * writes.
 */
package ru.lorrevio.client.v2.view.photoline;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.view.activities.BaseCollapsingActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class RideOnPhotolineActivity extends BaseCollapsingActivity<RideOnPhotolineMediator> implements IRideOnPhotolineListener {

    /**
     * Error page with a retry button that calls the mediator's onRetry; it is shown by showError
     * and hidden by showLoading and showContent.
     */
    private View errorView;
    private ViewGroup contentContainer;
    private FloatingActionButton fab;
    /**
     * Replaced with a new dialog on every showProgressDialog, so only the latest dialog can be
     * dismissed through this field.
     */
    private ProgressDialog loadingDialog;
    /**
     * True after showRideOnPhotolineStubFragment and false after showRideOnPhotolineFragment;
     * onFabClicked reads it to pick the fragment.
     */
    private boolean stubShown;

    @Override
    protected RideOnPhotolineMediator createMediator() {
        return new RideOnPhotolineMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default result, so every finish path in this class reports RESULT_CANCELED; no
        // shown code sets another result.
        setResult(RESULT_CANCELED);
        if (!MambaApplication.isTablet()) {
            // Only phones are locked to portrait; tablets keep any orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupViews();
        initToolbar();
    }

    private void setScreenTitle(String title) {
        setTitle(title);
    }

    private void setupViews() {
        setContentView(R.layout.activity_v2_ride_on_photoline);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, true);
        errorView = findViewById(R.id.page_error);
        contentContainer = (ViewGroup) findViewById(R.id.scrollable_content);
        if (!MambaApplication.isTablet()) {
            // Looks up the same view as contentContainer, cast to FrameLayout, and gives it a
            // minimum height of one full display height (a 1920-pixel-tall display gives 1920 px).
            FrameLayout frame = (FrameLayout)findViewById(R.id.scrollable_content);
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            frame.setMinimumHeight(metrics.heightPixels);
        }
        errorView.findViewById(R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMediator.onRetry();
            }
        });
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The mediator itself is the click listener, so what a press does is decided in the
        // mediator, not here.
        fab.setOnClickListener(mMediator);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        int resId = getPlaceholderPhotoResId();
        // The -1 check lets a missing placeholder skip Glide; since the method returns a real
        // drawable id, the image currently always loads.
        if (resId > -1){
            Glide.with(this).load(resId).into(imageView);
        }
        // Must run after the lookups above, because showLoading touches contentContainer,
        // errorView and fab.
        showLoading();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // A transparent toolbar lets the collapsing image show through; the navigation icon simply
        // closes the screen.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RideOnPhotolineActivity.this.finish();
            }
        });
    }

    @Override
    public void setTheme(int resid) {
        // The resid argument is ignored. The theme is always the one stored under THEME_EXTRA_KEY
        // by Screen.prepareIntent, or Mamba_MyWallet when the extra is absent.
        super.setTheme(getIntent().getIntExtra(Screen.THEME_EXTRA_KEY, R.style.Mamba_MyWallet));
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        fab.hide();
        dismissProgressDialog();
    }

    /**
     * Switch hands the decision to the mediator; Cancel, and dismissing with back, both finish the
     * screen with the cancelled result.
     */
    public void showForbiddenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_special_photoline_title)
                .setMessage(R.string.dialog_special_photoline_forbidden_message)
                .setPositiveButton(R.string.button_switch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMediator.onSwitchButtonClick();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RideOnPhotolineActivity.this.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RideOnPhotolineActivity.this.finish();
                    }
                })
                .create()
                .show();
        // Hides the button and the spinner so that only the dialog is left to act on.
        fab.hide();
        dismissProgressDialog();
    }

    public void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        fab.show();
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        // Dismisses before creating a new dialog, because showProgressDialog overwrites
        // loadingDialog and an older dialog could otherwise no longer be dismissed.
        dismissProgressDialog();
        showProgressDialog();
        contentContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        fab.hide();
    }

    @Override
    public void onPhotoAddedToAlbum() {
        // Adding a photo changes which photos are allowed, so the mediator reloads the options.
        mMediator.loadOptions();
    }

    @Override
    public void onPhotoAddedToPhotoline(String message) {
        // The message argument is not used here; the screen opens the other section if it is not
        // already current, then closes.
        MambaNavigationUtils.openVivacityIfNotCurrent(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the stub fragment is given forwarded results; the ride fragment receives none from
        // here.
        Fragment fragment = getFragmentManager().findFragmentByTag(RideOnPhotolineStubFragment.TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showProgressDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        // Cancelling the loading dialog, for example with back, closes the whole screen.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RideOnPhotolineActivity.this.finish();
            }
        });
        loadingDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check covers a dismiss that comes before any dialog has been created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showRideOnPhotolineFragment(PhotolineOptionsResponse options) {
        this.setScreenTitle(getString(R.string.title_activity_ride_photoline));
        this.fab.setImageResource(R.drawable.purse_white_out_purse);

        FragmentManager fm = getFragmentManager();
        // After recreation the fragment manager still holds the fragment, so it is reused with its
        // original arguments and the new options are not passed to it.
        RideOnPhotolineFragment rideOnPhotolineFragment = (RideOnPhotolineFragment) fm.findFragmentByTag(RideOnPhotolineFragment.TAG);
        if (rideOnPhotolineFragment == null) {
            rideOnPhotolineFragment = RideOnPhotolineFragment.newInstance(options);
            FragmentTransaction ft = fm.beginTransaction();
            // The stub fragment is removed in the same transaction, so the two fragments never
            // sit in the container together. stubShown decides which one the button drives.
            Fragment stubFragment = fm.findFragmentByTag(RideOnPhotolineStubFragment.TAG);
            if (stubFragment != null) {
                ft.remove(stubFragment);
            }
            ft.add(R.id.scrollable_content, rideOnPhotolineFragment, RideOnPhotolineFragment.TAG);
            ft.commit();
        }
        // The listener is set on every call, because hostActivity is a plain field in the fragment
        // and does not survive recreation.
        rideOnPhotolineFragment.setRideOnPhotolineListener(this);

        stubShown = false;
    }

    public void showRideOnPhotolineStubFragment() {
        this.setScreenTitle(getString(R.string.title_activity_ride_photoline_no_photo));
        this.fab.setImageResource(R.drawable.ic_add_a_photo);

        FragmentManager fm = getFragmentManager();
        RideOnPhotolineStubFragment noPhotolineFragment = (RideOnPhotolineStubFragment) fm.findFragmentByTag(RideOnPhotolineStubFragment.TAG);
        if (noPhotolineFragment == null) {
            noPhotolineFragment = RideOnPhotolineStubFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.scrollable_content, noPhotolineFragment, RideOnPhotolineStubFragment.TAG);
            ft.commit();
        }
        noPhotolineFragment.setRideOnPhotolineListener(this);

        stubShown = true;
    }

    public void onFabClicked() {
        FragmentManager fm = getFragmentManager();
        // Picks the fragment from the flag rather than from what the manager holds, so the flag
        // must match the last show* call.
        if (stubShown) {
            RideOnPhotolineStubFragment noPhotolineFragment = (RideOnPhotolineStubFragment) fm.findFragmentByTag(RideOnPhotolineStubFragment.TAG);
            if (noPhotolineFragment != null) {
                noPhotolineFragment.addPhotoToAlbum();
            }
        }else {
            RideOnPhotolineFragment rideOnPhotolineFragment = (RideOnPhotolineFragment) fm.findFragmentByTag(RideOnPhotolineFragment.TAG);
            rideOnPhotolineFragment.tryToRideOnPhotoline();
        }
    }

    private int getPlaceholderPhotoResId(){
        return R.drawable.photoline_04;
    }

    /**
     * Navigation descriptor that starts this activity with a chosen theme style.
     */
    public static class Screen extends ActivityScreen {

        /**
         * Key under which prepareIntent stores the theme and setTheme reads it back.
         */
        private static final String THEME_EXTRA_KEY = BaseCollapsingActivity.TAG + "_theme_res_id";

        private final int themeResId;

        public Screen(@StyleRes int themeResId) {
            this.themeResId = themeResId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return RideOnPhotolineActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(THEME_EXTRA_KEY, themeResId);
        }
    }
}

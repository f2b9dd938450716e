/*
 * Hosts one ProfileFragment inside a window sized from the dialog_large_width and
 * dialog_large_height dimensions. It forwards most IProfileEssence calls to that fragment, found
 * by its tag. Launch arguments come from the intent's "extra_bundle", built by the nested Screen
 * class. navigationProfileId follows the profile being viewed: it starts from the saved state or
 * the launch extra, is updated by onNavigateToProfile, and is saved on every onSaveInstanceState.
 * In two-pane mode a rotation to landscape finishes the activity with RESULT_CANCELED and returns
 * that id, so the caller can show the profile another way.
 */
package ru.lorrevio.client.v2.view.profile;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.profile.account.AccountFragment;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;
import ru.lorrevio.client.v2.view.support.content.IToolbarProvider;
import ru.lorrevio.client.v2.view.support.content.OrientationChangeResolver;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class ProfileActivityStub extends BaseActivity<ProfileActivityStubMediator> implements IProfileEssence, IProfileNavigationHost, IEmbeddingHost, IToolbarProvider {

    /**
     * onEmbeddedChildResult finishes the activity only for this request code.
     */
    public static final int REQUEST_CODE = 10004;

    public static final String BUNDLE_KEY_ORIENTATION_CHANGED = "bundle_key_orientation_changed";
    public static final String BUNDLE_KEY_NAVIGATION_PROFILE_ID = "bundle_key_navigation_profile_id";

    private static final String TAG = ProfileActivityStub.class.getSimpleName();

    private OrientationChangeResolver orientationResolver = new OrientationChangeResolver();

    /**
     * -1 means no profile id was found in either the saved state or the intent.
     */
    private int navigationProfileId = -1;

    /**
     * Set only by resolveArgs from the launch bundle. It decides whether orientation changes are
     * tracked and saved.
     */
    private boolean twoPaneMode = false;

    @Override
    protected ProfileActivityStubMediator createMediator() {
        return new ProfileActivityStubMediator();
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // The resid argument is ignored. The theme comes from the intent's EXTRA_THEME_ID, falling
        // back to the default profile style.
        super.setTheme(getIntent().getIntExtra(ProfileFragment.EXTRA_THEME_ID, R.style.Mamba_Profile));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_v2_profile_stub);

        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_large_width, R.dimen.dialog_large_height, true);
        WindowUtility.logDisplayMetrics(this);

        // Saved state wins over the intent, so after recreation the profile reached by navigation
        // is kept rather than the one the activity was launched with.
        if (savedInstanceState != null) {
            this.navigationProfileId = savedInstanceState.getInt(BUNDLE_KEY_NAVIGATION_PROFILE_ID, -1);
        } else {
            this.navigationProfileId = getIntent().getIntExtra(ProfileFragment.EXTRA_ANKETA_ID, -1);
        }

        // Must run before the twoPaneMode check below, because resolveArgs is what sets that flag.
        Bundle args = resolveArgs(getIntent());
        ComponentName callingActivity = getCallingActivity();

        LogHelper.v(TAG, "Check calling activity: " + (callingActivity == null ? "null" : callingActivity.getClass().getSimpleName()));


        LogHelper.v(TAG, "It is two pane mode: " + twoPaneMode);

        // for two panes mode we should resolve orientation
        if(twoPaneMode) {
            // Only landscape triggers closing. The result carries
            // BUNDLE_KEY_ORIENTATION_CHANGED=true and the current navigationProfileId, so the
            // caller can tell a rotation from a normal cancel.
            orientationResolver.resolve(this, savedInstanceState, new OrientationChangeResolver.Callback() {
                @Override
                public void onOrientationChange(int oldOrientation, int newOrientation) {
                    if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LogHelper.i(TAG, "Activity was rotated to Landscape, it should be closed in favour of Embedded fragment");
                        Intent identity = new Intent();
                        identity.putExtra(BUNDLE_KEY_ORIENTATION_CHANGED, true);
                        identity.putExtra(BUNDLE_KEY_NAVIGATION_PROFILE_ID, navigationProfileId);
                        setResult(RESULT_CANCELED, identity);
                        finish();
                    }
                }
            });

        }

        if (MambaApplication.isTablet()) {
            // initToolbar reads navigationProfileId, which is already resolved at this point.
            initToolbar();
        }

        FragmentManager fm = getFragmentManager();
        ProfileFragment profileFragment = (ProfileFragment) fm.findFragmentByTag(ProfileFragment.TAG);
        // After recreation the fragment manager has already restored the fragment under its tag,
        // so reusing it avoids building a second instance with fresh arguments.
        if (profileFragment == null) {
            profileFragment = ProfileFragment.newInstance(args);
        }
        fm.beginTransaction()
                .replace(R.id.root_profile_frame, profileFragment, ProfileFragment.TAG)
                .commit();
        // Runs the transaction right away, so getProfileFragment returns the fragment to the
        // delegating methods as soon as onCreate returns.
        fm.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to ProfileFragment when it is attached under its tag. Otherwise they go to
        // AccountFragment if that is present. With neither, the result is dropped.
        if (getFragmentManager().findFragmentByTag(ProfileFragment.TAG) instanceof ProfileFragment) {
            if (getFragmentManager().findFragmentByTag(ProfileFragment.TAG) != null)
                getProfileFragment().onActivityResult(requestCode, resultCode, data);
        } else if (getFragmentManager().findFragmentByTag(AccountFragment.TAG) instanceof AccountFragment) {
            if (getFragmentManager().findFragmentByTag(AccountFragment.TAG) != null) {
                ((AccountFragment) getFragmentManager().findFragmentByTag(AccountFragment.TAG))
                        .onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(twoPaneMode) {
            // Resolver state is saved only in two-pane mode, matching the fact that resolve is
            // called only in that mode.
            orientationResolver.onSaveInstanceState(outState);
        }
        // Saved so that the onCreate branch for saved state can restore the navigated profile.
        outState.putInt(BUNDLE_KEY_NAVIGATION_PROFILE_ID, navigationProfileId);
        super.onSaveInstanceState(outState);
    }

    public Bundle resolveArgs(Intent intent) {
        Bundle args = intent.getBundleExtra("extra_bundle");
        Parcelable redirection = intent.getParcelableExtra(ProfileFragment.EXTRA_REDIRECTION);
        if(redirection != null){
            // Copies the redirection extra into the fragment's argument bundle, because the
            // fragment is built from that bundle rather than from the intent.
            args.putParcelable(ProfileFragment.EXTRA_REDIRECTION, redirection);
        }

        // Side effect: this public method also sets twoPaneMode, defaulting to false when the key
        // is absent.
        twoPaneMode = args.getBoolean("bundle_key_two_pane_mode", false);

        return args;
    }

    @Override
    public void onEmbeddedChildResult(int requestCode, int resultCode, @Nullable Bundle data) {
        if(requestCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void onEmbeddedChildFinishedByError(Fragment child) {
        // Any error-finished embedded child closes the whole activity.
        finish();
    }

    @Override
    public void onNavigateToProfile(int profileId) {
        LogHelper.i(TAG, "Navigated to next profile from embedded ProfileFragment: " + profileId);
        // Only recorded here. It takes effect when state is saved or when a landscape rotation
        // returns it to the caller.
        this.navigationProfileId = profileId;
    }

    /**
     * Describes how to launch ProfileActivityStub. prepareIntent writes the theme, profile id, hit
     * place code, argument bundle, flags and home action into the intent that ActivityScreen
     * starts.
     */
    public static class Screen extends ActivityScreen {

        private final int themeResId;
        private final int anketaId;
        private final int hitPlaceCode;
        private final Bundle args;

        private final ActionBarHomeAction actionBarHomeAction;
        private final boolean previousIsTopFlag;
        /**
         * Unlike the other fields this one is not final, though nothing in the class reassigns it.
         */
        private boolean newTaskFlag;

        public Screen(@StyleRes int themeResId, int anketaId, int hitPlaceCode, Bundle args, @Nullable ActionBarHomeAction actionBarHomeAction, boolean previousIsTopFlag, boolean newTaskFlag) {
            this.themeResId = themeResId;
            this.anketaId = anketaId;
            this.hitPlaceCode = hitPlaceCode;
            // createDefaultArgs reads anketaId and themeResId, so those two must be assigned
            // before this line. A caller-supplied bundle is used as is and receives
            // EXTRA_HIT_PLACE_CODE on the next line.
            this.args = args != null ? args : createDefaultArgs();
            this.args.putInt("EXTRA_HIT_PLACE_CODE", hitPlaceCode);
            this.actionBarHomeAction = actionBarHomeAction;
            this.previousIsTopFlag = previousIsTopFlag;
            this.newTaskFlag = newTaskFlag;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ProfileActivityStub.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(ProfileFragment.EXTRA_THEME_ID, themeResId);
            intent.putExtra(ProfileFragment.EXTRA_ANKETA_ID, anketaId);
            // The hit place code is written both as a top-level extra and inside the bundle, so
            // both the activity and the fragment can read it.
            intent.putExtra("EXTRA_HIT_PLACE_CODE", hitPlaceCode);
            intent.putExtra("extra_bundle", args);
            if(previousIsTopFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if(newTaskFlag) {
                // When newTaskFlag is set, the only thing added is FLAG_ACTIVITY_NO_ANIMATION.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }

            if(actionBarHomeAction != null) {
                // Stored as the enum ordinal. Reordering ActionBarHomeAction's constants changes
                // which action a stored number maps to.
                intent.putExtra("ACTIONBAR_HOME_TYPE", actionBarHomeAction.ordinal());
            }
        }

        private Bundle createDefaultArgs() {
            Bundle args = new Bundle();
            args.putInt(ProfileFragment.EXTRA_ANKETA_ID, anketaId);
            args.putInt(ProfileFragment.EXTRA_THEME_ID, themeResId);
            // Default launches are marked as not embedded in another host.
            args.putBoolean(ProfileFragment.EXTRA_IS_EMBEDDED, false);
            return args;
        }
    }

    @Override
    @Nullable
    public Toolbar getToolbar() {
        final ProfileFragment fragment = (ProfileFragment) getFragmentManager()
                .findFragmentByTag(ProfileFragment.TAG);
        // Returns null until the fragment is attached, which lets callers ask before onCreate has
        // finished.
        return fragment != null ? fragment.getToolbar() : null;
    }

    void showPhotoSuccessSnackbar(int photoId) {
        // The photo id is passed as a string format argument to the
        // feature_photo_success_snackbar_message resource.
        String message = getResources().getString(R.string.feature_photo_success_snackbar_message, String.valueOf(photoId));
        LogHelper.writeShackbarMessage(TAG, message);
        ViewUtility.showSnackbar(this, message);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Only the user's own profile keeps the toolbar, with its navigation button closing the
        // activity. For any other profile the toolbar is hidden.
        if (ProfileUtils.isSelfProfile(navigationProfileId)) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        }
    }

    private ProfileFragment getProfileFragment() {
        return (ProfileFragment) getFragmentManager().findFragmentByTag(ProfileFragment.TAG);
    }

    @Override
    public void openPhoto(int albumId, int photoId) {
        // This and the following delegates use the fragment without a null check, so they assume
        // onCreate has attached it. couldBeNotified lets callers test for that first.
        getProfileFragment().openPhoto(albumId, photoId);
    }

    @Override
    public void openPhotoAlbums() {
        getProfileFragment().openPhotoAlbums();
    }

    @Override
    public View.OnClickListener getPhotoStubClickListener() {
        return getProfileFragment().getPhotoStubClickListener();
    }

    @Override
    public int getCurrentAlbumId() {
        return getProfileFragment().getCurrentAlbumId();
    }

    @Override
    public int getThemeResourceId() {
        return getProfileFragment().getThemeResourceId();
    }

    @Override
    public void onAppear(Snackbar snackbar) {
        getProfileFragment().onAppear(snackbar);
    }

    @Override
    public void onDisappear(Snackbar snackbar) {
        getProfileFragment().onDisappear(snackbar);
    }

    @Override
    public boolean couldBeNotified() {
        return getProfileFragment() != null;
    }

    @Override
    public void onCardClicked(int cardId) {
        getProfileFragment().onCardClicked(cardId);
    }

    @Override
    public int getActualProfileId() {
        return getProfileFragment().getActualProfileId();
    }
}

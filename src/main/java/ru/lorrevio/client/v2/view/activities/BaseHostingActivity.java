/*
 * An abstract activity base that can show a second screen beside its main content, keeping the
 * pane mode, the embedded screen type and its argument Bundle in a Memento that is saved with the
 * instance state and restored in onCreate. openEmbeddedScreen, also reached from onNewIntent when
 * the intent carries the two-page extra, records the screen and then either shows it in the
 * secondary container through setTwoPaneMode(1) or, when resources don't allow two panes, opens it
 * as a separate profile activity. The IProfileEssence callbacks are forwarded to the
 * ProfileFragment found by tag in the secondary container, with fallback values when none is
 * there. onCreate must run before the other methods, since it creates mMemento.
 */
package ru.lorrevio.client.v2.view.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.chat.ChatFragment;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.profile.IProfileEssence;
import ru.lorrevio.client.v2.view.profile.ProfileFragment;
import ru.lorrevio.client.v2.view.support.utility.EmbeddingUtility;

public abstract class BaseHostingActivity<MediatorClass extends ActivityMediator> extends BaseActivity<MediatorClass>
        implements IProfileEssence {

    /**
     * Intent extra key read in onNewIntent; its int value is the embedded screen type to open, and
     * the whole extras Bundle becomes that screen's arguments.
     */
    public static final String BF_TWO_PAGE_FRAGMENT = "Extras.TwoPageFragment";

    /*
    Memento for activity lifecycle events
     */
    protected Memento mMemento;

    /**
     * Plain holder of the two-pane state, written to a Bundle in onSaveInstanceState and read back
     * in onCreate, so the pane choice survives recreation of the activity.
     */
    public static class Memento {

        public static final String TAG = "BaseHostingActivity$Memento";
        public static final String BUNDLE_KEY_IS_EMBEDDED_CHILD_OPENED = "bundle_key_is_embedded_child_opened";
        public static final String BUNDLE_KEY_TWO_PANE_MODE = "bundle_key_two_pane_mode";
        public static final String BUNDLE_KEY_TWO_PANE_FRAGMENT_ARGS = "bundle_key_two_pane_fragment_args";
        public static final String BUNDLE_KEY_TWO_PANE_FRAGMENT_TYPE = "bundle_key_two_pane_fragment_type";

        /**
         * Is we have opened embedded screen as child for 2-pane mode
         */
        public boolean mIsEmbeddedChildOpened = false;
        /**
         * Pane mode as used by setTwoPaneMode: 0 hides the secondary pane, 1 shows it.
         */
        public int mTwoPaneMode = 0;
        /**
         * Embedded screen type: 1 builds a ProfileFragment, 2 builds a ChatFragment, and the
         * default 0 builds nothing.
         */
        public int mTwoPaneFragmentType = 0;
        /**
         * Arguments for the embedded screen; null until settleTwoPaneFragment runs, or when
         * restored from a Bundle that held none.
         */
        public Bundle mTwoPaneFragmentArgs;

        public Memento() {

        }

        /**
         * Writes all four fields under the key constants; fromBundle must read the same keys for
         * the round trip to work.
         */
        public void toBundle(Bundle out) {
            out.putBoolean(BUNDLE_KEY_IS_EMBEDDED_CHILD_OPENED, mIsEmbeddedChildOpened);
            out.putInt(BUNDLE_KEY_TWO_PANE_FRAGMENT_TYPE, mTwoPaneFragmentType);
            out.putInt(BUNDLE_KEY_TWO_PANE_MODE, mTwoPaneMode);
            out.putBundle(BUNDLE_KEY_TWO_PANE_FRAGMENT_ARGS, mTwoPaneFragmentArgs);

            LogHelper.d(TAG, "--- Save Memento to Bundle: " + toString());

        }

        /**
         * Builds a fresh Memento, so any key missing from the Bundle falls back to false or 0, and
         * the arguments to null.
         */
        public static Memento fromBundle(Bundle in) {

            Memento m = new Memento();
            m.mIsEmbeddedChildOpened = in.getBoolean(BUNDLE_KEY_IS_EMBEDDED_CHILD_OPENED, false);

            m.mTwoPaneMode = in.getInt(BUNDLE_KEY_TWO_PANE_MODE);

            m.mTwoPaneFragmentType = in.getInt(BUNDLE_KEY_TWO_PANE_FRAGMENT_TYPE, 0);
            m.mTwoPaneFragmentArgs = in.getBundle(BUNDLE_KEY_TWO_PANE_FRAGMENT_ARGS);

            LogHelper.v(TAG, "--- Restore Memento from Bundle: " + m.toString());
            return m;
        }

        @Override
        public String toString() {
            return "Memento{" +
                    "mIsEmbeddedChildOpened=" + mIsEmbeddedChildOpened +
                    ", mTwoPaneMode=" + mTwoPaneMode +
                    ", mTwoPaneFragmentType=" + mTwoPaneFragmentType +
                    ", mTwoPaneFragmentArgs=" + mTwoPaneFragmentArgs +
                    '}';
        }
    }


    /**
     * LifeCycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved pane state comes back; otherwise the defaults are mode 0, type
        // 0, no arguments and no embedded child.
        if (savedInstanceState != null) {

            //  placed for 2-pane-mode
            mMemento = Memento.fromBundle(savedInstanceState);

        } else {
            mMemento = new Memento();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // The tagged secondary fragment is removed before the Memento and the superclass state are
        // written; the Memento still keeps the type and arguments, so setTwoPaneMode can build the
        // pane again from them.
        removeSecondaryFragment();
        mMemento.toBundle(out);
        super.onSaveInstanceState(out);
    }


    /**
     * 2-Pane mode
     */

    public int getTwoPaneMode() {
        return mMemento.mTwoPaneMode;
    }

    /**
     * Only records the screen; nothing is shown until setTwoPaneMode or openStubActivity reads
     * these values.
     */
    public void settleTwoPaneFragment(int embeddedType, @NonNull Bundle fragmentArgs) {
        mMemento.mTwoPaneFragmentType = embeddedType;
        mMemento.mTwoPaneFragmentArgs = fragmentArgs;
    }

    public void setEmbeddedChildOpened(boolean openEmbeddedScreen) {
        mMemento.mIsEmbeddedChildOpened = openEmbeddedScreen;
    }

    /**
     * When two panes are allowed, a non-zero mode builds a fresh fragment from the stored type,
     * and mode 0 removes whatever fragment holds the tag. For example, mode 1 with type 1 creates
     * a ProfileFragment from the stored arguments, makes the container visible and replaces its
     * content under "secondary_fragment_tag". When two panes are not allowed, the mode is forced
     * to 0 instead.
     */
    public void setTwoPaneMode(final int mode) {

        LogHelper.i(TAG, "set two-pane mode");

        FragmentManager fm = getFragmentManager();

        boolean allowed = EmbeddingUtility.isTwoPaneModeAllowed(getResources());
        if (allowed) {
            LogHelper.i(TAG, "Two-pane mode: Search & Other at the same time. Mode: " + mode);

            // Start from the fragment already shown in the secondary container, if any
            Fragment secondFragment = fm.findFragmentByTag("secondary_fragment_tag");

            // A non-zero mode with a type other than 1 or 2 keeps the fragment already found by
            // tag, so mode 1 then puts that same fragment back into the container.
            if (mode != 0) {
                switch (mMemento.mTwoPaneFragmentType) {
                    case 1:
                        secondFragment = ProfileFragment.newInstance(mMemento.mTwoPaneFragmentArgs);
                        AnalyticManager.sendOpenScreenEvent("Profile");
                        break;
                    case 2:
                        secondFragment = ChatFragment.newInstance(null);
                        break;
                }
            }

            // With no fragment found or built, no transaction is made, but the mode is still
            // recorded below.
            if (secondFragment != null) {

                View secondContainer = findViewById(R.id.secondary_container);
                FragmentTransaction transaction = fm.beginTransaction();

                // Only modes 0 and 1 change the UI; any other value commits an empty transaction
                // and is still stored as the mode.
                switch (mode) {
                    case 0: {
                        transaction.remove(secondFragment);
                        // The current layout may have no secondary_container view, hence the null
                        // checks before changing its visibility.
                        if (secondContainer != null) {
                            secondContainer.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1: {
                        if (secondContainer != null) {
                            secondContainer.setVisibility(View.VISIBLE);
                        }
                        transaction.replace(R.id.secondary_container, secondFragment, "secondary_fragment_tag");
                        break;
                    }
                }

                transaction.commit();
            }

            mMemento.mTwoPaneMode = mode;

        } else {
            LogHelper.i(TAG, "two-pane mode is disabled");

            mMemento.mTwoPaneMode = 0;

            // A child that was opened embedded earlier is reopened as its own activity once
            // resources no longer allow two panes; the flag itself stays true.
            if (mMemento.mIsEmbeddedChildOpened) {
                LogHelper.i(TAG, "Embedded child was previously opened in two-pane mode. Open it as pop-up");
                openStubActivity(mMemento.mTwoPaneFragmentType, mMemento.mTwoPaneFragmentArgs);
            }

        }
    }


    /**
     * Screens opening methods. Position: A
     * Here we should implement only moves to other Activities
     * If we are running in two-paned mode, we should implement screen opening in the functions
     * filed in position B: Fragments opening
     */
    public void openStubActivity(int embedded, Bundle args) {

        // Only type 1 (profile) opens anything; other types are ignored, and for type 1 args must
        // be non-null. The id and hit place default to 0 and the theme defaults to
        // R.style.Mamba_Profile. The two-pane flag is written into args in place, and when called
        // from openEmbeddedScreen this is the same Bundle that the Memento holds.
        if (embedded == 1) {
            int anketaId = args.getInt(ProfileFragment.EXTRA_ANKETA_ID, 0);
            int hitPlace = args.getInt("EXTRA_HIT_PLACE_CODE", 0);
            int themeId = args.getInt(ProfileFragment.EXTRA_THEME_ID, R.style.Mamba_Profile);

            args.putBoolean("bundle_key_two_pane_mode", EmbeddingUtility.isTwoPaneModeAllowed(getResources()));

            MambaNavigationUtils.openProfile(this, themeId, anketaId, hitPlace, args, true, false, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The full extras Bundle is passed on as the screen arguments, so the embedded screen
        // receives every extra, the type key included.
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                if (data.containsKey(BF_TWO_PAGE_FRAGMENT)) {
                    int embeddedType = data.getInt(BF_TWO_PAGE_FRAGMENT);
                    openEmbeddedScreen(embeddedType, data);
                }
            }
        }
    }

    public void openEmbeddedScreen(int embeddedType, @NonNull Bundle args) {
        // Remember for memory
        settleTwoPaneFragment(embeddedType, args);

        boolean allowed = EmbeddingUtility.isTwoPaneModeAllowed(getResources());
        if (allowed) {
            // The child flag is set before the pane is shown, so the Memento already holds it if
            // resources later disallow two panes and the child must be reopened as an activity.
            setEmbeddedChildOpened(true);
            setTwoPaneMode(1);
        } else {
            openStubActivity(embeddedType, args);
        }
    }


    /**
     * Screens opening methods. Position: B
     * These functions delegate to the profile fragment shown in the secondary container
     */
    @Nullable
    private ProfileFragment findProfileFragment() {

        // Returns the tagged fragment only when it is a ProfileFragment; isInstance is false for
        // null, so an empty container or a ChatFragment both yield null.
        Class clazz = ProfileFragment.class;
        Fragment secondFragment = getFragmentManager().findFragmentByTag("secondary_fragment_tag");
        if (clazz.isInstance(secondFragment)) {
            return (ProfileFragment) secondFragment;
        }
        return null;
    }


    private void removeSecondaryFragment() {

        String mainActivityName = getClass().getName();
        // Does nothing unless the activity manager reports this concrete activity class as active.
        if (!Injector.getAppComponent().getMambaActivityManager().isActivityActive(mainActivityName)) return;

        FragmentManager mFragmentManager = getFragmentManager();
        Fragment secondFragment = mFragmentManager.findFragmentByTag("secondary_fragment_tag");
        if (secondFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(secondFragment).commit();
        }
    }


    /**
     * This and the other forwarding methods below do nothing when the secondary container holds no
     * ProfileFragment.
     */
    @Override
    public void openPhoto(int photoPosition, int albumId) {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            profileFragment.openPhoto(photoPosition, albumId);
        }
    }

    @Override
    public void openPhotoAlbums() {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            profileFragment.openPhotoAlbums();
        }
    }

    @Override
    public View.OnClickListener getPhotoStubClickListener() {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            return profileFragment.getPhotoStubClickListener();
        }
        // No profile pane, so no listener.
        return null;
    }

    @Override
    public int getCurrentAlbumId() {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            return profileFragment.getCurrentAlbumId();
        }
        // Fallback when no profile pane is shown.
        return -2;
    }

    @Override
    public void onAppear(Snackbar snackbar) {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            profileFragment.onAppear(snackbar);
        }
    }

    @Override
    public void onDisappear(Snackbar snackbar) {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            profileFragment.onDisappear(snackbar);
        }
    }

    @Override
    public boolean couldBeNotified() {
        ProfileFragment profileFragment = findProfileFragment();
        // Returns false without a profile pane, so nothing is notified.
        return (profileFragment != null) && profileFragment.couldBeNotified();
    }

    @Override
    public void onCardClicked(int position) {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            profileFragment.onCardClicked(position);
        }
    }

    @Override
    public int getActualProfileId() {
        ProfileFragment profileFragment = findProfileFragment();
        if (profileFragment != null) {
            return profileFragment.getActualProfileId();
        }
        // -1 when no profile pane is shown.
        return -1;
    }

}

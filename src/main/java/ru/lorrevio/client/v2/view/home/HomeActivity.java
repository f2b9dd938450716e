/*
 * Runs the home screen: a view pager with tabs for the search and encounters pages, a toolbar
 * whose menu changes with the selected page, and an error view with a retry button. The activity
 * acts as a thin view. It forwards page changes, menu clicks, retries, new intents and permission
 * results to its HomeActivityMediator, which calls back into the package-private methods here such
 * as selectPage, updateForPage and the show…State methods. onCreate binds the views before
 * setupViewPager and initToolbar run, because both use the bound fields. The menu items cached by
 * initToolbar are what updateForPage and updateToolbarByFeaturedPhoto later toggle. The nested
 * Screen class builds the intent that opens this activity on a chosen page.
 */
package ru.lorrevio.client.v2.view.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.feature.FeatureRatioFragment;
import ru.lorrevio.client.v2.view.menu.IHasBottomBar;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;
import ru.lorrevio.client.v2.view.menu.bottombar.BottomNavigationView;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class HomeActivity extends BaseActivity<HomeActivityMediator> implements IHasBottomBar {

    private final static String logTag = "HomeActivity";

    /**
     * The mediator gets this value when the launch intent has no EXTRA_PAGE extra, and it then
     * falls back to the last home page saved in session settings.
     */
    public static final int PAGE_UNDEFINED = -1;

    /**
     * Page values double as ViewPager positions. selectPage passes them straight to
     * setCurrentItem, and onPageSelected hands positions back to the mediator as pages.
     */
    public static final int PAGE_SEARCH = 0;
    public static final int PAGE_ENCOUNTERS = 1;

    /**
     * Marker for page int parameters. It has no value list and SOURCE retention, so the compiler
     * discards it and nothing checks the values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Page {
    }

    /**
     * Custom pager whose swiping updateForPage switches on and off through setPagingEnabled.
     */
    @BindView(R.id.pager)
    NonSwipableViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabStrip;

    @BindView(R.id.bottomBar)
    BottomNavigationView mBottomNavigationView;

    @BindView(R.id.page_error_v2)
    View mErrorView;

    @BindView(R.id.error_retry_button)
    Button mErrorRetryButton;

    /**
     * Created in setupViewPager. setFeaturedPhotosAvailable checks it for null, so a mediator call
     * that arrives before setup is ignored.
     */
    private HomeFragmentsPagerAdapter pagerAdapter;

    /**
     * Cached by initToolbar from the inflated menu. updateForPage and updateToolbarByFeaturedPhoto
     * dereference these without checks, so neither may run before initToolbar.
     */
    private MenuItem plusMenuItem;
    private MenuItem featurePhotoMenuItem;
    private TextView featurePhotoLabel;
    private ImageView featurePhotoIcon;

    // Сообщение, которое будет показано в снекбаре при следующем onResume.
    private boolean hasPendingMessage;
    private String  pendingMessage;

    /**
     * Only onResume reads this. It uses it to reselect menu item 2 every time the activity comes
     * back to the foreground.
     */
    private NavigationMenuPresenter menuPresenter;

    @Override
    protected HomeActivityMediator createMediator() {
        return new HomeActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowUtility.logDisplayMetrics(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is needed because view binding looks up views in the
        // content view. It also runs before setupViewPager and initToolbar, since both dereference
        // the bound fields.
        ButterKnife.bind(this);

        setupViewPager();
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A message scheduled while the activity was in the background, for example from an
        // activity result, is shown here once the screen is visible again.
        showPendingMessage();

        // menuPresenter is set only in initMenuPresenter, so that must have run before the first
        // onResume or this throws NullPointerException.
        menuPresenter.selectItem(2);
    }

    private void setupViewPager() {

        // Phones are locked to portrait. Tablets keep whatever orientation the system chooses.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        pagerAdapter = new HomeFragmentsPagerAdapter(this, getFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // destroy and recreate the home fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAnimation(null);
        // Listeners are cleared before setupWithViewPager. The tab strip's own listener and the
        // selection listener below are both added afterwards and kept.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.setAdapter(pagerAdapter);
        mTabStrip.setupWithViewPager(mViewPager);
        // Only selection is acted on. Each selected position goes to the mediator, which stores it
        // as the page, updates the pager and toolbar, and persists it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mMediator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Retry asks the mediator to invalidate the init data. The error view goes away once a
        // later state change shows the pager again.
        mErrorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetry();
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The menu is cleared before inflating, so repeated calls don't duplicate the items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_home);

        // Returns false even for the two handled items. Any other item is ignored here, including
        // the feature photo item, whose clicks go through its action view.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_plus:
                        mMediator.onPlusMenuClick();
                        break;
                    case R.id.action_settings:
                        mMediator.onSettingsMenuClick();
                        break;
                }
                return false;
            }
        });

        plusMenuItem = mToolbar.getMenu().findItem(R.id.action_plus);
        featurePhotoMenuItem = mToolbar.getMenu().findItem(R.id.action_feature_photo);

        // The feature photo item shows a custom view with a label and an icon. Its clicks are
        // handled by a listener on that view itself, which opens the featured photo list.
        featurePhotoMenuItem.setActionView(R.layout.profile_label_photo_item);
        featurePhotoMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.openFeaturePhotoList();
            }
        });

        featurePhotoLabel = (TextView) featurePhotoMenuItem.getActionView().findViewById(R.id.tv_label);
        featurePhotoIcon = (ImageView) featurePhotoMenuItem.getActionView().findViewById(R.id.icon);
    }

    /**
     * setCurrentItem reports no selection when the pager is already on that page, so the toolbar
     * is updated here directly as well. This also prevents a loop: onPageSelected leads back to
     * selectPage, which makes no second selection event.
     */
    void selectPage(@Page int page) {
        mViewPager.setCurrentItem(page, true);
        updateForPage(page);
    }

    void setFeaturedPhotosAvailable(boolean available) {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setHaveFeaturedPhotos(available);
    }

    /**
     * Search shows the plus item and allows swiping. Encounters disables swiping and lets the
     * featured photo decide between the plus item and the photo item. PAGE_UNDEFINED, or any other
     * value, changes nothing.
     */
    void updateForPage(@Page int page) {
        switch (page) {
            case PAGE_SEARCH:
                plusMenuItem.setTitle(R.string.product_anketa_up_title);
                featurePhotoMenuItem.setVisible(false);
                plusMenuItem.setVisible(true);
                mViewPager.setPagingEnabled(true);
                break;
            case PAGE_ENCOUNTERS:
                plusMenuItem.setTitle(R.string.feature_list_title);
                FeaturedPhotos.Photo photo = mMediator.getFeaturedPhoto();
                updateToolbarByFeaturedPhoto(photo);
                mViewPager.setPagingEnabled(false);
                break;
        }
    }

    /**
     * The photo item is shown only when both the photo and its URL are non-null; otherwise the
     * plus item comes back. The label reads done/total impressions, and a done count of zero or
     * less shows as 0. For example, done 12 of 50 gives "12/50", and done -3 of 50 gives "0/50".
     */
    protected void updateToolbarByFeaturedPhoto(@Nullable FeaturedPhotos.Photo photo) {
        final boolean photoAvailable = photo != null && photo.getUrl() != null;
        LogHelper.v(logTag, "Set feature photo: " + (photoAvailable ? photo.getUrl().getSquareUrl() : "NULL"));

        if (!photoAvailable) {
            plusMenuItem.setVisible(true);
            featurePhotoMenuItem.setVisible(false);
        } else {
            final int impressionsDone = photo.getImpressionsDone();
            final String imagePath = photo.getUrl().getSquareUrl();
            final String impressionsValue =
                    (impressionsDone > 0 ? Integer.toString(impressionsDone) : "0")
                            + "/"
                            + photo.getImpressionsTotal();

            plusMenuItem.setVisible(false);
            featurePhotoMenuItem.setVisible(true);
            featurePhotoLabel.setText(impressionsValue);

            // Loads the square image, circle-cropped, into the toolbar icon. SOURCE disk caching
            // stores the original download rather than the transformed bitmap.
            Glide.with(HomeActivity.this)
                    .load(imagePath)
                    .bitmapTransform(ImageTransform.create(HomeActivity.this, ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(featurePhotoIcon);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent lets the mediator open any wrapped target screen, and onRetry then reloads
        // the init data.
        mMediator.onNewIntent(intent);
        mMediator.onRetry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request is handled. An empty result array, which the platform delivers
        // when a request is interrupted, counts as a denial and shows the snackbar that links to
        // app settings.
        if (requestCode == PermissionsManager.REQUEST_LOCATION_PERMISSION) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                mMediator.onLocationPermissionGranted();
            } else {
                // permission denied
                ViewUtility.showSnackbar(this,
                        getString(R.string.open_settings_message),
                        R.string.open_settings_ok,
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsManager.get().intentToAppSettings(HomeActivity.this);
                            }
                        });
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_home;
    }

    @Override
    public NavigationMenuPresenter initMenuPresenter() {
        // The presenter is built with the same mediator as the pager and toolbar, so bottom menu
        // actions reach that one mediator.
        menuPresenter = new NavigationMenuPresenter(this, mMediator);
        return menuPresenter;
    }

    void showSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.realstatus_success_dialog_title)
                .setMessage(R.string.realstatus_success_dialog_description)
                .setPositiveButton(R.string.realstatus_success_dialog_confirm_button, null)
                .create();

        // getButton only returns the button once the dialog is shown, hence the show listener. The
        // positive button is made unselected and unfocusable so it does not start highlighted. Its
        // null listener just dismisses the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setSelected(false);
                b.setFocusable(false);
            }
        });

        dialog.show();
    }

    /**
     * Shown through the fragment manager under a fixed tag. The mediator's ratioDialogShown flag
     * keeps repeated archive results from calling this more than once per photo load.
     */
    public void showRatioDialog(double ratio) {
        final FeatureRatioFragment fragment = FeatureRatioFragment.newInstance(ratio);
        fragment.show(getFragmentManager(), FeatureRatioFragment.TAG);
    }

    /**
     * An IndexOutOfBoundsException thrown during dispatch is logged, and the event is reported as
     * consumed by returning true. The touch is dropped and the activity keeps running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // игнорируем IndexOutOfBoundsException, возникающий при обработке касания
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException exception) {
            LogHelper.e(logTag, "SCROLL: Inconsistent scroll");
        }
        return true;
    }

    /**
     * The message shows on the next onResume, not now. A second call before then replaces the
     * first message.
     */
    void scheduleMessage(String message) {
        this.pendingMessage = message;
        hasPendingMessage = true;
    }

    /**
     * The flag is cleared before the snackbar is shown, so each scheduled message appears only
     * once.
     */
    private void showPendingMessage() {
        if (hasPendingMessage) {
            hasPendingMessage = false;
            ViewUtility.showSnackbar(this, pendingMessage);
        }
    }

    /**
     * Loading and idle look the same here: the pager is visible and the error view hidden. Only
     * the error state swaps them.
     */
    void showLoadingState() {
        mViewPager.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    void showIdleState() {
        mViewPager.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    void showErrorState() {
        mViewPager.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Launch descriptor for this activity. Each constructor captures the target page and launch
     * options, and prepareIntent turns them into the extras and flags that the mediator reads in
     * onMediatorCreate and handleLaunchIntent.
     */
    public static class Screen extends ActivityScreen {

        /**
         * Keys are prefixed with the activity log tag, so EXTRA_PAGE is "HomeActivity_page".
         */
        public static final String EXTRA_IS_REMINDER_JUMP = logTag + "_reminder_jump";
        private static final String EXTRA_FROM_MENU = logTag + "_from_menu";
        public static final String EXTRA_PAGE = logTag + "_page";

        private final int page;
        private final boolean newTask;
        private final boolean skipAnimation;
        private final boolean reminderJump;
        private final Intent wrappedIntent;
        /**
         * Only the constructor that takes fromMenu sets these three fields. Every other
         * constructor leaves them at zero or false.
         */
        private int hitPlaceCode;
        private boolean fromMenu;
        private boolean clearTop;

        public Screen(@Page int page, boolean newTask, boolean skipAnimation, boolean reminderJump, Intent wrappedIntent) {
            this.page = page;
            this.newTask = newTask;
            this.skipAnimation = skipAnimation;
            this.reminderJump = reminderJump;
            this.wrappedIntent = wrappedIntent;
        }

        public Screen(@Page final int page, final boolean newTask, final boolean skipAnimation, boolean reminderJump) {
            this(page, newTask, skipAnimation, reminderJump, null);
        }

        public Screen(@Page final int page, final boolean newTask, final boolean skipAnimation) {
            this(page, newTask, skipAnimation, false);
        }

        /**
         * reminderJump is fixed to false. The wrapped intent is only used when page is
         * PAGE_SEARCH.
         */
        public Screen(int page, boolean newTask, boolean skipAnimation, Intent wrappedIntent) {
            this(page, newTask, skipAnimation, false, wrappedIntent);
        }

        /**
         * newTask is forced to false and no intent is wrapped. fromMenu, hitPlaceCode and clearTop
         * only take effect when page is PAGE_ENCOUNTERS, the one branch of prepareIntent that
         * reads them.
         */
        public Screen(@Page final int page, boolean fromMenu, int hitPlaceCode, boolean skipAnimation, boolean clearTop) {
            this(page, false, skipAnimation);
            this.fromMenu = fromMenu;
            this.hitPlaceCode = hitPlaceCode;
            this.clearTop = clearTop;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return HomeActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // The page extra and the no-animation flag apply to every page. Everything after the
            // switch depends on the page.
            intent.putExtra(EXTRA_PAGE, page);

            if (skipAnimation) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }

            switch (page) {
                case PAGE_SEARCH:
                    // The reminder flag is always written for search. With a wrapped intent, this
                    // launch is marked as a first-level screen and the wrapped intent is embedded
                    // in it. The mediator's handleLaunchIntent looks for such a target and starts
                    // it.
                    intent.putExtra(EXTRA_IS_REMINDER_JUMP, reminderJump);

                    if (newTask) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    if (wrappedIntent != null) {
                        MambaNavigationUtils.markFirstLevelScreen(intent);
                        MambaNavigationUtils.wrapIntentIntoProxy(wrappedIntent, intent);
                    }

                    break;
                case PAGE_ENCOUNTERS:
                    // fromMenu and hitPlaceCode are written even when still at their defaults of
                    // false and 0.
                    intent.putExtra(EXTRA_FROM_MENU, fromMenu);
                    intent.putExtra("EXTRA_HIT_PLACE_CODE", hitPlaceCode);

                    if (clearTop) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    break;
            }
        }

        public int getPage() {
            return page;
        }
    }
}

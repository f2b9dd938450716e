/*
 * Drives the home screen: it picks the starting page, loads featured photos, keeps the toolbar,
 * pager and error view in step, and routes menu clicks, activity results and launch intents. On
 * creation it restores the Memento from saved state, or reads the page from the launch intent and
 * falls back to the last page in session settings. initData stores the data adapter and requests
 * the featured photos. That callback keeps the photos, archives inactive ones, notifies the
 * encounters page and completes init through the adapter. representInitData then applies the page
 * and sets state 2, while representInitError sets state -1. showResult turns the state into a view
 * state, both on start and on every change made while the view is not stopped.
 */
package ru.lorrevio.client.v2.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.controlles.profile.AddPhotoPromoController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;
import ru.lorrevio.client.v2.network.api.data.IRatingFeaturedRatio;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivity;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

public class HomeActivityMediator extends ActivityGcmMediator<HomeActivity>
        implements ActivityMediator.FirstLevelScreen, ViewMediator.Representer {
    private final static String logTag = "HomeActivityMediator";

    /**
     * Injected in injectDependencies. onMediatorDestroy unbinds and nulls the horoscope and
     * feature photo controllers, so those must not be used after destroy.
     */
    @Inject
    HoroscopeController horoscopeController;

    /**
     * Created lazily, either when a launch intent has no wrapped target or in onMediatorDestroy,
     * whose get() call creates it only to unbind it.
     */
    @Inject
    Lazy<AddPhotoPromoController> addPhotoPromoController;

    @Inject
    FeaturePhotoController featurePhotoController;

    @Inject
    IAccountGateway accountGateway;

    @Inject
    ISessionSettingsGateway sessionSettings;

    @Inject
    InitializationController initializationController;

    @Inject
    GeoLocationController geoLocationController;

    /**
     * Set by initData. The featured photo callback, onRetry and several activity results
     * dereference it, so all of them depend on initData having run first.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * showResult maps -1 to error, 0 to loading, and 1 or 2 to idle. The field starts at 0, so the
     * first showResult shows loading.
     */
    private int state;

    /**
     * Lets the ratio dialog appear at most once per non-empty featured photo result. The flag is
     * reset each time such a result arrives.
     */
    private boolean ratioDialogShown;

    /**
     * The last non-empty list received. representInitData runs inactive-photo archiving over it
     * again.
     */
    private List<FeaturedPhotos.Photo> featuredPhotos = new ArrayList<>();

    /**
     * Holds the page and the first featured photo, the only state saved across activity
     * recreation.
     */
    private Memento memento = new Memento();
    private Callbacks.ObjectCallback<IFeaturedPhotos> featuredPhotosCallback
            = new Callbacks.ObjectCallback<IFeaturedPhotos>() {
        @Override
        public void onObjectReceived(IFeaturedPhotos featuredPhotos) {
            // When the view is gone, the result is dropped and init is not completed through the
            // adapter.
            if (mView == null) {
                return;
            }
            LogHelper.v(logTag, "Featured photo showcase collection received. There is any promotions: " + !featuredPhotos.isEmpty());

            // An empty result leaves the stored photos and the memento untouched. A non-empty one
            // replaces the list, makes its first photo the toolbar's featured photo, and archives
            // any inactive photos.
            if (!featuredPhotos.isEmpty()) {
                ratioDialogShown = false;
                HomeActivityMediator.this.featuredPhotos.clear();
                HomeActivityMediator.this.featuredPhotos.addAll(featuredPhotos.getPhotos());

                memento.featuredPhoto = featuredPhotos.getPhotos().get(0);

                archiveInactivePhotos(featuredPhotos.getPhotos());
            }

            LogHelper.v(logTag, "Notify Encounters showcase. Showcase visible: " + featuredPhotos.isEmpty());
            final Bundle args = new Bundle();
            // The encounters page gets true when there are no featured photos. The log above
            // describes that case as the showcase being visible.
            args.putBoolean("encounters.args.featured.photos", featuredPhotos.isEmpty());
            notifyDataUpdate(
                    EventConfig.ENCOUNTERS,
                    EventConfig.UPDATE,
                    args
            );

            // complete init data
            dataAdapter.onDataInitComplete();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            // The toolbar falls back to the plus item, and init is reported as failed with -1,
            // which representInitError ignores.
            if (mView != null) {
                mView.updateToolbarByFeaturedPhoto(null);
            }

            // handle data init error
            dataAdapter.onDataInitError(-1);
        }
    };

    @Override
    public void injectDependencies(InitializationComponent component) {
        component.inject(this);

        // Runs after inject because horoscopeController and sessionSettings are only set by that
        // call.
        horoscopeController.updateAvailability(this, sessionSettings);
    }

    @Override
    public IInitializationController getInitializationController() {
        return initializationController;
    }

    @Override
    protected void onMediatorCreate() {
        super.onMediatorCreate();

        // The reminder flag is read even when state is restored, so a recreated activity started
        // from a reminder marks it as processed again.
        boolean isReminderJump = mView.getIntent().getBooleanExtra(HomeActivity.Screen.EXTRA_IS_REMINDER_JUMP, false);

        // Saved state takes priority over the intent. Without it, a missing page extra
        // (PAGE_UNDEFINED) falls back to the last home page from session settings.
        if (mSavedInstanceState != null) {
            memento = Memento.restore(mSavedInstanceState);
        } else {
            memento.page = mView.getIntent().getIntExtra(HomeActivity.Screen.EXTRA_PAGE, HomeActivity.PAGE_UNDEFINED);

            if (memento.page == HomeActivity.PAGE_UNDEFINED) {
                memento.page = sessionSettings.getLastHomePage();
            }
        }

        horoscopeController.updateAvailability(this, sessionSettings);

        if (isReminderJump) {
            sessionSettings.setReminderNotificationWasProcessed(true);
        }
    }

    @Override
    protected void onMediatorStart() {
        registerGcm();
        // Shows the current state first, which is loading (0) on a fresh start, and then processes
        // the launch intent.
        showResult();

        handleLaunchIntent(mView.getIntent());
    }

    /**
     * Called from HomeActivity.onNewIntent, which calls onRetry right after this.
     */
    protected void onNewIntent(Intent intent) {
        handleLaunchIntent(intent);
    }

    @Override
    protected void onMediatorDestroy() {
        super.onMediatorDestroy();

        // get() creates the promo controller if it was never used, just to unbind it. The other
        // two controllers are nulled after unbinding, so a second destroy skips them.
        final AddPhotoPromoController promo = addPhotoPromoController.get();

        if (promo != null) {
            promo.unbind(this);
        }

        if (horoscopeController != null) {
            horoscopeController.unbind(this);
            horoscopeController = null;
        }

        if (featurePhotoController != null) {
            featurePhotoController.unbind(this);
            featurePhotoController = null;
        }
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        memento.saveState(outState);
        super.onSaveViewState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RejectContentActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    onRetry();
                }
                break;
            case ProfileActivityStub.REQUEST_CODE:
                // A returned profile id belonging to the user reopens the profile, checked against
                // whether an authorized profile exists. A missing id is read as -1.
                if (data != null) {
                    if (ProfileUtils.isSelfProfile(
                            data.getIntExtra(
                                    "bundle_key_navigation_profile_id",
                                    -1
                            )
                    )) {
                        MambaNavigationUtils.openProfileWithCheckProfileAndMode(
                                mView,
                                accountGateway.hasAuthorizedProfile()
                        );
                    }
                }
                break;
            case GetUpActivity.REQUEST_CODE:
                LogHelper.i(logTag, "Result from Get Up Showcase");
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The message comes from a bundle extra stored under the same key as the
                        // message inside it. It is scheduled rather than shown, so it appears on
                        // HomeActivity's next onResume.
                        Bundle bundle = data.getBundleExtra("out_bundleKey_message");

                        if (bundle != null) {
                            String message = bundle.getString("out_bundleKey_message", "");
                            LogHelper.writeShackbarMessage(logTag, message);
                            mView.scheduleMessage(message);
                        }
                    }
                }
                break;
            // Request code 1019 reloads init data only when the result is RESULT_OK.
            case 1019:
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.i(logTag, "Result from Email Real Status Confirm");
                    onRetry();
                }
                break;
            case VerificationActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.i(logTag, "Result from Real Status Confirm");
                    // The reload starts before the success dialog, and both follow the same OK
                    // result.
                    onRetry();
                    mView.showSuccessDialog();
                }
                break;
            // The following results reload init data regardless of result code.
            case ShowcaseActivity.REQUEST_CODE_VIP:
                LogHelper.i(logTag, "Result from Vip Showcase");
                dataAdapter.invalidateInitData();
                break;
            case FeaturePhotoListActivity.REQUEST_CODE:
                dataAdapter.invalidateInitData();
                break;
            case FeaturePhotoShowcaseActivity.REQUEST_CODE:
                LogHelper.i(getLogTag(), "Feature photo was bought. Invalidating...");
                dataAdapter.invalidateInitData();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;

        // The request's callback completes init through the adapter, so the adapter is stored
        // before the request starts.
        featurePhotoController.getFeaturedPhotos(this, featuredPhotosCallback);
    }

    @Override
    public void representInitData() {
        // Runs once init data is ready. It selects the saved page, runs archiving over the stored
        // photo list again, and moves to state 2, which shows the idle view.
        applyHomePage(memento.page);
        archiveInactivePhotos(featuredPhotos);
        changeState(2);
    }

    @Override
    public void representInitError(int stubState) {
        // The stub state passed in is ignored, and any init error switches to the error view.
        changeState(-1);
    }

    /**
     * The single path for page changes, whether from init or a pager swipe. It stores the page,
     * moves the pager and toolbar, tells the adapter whether a featured photo is known, and
     * persists the page for later launches that have no page extra.
     */
    private void applyHomePage(@HomeActivity.Page int page) {
        memento.page = page;
        mView.selectPage(page);
        mView.setFeaturedPhotosAvailable(memento.hasFeaturedPhoto());
        sessionSettings.setLastHomePage(page);
    }

    private void archiveFeaturedPhoto(long photoId) {
        featurePhotoController.archiveFeaturedPhoto(
                this,
                photoId,
                ratioArchiveCallback()
        );
    }

    /**
     * Each archive request gets a new callback, but they share ratioDialogShown. With several
     * inactive photos, only the first successful archive shows a ratio dialog. Any failed archive
     * switches the whole screen to the error state.
     */
    private Callbacks.ObjectCallback<IRatingFeaturedRatio> ratioArchiveCallback() {
        return new Callbacks.ObjectCallback<IRatingFeaturedRatio>() {

            @Override
            public void onObjectReceived(IRatingFeaturedRatio featuredRatio) {
                onRatioArchived(featuredRatio);
            }

            public void onRatioArchived(IRatingFeaturedRatio featuredRatio) {
                LogHelper.v(logTag, "Archived featured photo successfully");

                if (!ratioDialogShown) {
                    mView.showRatioDialog(featuredRatio.getRatio());
                    ratioDialogShown = true;
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                changeState(-1);
                LogHelper.v(logTag, "Failed to Archive featured photo");
            }
        };
    }

    private void archiveInactivePhotos(List<FeaturedPhotos.Photo> photos) {
        for (FeaturedPhotos.Photo photo : photos) {
            // The status is compared ignoring case, so "Inactive" and "INACTIVE" both match. Each
            // match sends its own archive request.
            if (photo.getStatus().equalsIgnoreCase("inactive")) {
                archiveFeaturedPhoto(photo.getId());
            }
        }
    }

    protected void changeState(int state) {
        this.state = state;
        LogHelper.v(getLogTag(), "Change state to: " + state);
        // While the view is stopped the state is only stored, and onMediatorStart shows it later
        // through showResult.
        if (!mViewStopped) {
            showResult();
        }
    }

    protected void showResult() {
        LogHelper.v(getLogTag(), "Show results: " + state);

        if (mView != null) {
            // State values outside -1 to 2 leave the views unchanged.
            switch (state) {
                case -1: {
                    LogHelper.v(getLogTag(), "Show error state as result");
                    mView.showErrorState();
                    break;
                }
                case 0: {
                    LogHelper.v(getLogTag(), "Show loading state as result");
                    mView.showLoadingState();
                    break;
                }
                case 1:
                case 2: {
                    LogHelper.v(getLogTag(), "Show idle state as result");
                    mView.showIdleState();
                    break;
                }
            }
        }
    }

    void onPlusMenuClick() {
        // On search this opens the get-up showcase. On encounters it sends an open event for the
        // showcase. Any other page value does nothing.
        switch (memento.page) {
            case HomeActivity.PAGE_SEARCH: {
                MambaNavigationUtils.openGetUpShowcase(mView, ThemeUtility.getGetUpThemeByThemeType(ThemeUtility.THEME_BLUE), true);
                break;
            }
            case HomeActivity.PAGE_ENCOUNTERS: {
                notifyNavigation(EventConfig.SHOWCASE, EventConfig.OPEN);
                break;
            }
        }
    }

    void onSettingsMenuClick() {
        // Sends an open event for the section of the current page. Pages other than search and
        // encounters are ignored.
        switch (memento.page) {
            case HomeActivity.PAGE_SEARCH: {
                notifyNavigation(EventConfig.SEARCH, EventConfig.OPEN);
                break;
            }
            case HomeActivity.PAGE_ENCOUNTERS: {
                notifyNavigation(EventConfig.ENCOUNTERS, EventConfig.OPEN);
                break;
            }
        }
    }

    void openFeaturePhotoList() {
        final int theme = ThemeUtility.getFeatureListThemeByThemeType(ThemeUtility.THEME_BLUE);
        Intent intent = FeaturePhotoListActivity.getIntent(mView, theme);
        // Started with the list's request code, so returning from it invalidates the init data in
        // onActivityResult whatever the result.
        mView.startActivityForResult(intent, FeaturePhotoListActivity.REQUEST_CODE);
    }

    /**
     * Reached only after location permission is granted, as seen by
     * HomeActivity.onRequestPermissionsResult.
     */
    void onLocationPermissionGranted() {
        // allow startup service
        geoLocationController.startPeriodicLocationService(getActivityContext());
    }

    protected void onRetry() {
        LogHelper.i(logTag, "Activity retry...");
        // Uses the adapter stored by initData, so a retry before initData has run would
        // dereference null.
        dataAdapter.invalidateInitData();
    }

    private void handleLaunchIntent(Intent intent) {
        // A launch intent carrying a target screen opens that screen. The target is first removed
        // and the cleaned intent stored on the activity, so a later onMediatorStart reading
        // getIntent does not open it again. The add-photo promo is only considered when there is
        // no target.
        Intent screenIntent = MambaNavigationUtils.getTargetIntent(intent);

        if (screenIntent != null) {
            MambaNavigationUtils.removeTargetFromIntent(intent);
            mView.setIntent(intent);
            MambaNavigationUtils.startActivity(mView, screenIntent);
        } else {
            addPhotoPromoController.get().requestPhotoDialogRecommendation(
                    this,
                    new AddPhotoPromoController.Callback() {
                        @Override
                        public void onNotifyRecommended() {
                            MambaNavigationUtils.openAddPhotoPromoActivity(mView);
                        }
                    }
            );
        }
    }

    void onPageSelected(int pageIndex) {
        // Pager positions are used directly as page constants.
        applyHomePage(pageIndex);
    }

    FeaturedPhotos.Photo getFeaturedPhoto() {
        return memento.featuredPhoto;
    }

    /**
     * page starts at 0, the search page, until onMediatorCreate sets it. restore reads 0 when the
     * page key is absent and null when no photo was saved.
     */
    static class Memento {

        private FeaturedPhotos.Photo featuredPhoto;

        private int page = 0;

        private Memento() {
        }

        void saveState(@NonNull Bundle outState) {
            outState.putParcelable("bundle_key_feature_photo", featuredPhoto);
            outState.putInt("bundle_key_page", page);
        }

        static Memento restore(@NonNull Bundle inState) {
            final Memento memento = new Memento();

            memento.featuredPhoto = (FeaturedPhotos.Photo) inState.getParcelable("bundle_key_feature_photo");
            memento.page          = inState.getInt("bundle_key_page");

            return memento;
        }

        boolean hasFeaturedPhoto() {
            return featuredPhoto != null;
        }
    }
}

/*
 * Drives a visitors list screen. It loads pages of hit list entries for the "month" period from
 * the visitors controller, twenty at a time, and feeds them into a list adapter that mixes in
 * promo and ad items. It routes item clicks to profiles, chat, VIP showcases or photo upload.
 * Paging state lives in offset, replaceData, loadingMore and firstLoad: onMediatorStart,
 * onRefresh, onMoreLoad and push broadcasts set these fields before each request, and the shared
 * callback reads them when a page or an error arrives. Promo options are requested once on create
 * and choose an injection strategy, which is handed to the adapter whenever both exist. The push
 * receiver registered in onMediatorStart is unregistered in onMediatorStop.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v6.HitListStatTotals;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.PhotoUploadUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.AdsRegistry;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IHitList;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.ad.VisitorsListAdRenderer;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.profile.ProfileFragment;
import ru.lorrevio.client.v2.view.promo.AdsPromoStrategy;
import ru.lorrevio.client.v2.view.promo.OnlyPromoStrategy;
import ru.lorrevio.client.v2.view.promo.PromoBuilder;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.visitors.adapters.VisitorsListAdapter;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.VisitorWrapper;

public class VisitorsFragmentMediator extends FragmentMediator<VisitorsFragment> implements VisitorsFragmentListener {
    private static final String TAG = "VisitorsFragmentMediator";
    @Inject
    VisitorsController visitorsController;
    @Inject
    PromoController promoController;
    @Inject
    IAccountGateway accountGateway;
    private PhotoLoader photoLoader;
    private int viewState = (-1); // -1 - init, 0 - loading, 1 - content, 2 - error
    /**
     * While true, every onMediatorStart reloads from offset 0. It is cleared only when a page
     * arrives, and set again by resetState and openPhotolineShowcase.
     */
    private boolean firstLoad = true;
    /**
     * When true, the next page that arrives replaces the adapter contents; when false, it is
     * appended. The start, refresh and push-reload paths set it, and onMoreLoad clears it.
     */
    private boolean replaceData;
    /**
     * True while a hit list request is in flight, and onMoreLoad drops scroll-triggered calls
     * while it is set. It is cleared on error, or when a page arrives while the view is attached.
     */
    private boolean loadingMore = false;
    private VisitorsListAdapter adapter;
    /**
     * Offset of the first item in the most recently requested page. It moves in steps of 20, and
     * the paging check in onHitListReceived compares it with the period total.
     */
    private int offset = 0;
    /**
     * For any non-null broadcast matching the filter, it zeroes the stored new-visitor count and
     * reloads the first page, replacing the list contents.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                resetNewVisitorsCount();
                LogHelper.i(TAG, "Update data after push");
                reloadFirstPage();
            }
        }
    };


    /**
     * Stays null until the promo controller answers. The promo factory, the invitation click and
     * the strategy choice all depend on it.
     */
    private PromoController.PromoOptions promoOptions;
    /**
     * Set in onPromoOptionsLoaded. It reaches the adapter either when the adapter is built or when
     * options arrive later, whichever happens second.
     */
    private PromoItemsProvider.PromoInjectionStrategy promoStrategy = null;
    /**
     * Set from an activity result and held until onFragmentResume shows it as a snackbar and
     * clears it.
     */
    private boolean hasPendingMessage;
    private String pendingMessage;

    @Override
    public void onMediatorCreate() {
        // Injection must run first, because loadPromoOptions calls the injected promoController.
        Injector.getAppComponent().inject(this);
        loadPromoOptions();
        // The loader receives this mediator and the logging callback. startMainPhotoUpload later
        // starts its main-photo flow.
        photoLoader = new PhotoLoader(this, photoUploadCallback);
    }

    @Override
    public void onMediatorDestroy() {
        // Drops every ad that createSocialAd registered under the "Visitors" group.
        AdsRegistry.clearGroup("Visitors");
        promoStrategy = null;
        if (visitorsController != null) {
            visitorsController.unbind(this);
            visitorsController = null;
        }
        if (null != promoController) {
            promoController.unbind(this);
            promoController = null;
        }
    }

    /**
     * Mediator can listen events here
     */
    @Override
    protected void onMediatorStart() {
        // Paired with the unregister in onMediatorStop through unregisterPushReceiver.
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(pushReceiver, VisitorsActivityMediator.GCM_FILTER);
        // Only this path shows the loading state before a request; onRefresh and onMoreLoad
        // request without changing the view state.
        if (firstLoad) {
            offset = 0;
            replaceData = true;
            setViewState(0);
            loadHitList(20, offset);
        }
    }

    /**
     * Mediator can't listen events here
     */
    @Override
    protected void onMediatorStop() {
        unregisterPushReceiver();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resetNewVisitorsCount();
        if (hasPendingMessage) {
            showPendingMessage();
            clearPendingMessage();
        }
    }

    private void setPendingMessage(String message) {
        this.pendingMessage = message;
        this.hasPendingMessage = true;
    }

    private void clearPendingMessage() {
        this.hasPendingMessage = false;
        this.pendingMessage = null;
    }

    private void showPendingMessage() {
        if (!TextUtils.isEmpty(pendingMessage)) {
            ViewUtility.showSnackbar(mView.getActivity(), pendingMessage);
        }
    }

    /**
     * Used by the push receiver: it restarts paging at zero and replaces the list, without showing
     * the loading state.
     */
    private void reloadFirstPage() {
        replaceData = true;
        offset = 0;
        loadHitList(20, offset);
    }

    /**
     * The parameter named count carries the offset of the first item to fetch. Each call marks a
     * request in flight and builds a fresh callback.
     */
    private void loadHitList(int limit, int count) {
        loadingMore = true;
        visitorsController.getHitList(this, "month", limit, count, true, createHitListCallback());
    }

    @Override
    public void onMoreLoad() {
        replaceData = false;
        if (loadingMore) {
            LogHelper.d(TAG, "Load More: Consumed until data loaded");
            return;
        }
        LogHelper.v(TAG, "onMoreLoad");
        // Example: after the first page (offset 0), a scroll moves offset to 20 and requests 20
        // items starting at 20.
        offset += 20;
        loadHitList(20, offset);
    }

    @Override
    public void onRefresh() {
        // It does not check loadingMore, so a refresh always issues a new request starting from
        // offset 0.
        offset = 0;
        replaceData = true;
        loadHitList(20, offset);
    }

    private void setViewState(int state) {
        setViewStateWithArgs(state, null);
    }

    private void setViewStateWithArgs(int state, Bundle args) {
        viewState = state;
        applyViewState(args);
    }

    /**
     * Does nothing while the view is detached. A state of -1, or any value outside 0 to 2, leaves
     * the view as it is.
     */
    private void applyViewState(@Nullable Bundle fragmentArgs) {
        if (mView != null) {
            switch (viewState) {
                case 0:
                    mView.showLoadingState();
                    break;
                case 1:
                    mView.showContentState();
                    break;
                case 2:
                    mView.showErrorState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called lazily from onHitListReceived on the first non-empty page. It wires the promo
     * factory, the ad renderer, the promo click listener and the two callbacks below into a new
     * adapter.
     */
    protected VisitorsListAdapter getVisitorsAdapter() {
        VisitorsListAdapter adapter = new VisitorsListAdapter(
                mView.getActivity(),
                promoItemsFactory,
                new VisitorsListAdRenderer(),
                promoClickListener,
                accountGateway);

        adapter.setOnMoreLoadingListener(new BaseRecycleAdapter.OnMoreLoadingListener() {
            @Override
            public void onMoreLoading() {
                VisitorsFragmentMediator.this.onMoreLoad();
            }
        });

        adapter.setOnHitItemClickedListener(new VisitorsListAdapter.OnHitItemClickedListener() {
            @Override
            public void onProfileClick(int viewId, VisitorWrapper hitItem) {
                // The tapped visitor is marked selected in the adapter before the navigation
                // decision runs.
                VisitorsFragmentMediator.this.adapter.selectVisitor(hitItem);
                onHitProfileClick(hitItem.getHitItem().getUser(), hitItem.getHitType());
            }
        });

        if (null != promoStrategy) {
            adapter.setPromoInjectionStrategy(promoStrategy);
        }
        return adapter;
    }

    private void onAdClick(final IAd iAd) {
        final int themeType = ThemeUtility.getThemeTypeByContactsTheme(mView.getThemeResourceId());
        // A native ad opens a dialog keyed by the tag that createSocialAd stored from AdsRegistry.
        // Promo ads are dispatched by promo type, and any other ad type does nothing.
        if (AdType.NATIVE == iAd.getType()) {
            mView.showAdDialog(((NativeAd) iAd).getTag());
            return;
        }

        if (AdType.PROMO == iAd.getType()) {
            final IPromoAd promoAd = (IPromoAd) iAd;

            switch (promoAd.getPromoType()) {
                case PROMO_TYPE_BUY_VIP_STATUS:
                    MambaNavigationUtils.openVipShowcase(mView, 9, true);
                    AnalyticManager.sendOpenShowcaseEvent("vip", "Hitlist");
                    break;
                case PROMO_TYPE_FEATURE_PHOTO:
                    MambaNavigationUtils.openFeaturePhotoShowcase(mView, ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(themeType));
                    break;
                case PROMO_TYPE_ADD_PHOTO:
                    // This path starts the upload flow without the camera and storage check that
                    // uploadPhoto performs.
                    startMainPhotoUpload();
                    AnalyticManager.sendPhotoloadMethodList("Hitlist");
                    break;
                case PROMO_TYPE_GET_UP:
                    MambaNavigationUtils.openGetUpShowcase(mView, ThemeUtility.getGetUpThemeByThemeType(themeType), true);
                    break;
                case PROMO_TYPE_INVITATION:
                    // The invitation opens only after promo options have loaded; before that, the
                    // click does nothing.
                    if (null != promoOptions) {
                        MambaNavigationUtils.openInvitation(mView.getActivity(), promoOptions.getInvitationMessage(), themeType, 10023);
                    }
                    break;
                case PROMO_TYPE_RIDE_ON_PHOTOLINE:
                    MambaNavigationUtils.openPhotolineShowcase(mView, ThemeUtility.getRideOnPhotolineThemeByThemeType(themeType));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both outcomes of a request flow into this mediator's handlers, which read the shared paging
     * fields at the time the response arrives.
     */
    private Callbacks.ObjectCallback<IHitList> createHitListCallback() {
        return new Callbacks.ObjectCallback<IHitList>() {
            @Override
            public void onObjectReceived(IHitList result) {
                receiveHitList(result);
            }

            public void receiveHitList(IHitList hitList) {
                onHitListReceived(hitList);
            }

            @Override
            public void onError(ProcessErrorInfo error) {
                onHitListError();
            }
        };
    }


    /**
     * Shows the error state, then resetState sets firstLoad so the next onMediatorStart reloads
     * from zero. viewState becomes -1 without being applied, so the error screen stays visible.
     */
    private void onHitListError() {
        loadingMore = false;
        setViewState(2);
        resetState();
    }

    private void onHitListReceived(IHitList hitListResult) {

        // The update event is sent before the view check, so it fires even when the view has gone.
        notifyDataUpdate(EventConfig.VISITORS, EventConfig.SOURCE_CHANGE);

        if (mView == null) {
            return;
        }
        loadingMore = false;
        firstLoad = false;
        // An empty page shows a stub chosen by whether the account has an avatar, and the adapter
        // is left untouched.
        if (hitListResult.getHitListItems().isEmpty()) {
            showEmptyState();
        } else {
            // The total comes from the period the server reports, not from the "month" string sent
            // in the request.
            final int total = getPeriodTotal(hitListResult.getPeriod(), hitListResult.getHitListStatTotals());
            if (adapter == null) {
                adapter = getVisitorsAdapter();
                mView.setAdapter(adapter);
            }
            adapter.addHitLists(hitListResult.getHitListItems(), replaceData);
            // Example: with offset 20 and total 45, 40 < 45 keeps more-loading on. With total 40,
            // 40 < 40 is false and paging stops.
            adapter.setIsLoadingMore((offset + 20) < total);
            setViewState(1);
        }

    }

    private void showEmptyState() {
        if (accountGateway.hasAvatar()) {
            mView.showEmptyStub();
        } else {
            mView.showNoPhotoStub();
        }
    }

    /**
     * Maps period strings to tab title resources. getType throws for any string outside day, week
     * and month, so getPeriodTotal fails on an unknown period.
     */
    public enum PeriodType {
        DAY("day", R.string.day_tab_title),
        WEEK("week", R.string.week_tab_title),
        MONTH("month", R.string.month_tab_title);

        private String typeValue;
        private int textId;

        PeriodType(String value, int textId) {
            this.typeValue = value;
            this.textId = textId;
        }

        public static PeriodType getType(String value) {
            for (PeriodType type : PeriodType.values()) {
                if (type.getTypeValue().equals(value)) {
                    return type;
                }
            }
            throw new RuntimeException("unknown type");
        }

        public String getTypeValue() {
            return typeValue;
        }

        public int getTextId() {
            return textId;
        }
    }

    /**
     * Example: a period of "week" returns totals.getWeek(). Every enum value has a case, so the
     * initial 0 is always overwritten.
     */
    private int getPeriodTotal(String period, HitListStatTotals totals) {
        PeriodType type = PeriodType.getType(period);

        int total = 0;
        switch (type) {
            case DAY:
                total = totals.getDay();
                break;
            case WEEK:
                total = totals.getWeek();
                break;
            case MONTH:
                total = totals.getMonth();
                break;
        }

        return total;
    }

    /**
     * An invisible profile leads to VIP settings for VIP accounts and to the VIP showcase
     * otherwise. Like and featured-like open the profile for VIP, or else a choice dialog.
     * Favorites open chat for VIP, or else a showcase. Every other hit type, including unknown
     * strings mapped to OTHER, opens the profile.
     */
    public void onHitProfileClick(IProfile profile, String hitTypeParam) {
        final boolean hasVip = accountGateway.hasVip();
        final HitType hitType = HitType.getType(hitTypeParam);

        if (profile.isInvisible()) {
            if (hasVip) {
                openVipSettingsScreen();
            } else {
                openVipPromo();
            }
        } else {
            switch (hitType) {
                case LIKE:
                case FEATURE_LIKE:
                    if (hasVip) {
                        openProfile(profile);
                    } else {
                        showLikeDialog();
                    }
                    break;
                case FAVORITE:
                    if (hasVip) {
                        openChat(profile);
                    } else {
                        openFavoriteVipShowcase();
                    }
                    break;
                default:
                    openProfile(profile);
                    break;
            }
        }

    }

    private void openVipSettingsScreen() {
        MambaNavigationUtils.openVipSettings(mView);
    }

    /**
     * Each option dismisses the dialog before navigating. The positive button uses the cancel
     * label with no listener, so it only closes the dialog.
     */
    private void showLikeDialog() {
        final LayoutInflater inflater = LayoutInflater.from(mView.getActivity());
        final View layout = inflater.inflate(R.layout.visitors_hit_dialog, null, false);

        final AlertDialog alertDialog = new AlertDialog.Builder(mView.getActivity())
                .setTitle(R.string.visitors_like_dialog_title)
                .setView(layout)
                .setPositiveButton(R.string.cancel, null)
                .create();


        layout.findViewById(R.id.radio_btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                openVipPromo();
            }
        });


        layout.findViewById(R.id.radio_btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                openEncounters();
            }
        });


        alertDialog.show();
    }

    void openPhotolineShowcase() {
        // Reload the list on the next start.
        firstLoad = true;
        // The theme is derived from the visitors theme, while onAdClick derives its theme from the
        // contacts theme.
        final int theme = ThemeUtility.getThemeTypeByVisitorsTheme(mView.getThemeResourceId());
        final int photolineTheme = ThemeUtility.getRideOnPhotolineThemeByThemeType(theme);
        MambaNavigationUtils.openPhotolineShowcase(mView, photolineTheme);
    }

    private void openVipPromo() {
        MambaNavigationUtils.openVipShowcase(mView, 6, false);
        AnalyticManager.sendOpenShowcaseEvent("vip", "Hitlist");
    }

    private void openEncounters() {
        MambaNavigationUtils.openEncounters(mView.getActivity(), 7, false);
    }

    private void openChat(IProfile profile) {
        if (null != profile) {
            final int themeType = ThemeUtility.getThemeTypeByEncountersTheme(mView.getThemeResourceId());
            MambaNavigationUtils.openChat(mView, profile.getUserId(), themeType);
        }
    }

    private void openProfile(IProfile profile) {
        // A user id of 0 means there is nothing to open, so the call returns without navigating.
        if (profile.getUserId() == 0) {
            return;
        }

        final int theme = ThemeUtility.getMainThemeByThemeType(ThemeUtility.getThemeTypeByVisitorsTheme(mView.getThemeResourceId()));

        // Profile arguments: the user id, the derived main theme, embedded mode and the hit place
        // code. The same theme and id are also passed directly to openProfile.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt(ProfileFragment.EXTRA_ANKETA_ID, profile.getUserId());
        fragmentArgs.putInt(ProfileFragment.EXTRA_THEME_ID, theme);
        fragmentArgs.putBoolean(ProfileFragment.EXTRA_IS_EMBEDDED, true);
        fragmentArgs.putInt("EXTRA_HIT_PLACE_CODE", 7);
        MambaNavigationUtils.openProfile(mView.getActivity(), theme, profile.getUserId(),
                7, fragmentArgs, true,
                false, false);
    }

    private void openFavoriteVipShowcase() {
        MambaNavigationUtils.openVipShowcase(mView, 13, true);
    }

    /**
     * Stops with an alert when neither a camera nor external storage is available; otherwise it
     * logs the method list event and starts the upload.
     */
    void uploadPhoto() {
        if (!checkCameraAvailable()) {
            return;
        }
        AnalyticManager.sendPhotoloadMethodList("Hitlist");
        startMainPhotoUpload();
    }

    /**
     * When the view or its activity is already gone, the receiver is not unregistered and only a
     * warning is logged.
     */
    void unregisterPushReceiver() {
        if (mView != null && mView.getActivity() != null) {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(pushReceiver);
        } else {
            LogHelper.w(TAG, "Can't unregister GcmReceiver. View is null!");
        }
    }

    private void startMainPhotoUpload() {
        photoLoader.startUploadMainPhotoFlow();
    }

    private void resetNewVisitorsCount() {
        accountGateway.setNewVisitorsCount(0);
    }

    private boolean checkCameraAvailable() {
        // The check fails only when both the camera and external storage are missing; either one
        // alone lets the upload proceed.
        if (!PhotoUploadUtils.hasCamera(mView.getActivity()) &&
                !PhotoUploadUtils.isExternalStorageAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity(), R.style.MambaAlertDialogStyle);
            builder.setTitle(R.string.attention_label);
            builder.setMessage(R.string.sdcard_not_mounted);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result is only logged. Processing continues, and the refresh below still runs.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK from Activity with request code: " + requestCode);
        }

        if (requestCode == GetUpActivity.REQUEST_CODE) {
            LogHelper.i(TAG, "Result from Get Up Showcase");
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("out_bundleKey_message");
                if (bundle != null) {
                    // The message is read from a bundle stored under the same key as the outer
                    // extra, defaulting to an empty string, which showPendingMessage then skips.
                    String message = bundle.getString("out_bundleKey_message", "");
                    LogHelper.writeShackbarMessage(TAG, message);
                    setPendingMessage(message);
                }
            }
        }

        // Every activity result reloads the first page, whatever the request code or result code.
        onRefresh();
    }

    /**
     * Both callbacks only log; upload outcomes do not change the list.
     */
    private Callback photoUploadCallback = new Callback() {
        @Override
        public void onStarted() {
            LogHelper.i(TAG, "On photo upload succeed");
        }

        @Override
        public void onFailed(boolean isCanceled) {
            LogHelper.i(TAG, "On photo upload failed. Cancelled: " + isCanceled);
        }
    };

    /**
     * Returns null while the view is detached. A VIP promo is always built from the avatar flag;
     * any other type also returns null until promo options exist, and then uses their
     * place-in-search value.
     */
    private PromoItemsProvider.PromoItemsFactory promoItemsFactory = new PromoItemsProvider.PromoItemsFactory() {
        @Override
        @SuppressLint("SwitchIntDef")
        @Nullable
        public IPromoAd createItem(PromoType type) {
            LogHelper.d(TAG, "Create promo item type: " + type);

            if (mView == null) {
                return null;
            }

            switch (type) {
                case PROMO_TYPE_BUY_VIP_STATUS:
                    return PromoBuilder.createBuyVipPromoItem(mView.getActivity(), accountGateway.hasAvatar());
                default:
                    if (promoOptions == null) {
                        return null;
                    }
                    return PromoBuilder.getPromo(mView.getActivity(), type, promoOptions.getPlaceInSearch());
            }
        }

        @Override
        public IAd createSocialAd() {
            // Returns null unless options have an ad source and that source yields an ad. Each ad
            // returned is registered under "Visitors" for cleanup in onMediatorDestroy, and native
            // ads keep the registry tag that onAdClick needs.
            final boolean hasAd = null != promoOptions && null != promoOptions.getAdSource();
            if (!hasAd) {
                return null;
            }

            final IAd ad = promoOptions.getAdSource().getNextAd();

            if (null == ad) {
                return null;
            }

            final String tag = AdsRegistry.add("Visitors", ad);

            if (ad.getType() == AdType.NATIVE) {
                ((NativeAd) ad).setTag(tag);
            }

            return ad;
        }
    };

    /**
     * Restores the first-load defaults so the next onMediatorStart fetches page zero and replaces
     * the data.
     */
    private void resetState() {
        viewState = -1;
        replaceData = true;
        firstLoad = true;
        loadingMore = false;
    }

    private void loadPromoOptions() {
        // A no-op once options are stored, so later calls never issue a second request.
        if (promoOptions != null) {
            return;
        }
        promoController.getAvailableOptions(this, PlacementType.VISITORS, new PromoController.PromoOptionsCallback() {
            @Override
            public void onPromosAvailable(PromoController.PromoOptions options) {
                VisitorsFragmentMediator.this.onPromoOptionsLoaded(options);
            }
        });
    }

    private void onPromoOptionsLoaded(PromoController.PromoOptions options) {
        LogHelper.d(getLogTag(), "Promo options loaded. " + options);
        this.promoOptions = options;
        // Null options are stored, and any existing strategy is left unchanged.
        if (options == null) return;
        final boolean hasSocialAds = null != promoOptions.getAdSource();
        // With an ad source, the strategy only needs to know whether an invitation message is
        // non-null. Without one, it gets the VIP flag, the avatar flag, a non-empty invitation
        // check and the place-in-search value.
        if (hasSocialAds) {
            promoStrategy = new AdsPromoStrategy(null != promoOptions.getInvitationMessage());
        } else {
            promoStrategy = new OnlyPromoStrategy(
                    accountGateway.hasVip(),
                    (accountGateway.hasAvatar()),
                    !TextUtils.isEmpty(promoOptions.getInvitationMessage()),
                    promoOptions.getPlaceInSearch());

        }
        if (null != adapter) {
            adapter.setPromoInjectionStrategy(promoStrategy);
        }
    }

    private final IPromoClickListener promoClickListener = new IPromoClickListener() {
        @Override
        public void onPromoClick(IAd ad) {
            onAdClick(ad);
        }
    };

    /**
     * Maps hit type strings from list items to constants. Unlike PeriodType, an unknown or
     * unmatched string falls back to OTHER instead of throwing.
     */
    public enum HitType {
        PHOTOLINE("photoline"),
        CONTACTS("messenger"),
        MESSAGE("msg"),
        SEARCH("search"),
        ENCOUNTERS("encounters"),
        LIKE("photolike"),
        FEATURE_LIKE("featured_photolike"),
        DIRECT("direct"),
        DIARY("diary"),
        PLACECARD("placecard"),
        APPLICATION("application"),
        MOBILE("mobile"),
        EYE("eye"),
        PRESENT("present"),
        FAVORITE("favorites"),
        OTHER("other");

        private String typeValue;

        HitType(String value) {
            this.typeValue = value;
        }

        public static HitType getType(String value) {
            for (HitType type : HitType.values()) {
                if (type.getTypeValue().equals(value)) {
                    return type;
                }
            }
            return HitType.OTHER;
        }

        public String getTypeValue() {
            return typeValue;
        }
    }
}

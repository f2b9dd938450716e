/*
 * Drives an encounters voting screen: it loads the search preferences and then pages of photos
 * through the encounters controller, turns each page into cards through a cards provider and
 * adapter, and reacts to likes, dislikes, messages, gifts, purchases and ads. initData builds the
 * provider and adapter, starts the ad load, resets to the loading state, and then loads
 * preferences first or photos directly. During init a loaded page is handed to the data-present
 * adapter and drawn in representInitData; later pages go straight to updateVotingQueue. An int
 * state (-1, 0 or 1) is drawn by renderState only while the view is not stopped, and every failure
 * goes through handleError. ownerUserId links the message, gift and purchase callbacks, which run
 * one after another.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.yonja.love.R;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.EncountersRequestPrefs;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IEncounters;
import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.IVotingMatch;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;
import ru.lorrevio.client.v2.network.api.data.IGiftProducts;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.IVote;
import ru.lorrevio.client.v2.view.adapters.encounters.EncountersCardsAdapter;
import ru.lorrevio.client.v2.view.adapters.encounters.EncountersCardsProvider;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;
import ru.lorrevio.client.v2.view.adapters.encounters.item.PhotoCardItem;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/**
 * Acts as the toolbar menu listener, the button click listener, an event bus listener for the
 * categories in defineSourceCategories, and the representer that builds or shows errors for the
 * init data.
 */
public class EncountersFragmentMediator extends FragmentMediator<EncountersFragment> implements Toolbar.OnMenuItemClickListener, View.OnClickListener, EventListener, ViewMediator.Representer {
    private static final String logTag = "EncountersFragmentMediator";

    /**
     * Filled by the app component in onMediatorCreate. onMediatorDestroy unbinds and nulls this
     * field and advertisingController.
     */
    @Inject
    EncountersController encountersController;

    @Inject
    AdvertisingController advertisingController;

    @Inject
    IAccountGateway accountGateway;

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    @Inject
    IAppSettingsGateway appSettingsGateway;

    @Inject
    GeoLocationController geoLocationController;

    /**
     * Created in onMediatorCreate. Used only when the avatar promo's button starts the main photo
     * upload flow.
     */
    private PhotoLoader photoLoader;

    /**
     * Created in initData together with the adapter that wraps it. Start, click, ad and page
     * callbacks all read it, so initData must run before them.
     */
    private EncountersCardsProvider cardsProvider;
    private EncountersCardsAdapter cardsAdapter;

    /**
     * Stored in initData. invalidateInitData restarts the whole init, and isWaitingForDataInit
     * decides whether a result ends the init or updates the screen directly.
     */
    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    /**
     * Search preferences, filled by the preference load or by a SOURCE_CHANGE event. A null or
     * empty location makes the next init load the preferences again.
     */
    private String location;
    private int ageFrom;
    private int ageTo;

    /**
     * Page kept between onDataInitComplete and representInitData. restart clears it.
     */
    private IEncounters encounters;
    /**
     * Set only by a successful vote. The image and right_button clicks act only when both this and
     * vote are non-null, and a later vote without a match keeps the older match.
     */
    private IVotingMatch votingMatch;
    private IVote vote;

    /**
     * Screen state as drawn by renderState: -1 error, 0 loading, 1 idle.
     */
    private int state;

    /**
     * Counts liked photo swipes while the account has no avatar. The promo is shown at 0 and at
     * each multiple of 20.
     */
    private int photoPromoCounter;

    /**
     * 0 means no ratio dialog is waiting. A nonzero value is shown on the next resume.
     */
    private double pendingRatio;

    /**
     * Set when a repeated next-page request is skipped. Cleared when any page arrives.
     */
    private boolean photosRequestPending;

    private String gender;
    private boolean nearMe;
    /**
     * Holds the user targeted by the message, gift and purchase chain. Set by messageCard and
     * onCardClick, then read later by the async callbacks.
     */
    private int ownerUserId;
    /**
     * Starts at ENCOUNTERS_ERROR_UNKNOWN. restart sets -1 until a case is saved.
     */
    private int errorCase = EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN;

    /**
     * Starts at 0. It is compared with each next-page photo id to skip repeated requests.
     */
    private int lastRequestedPhotoId;
    /**
     * True when a near-me request went out with no stored location. The settings listener then
     * reinitializes on the next setting change.
     */
    private boolean waitingForLocation = false;

    EncountersFragmentMediator() {}

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);

        photoLoader = new PhotoLoader(this, photoUploadCallback);
    }

    /**
     * Redraws the stored state, because setState does not draw while the view is stopped. Drops
     * the cards if the account's user id changed, and listens for setting changes until
     * onMediatorStop.
     */
    @Override
    protected void onMediatorStart() {
        renderState();

        cardsProvider.resetIfProfileChanged(accountGateway.getUserId());
        appSettingsGateway.registerLocationChangedListener(settingChangedListener);
    }

    /**
     * Shows a ratio dialog held back while the view was not resumed. Requests a single location
     * fix only when the location permission is granted.
     */
    @Override
    protected void onMediatorResume() {
        if (pendingRatio != 0) {
            showRatioDialogOrDefer(pendingRatio);
        }

        if (PermissionsManager.get().isLocationGranted()) {
            geoLocationController.startSingleLocationService(getActivityContext());
        }
    }

    @Override
    protected void onMediatorStop() {
        appSettingsGateway.unregisterChangedListener(settingChangedListener);
    }


    /**
     * The null checks make a second call do nothing.
     */
    @Override
    public void onMediatorDestroy() {
        if (encountersController != null) {
            encountersController.unbind(this);
            encountersController = null;
        }

        if (advertisingController != null) {
            advertisingController.unbind(this);
            advertisingController = null;
        }
    }

    /**
     * Only RESULT_OK results count. A VIP activation or a feature photo purchase restarts init so
     * the screen reloads with the new account state; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        LogHelper.i(getLogTag(), "onActivityResult");

        switch (requestCode) {
            case ShowcaseActivity.REQUEST_CODE_VIP:
                LogHelper.i(getLogTag(), "Vip activated. Invalidate");
                dataPresentAdapter.invalidateInitData();
                break;
            case FeaturePhotoShowcaseActivity.REQUEST_CODE:
                LogHelper.i(getLogTag(), "Feature photo was bought. Invalidating...");
                dataPresentAdapter.invalidateInitData();
                break;
        }
    }

    /**
     * Order matters: the provider must exist before the ad load, whose callbacks write to it, and
     * restart must set the loading state and clear the old page before the new load starts.
     */
    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        LogHelper.i(getLogTag(), "Init data request");
        this.dataPresentAdapter = dataPresentAdapter;

        Bundle arguments = getView().getArguments();
        boolean isFeatured = arguments.getBoolean("encounters.args.featured.photos");

        cardsProvider = new EncountersCardsProvider(isFeatured);
        cardsAdapter = new EncountersCardsAdapter(cardsProvider);

        loadAdvertising();

        restart();

        loadPreferencesOrEncounters();
    }

    /**
     * Builds cards from the page kept by the photo callback, then switches to the idle state.
     */
    @Override
    public void representInitData() {
        LogHelper.i(getLogTag(), "Represent request. initResponse: " + errorCase + ", " + encounters);
        updateVotingQueue(encounters);
        setState(1);
    }

    /**
     * Stores the case and switches to the error state, which renderState draws.
     */
    @Override
    public void representInitError(int errorCase) {
        LogHelper.e(getLogTag(), "Represent error state. errorCase: "+errorCase);
        showErrorCase(errorCase);
    }

    /**
     * For example, a ratio of 1.5 arriving while the view is paused is stored, then shown and
     * reset to 0 by onMediatorResume.
     */
    private void showRatioDialogOrDefer(double ratio) {
        if (mView.isResumed()) {
            mView.showRatioDialog(ratio);
            pendingRatio = 0;
        } else {
            pendingRatio = ratio;
        }
    }

    /**
     * Subscribes to the encounters, showcase and search categories; events from them arrive in
     * onDataUpdate and onNavigationUpdate.
     */
    @Override
    public List<Integer> defineSourceCategories() {
        return Arrays.asList(EventConfig.ENCOUNTERS, EventConfig.SHOWCASE, EventConfig.SEARCH);
    }

    /**
     * SOURCE_CHANGE copies the new preferences from the bundle and clears the card cache; missing
     * keys give null, 0 or false as Bundle does. From the search category the location is cleared,
     * so the restarted init loads preferences again. UPDATE in the encounters category only
     * toggles showcase promo visibility, defaulting to visible.
     */
    @Override
    public void onDataUpdate(int category, int eventId, @Nullable Bundle bundle) {
        switch (eventId) {
            case EventConfig.SOURCE_CHANGE:
                LogHelper.v(getLogTag(), "Settings changed. Invalidate");
                if (bundle != null) {
                    location = bundle.getString("encounters.location.value");
                    gender = bundle.getString("encounters.gender.value");
                    ageFrom = bundle.getInt("encounters.agefrom.value");
                    ageTo = bundle.getInt("encounters.ageto.value");
                    nearMe = bundle.getBoolean("encounters.nearme.value");

                    cardsProvider.clearCache();
                }

                if (category == EventConfig.SEARCH) {
                    location = null;
                }

                dataPresentAdapter.invalidateInitData();
                break;

            case EventConfig.UPDATE:
                if (category == EventConfig.ENCOUNTERS) {
                    LogHelper.v(logTag, "Enconuters data update. Args=" + bundle);
                    if (bundle != null) {
                        boolean isFeatured = bundle.getBoolean("encounters.args.featured.photos", true);

                        LogHelper.v(logTag, "Showcase promo visibility update. Visible now: " + isFeatured);

                        cardsProvider.setShowcasePromoVisible(isFeatured);
                        mView.updateCardsView();
                    }
                }
                break;

        }

    }

    /**
     * Only OPEN events act: the encounters category opens settings and the showcase category opens
     * the feature photo showcase.
     */
    @Override
    public void onNavigationUpdate(int category, int eventId) {
        if (eventId == EventConfig.OPEN) {
            if (category == EventConfig.ENCOUNTERS) {
                openEncountersSettings();
            } else if (category == EventConfig.SHOWCASE) {
                openFeaturePhotoShowcase();
            }
        }
    }

    /**
     * The card at position 0 is the top card. Only nope, like and write use it, and each of those
     * handlers checks it for null and type.
     */
    @Override
    public void onClick(View v) {
        ICardItem card = cardsProvider.getItem(0);

        switch (v.getId()) {
            case R.id.nope:
                dislikeCard(card);
                break;
            case R.id.like:
                likeCard(card);
                break;
            case R.id.write:
                messageCard(card);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case ru.lorrevio.client.R.id.vip_button:
                openVipShowcase();
                break;

            case R.id.image:
                if (votingMatch != null && vote != null) {
                    openProfile(vote.getPhotoOwnerId());
                }
                break;

            case ru.lorrevio.client.R.id.right_button:
                if (votingMatch != null && vote != null){
                    MambaNavigationUtils.openChat(mView, vote.getPhotoOwnerId(), ThemeUtility.THEME_PINK);
                }
                break;
        }
    }

    /**
     * Only the settings item reports the click as consumed. The feature photo item opens the
     * showcase and still returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case ru.lorrevio.client.R.id.action_encounters_settings:
                openEncountersSettings();
                return true;
            case ru.lorrevio.client.R.id.action_get_feature_photo:
                openFeaturePhotoShowcase();
                break;
        }

        return false;
    }

    void openEncountersSettings() {
        MambaNavigationUtils.openEncountersSettings(mView);
    }

    /**
     * Type 2 opens the feature photo showcase. A type 0 photo card opens the owner's profile only
     * when it is ready and has an owner id, and stores that id in ownerUserId. Other types do
     * nothing.
     */
    void onCardClick(int position) {
        ICardItem pick = cardsProvider.getItem(position);

        int pickType = pick.getType();
        switch (pickType) {
            case 2:
                openFeaturePhotoShowcase();
                break;
            case 0:
                PhotoCardItem card = (PhotoCardItem) pick;

                if (card.isReady()) {
                    Integer userId = card.getPhotoOwnerId();
                    if (userId == null) {
                        LogHelper.i(logTag, "Recipient user id is null");
                        return;
                    }

                    ownerUserId = userId;
                    openProfile(ownerUserId);
                }
                break;
        }
    }

    /**
     * Restarts the whole init through the data-present adapter.
     */
    void requestReload() {
        LogHelper.i(logTag, "Fragment requesting reload...");

        dataPresentAdapter.invalidateInitData();
    }

    /**
     * The card must be an ICardItem, or the cast throws.
     */
    void likeItem(Object card) {
        processSwipe((ICardItem) card, true);
    }

    void dislikeItem(Object card) {
        processSwipe((ICardItem) card, false);
    }

    /**
     * Passes the value straight to postVote, which sends it as the photo id.
     */
    void submitVoteAt(int position, boolean liked) {
        postVote(position, liked);
    }

    /**
     * For example, position 5 reads the card at 4. If that card is a photo with id 123, the next
     * page is requested after photo 123.
     */
    void loadNextPhotosAfter(int position) {
        // The next page is requested after the photo of the card before the given position
        ICardItem card = cardsProvider.getItem(position - 1);

        // A missing or non-photo card before the position gives no photo id to page from, so the
        // empty-results error is shown.
        if (card == null || card.getType() != ICardItem.CARD_TYPE_PHOTO) {
            mView.showError(EncountersFragment.ENCOUNTERS_ERROR_EMPTY_RESULTS);
            return;
        }

        PhotoCardItem photoCard = (PhotoCardItem) card;
        int photoId = photoCard.getPhoto().getPhotoId();

        loadNextPhotos(photoId);
    }

    void onNoMoreCards() {
        // A repeated next-page request is still outstanding, so the empty-results error is shown
        // rather than the loading state.
        if (photosRequestPending) {
            mView.showError(EncountersFragment.ENCOUNTERS_ERROR_EMPTY_RESULTS);
        } else {
            mView.onLoading();
        }
    }

    /**
     * Marks the open-profile dialog as shown, so offerGiftOrCoins asks for gifts directly next
     * time, then requests the gift list.
     */
    void requestGiftForUser(int userId) {
        sessionSettingsGateway.setOpenProfileDialogShowed();
        requestGifts(userId);
    }

    void openElectionPromo(@StringRes int actionBarTitleId) {
        MambaNavigationUtils.openElectionPromo(mView, getMainTheme(), actionBarTitleId);
    }

    /**
     * With no view attached nothing is drawn. The state stays stored and is drawn later by
     * onMediatorStart.
     */
    private void renderState() {
        LogHelper.v(getLogTag(), "Show results: " + state);

        if (mView == null) {
            return;
        }

        switch (state) {
            case -1:
                LogHelper.v(getLogTag(), "Show error state as result. Current case: " + errorCase);
                // After restart errorCase is -1, so an error state drawn before a new case is
                // saved falls back to ENCOUNTERS_ERROR_UNKNOWN.
                if (errorCase < 0) {
                    errorCase = EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN;
                }
                mView.showError(errorCase);
                break;
            case 0:
                LogHelper.v(getLogTag(), "Show loading state as result");
                mView.onLoading();
                break;
            case 1:
                LogHelper.v(getLogTag(), "Show idle state as result");
                mView.onIdle();
                break;
        }
    }

    /**
     * Both outcomes inform the provider and refresh the cards only if a view is still attached,
     * since the callback may come after the view is gone.
     */
    private void loadAdvertising() {
        LogHelper.d(logTag, "Load advertise for encounters...");

        advertisingController.checkAvailabilityAndLoadAds(this,
                PlacementType.ENCOUNTERS,
                new AdvertisingController.OnAdvertisingInitListener() {
                    @Override
                    public void onAdvertisingInited(IAdsSource adsSource) {
                        LogHelper.d(logTag, "On advertise loaded. Past to provider");

                        cardsProvider.onAdsLoaded(adsSource);

                        if (mView != null) {
                            mView.updateCardsView();
                        }
                    }

                    @Override
                    public void onAdvertisingInitError(PlacementType placementType, int errorCode, String errorMessage) {
                        LogHelper.d(logTag, "On advertise unavailable");

                        cardsProvider.onAdsUnavailable();

                        if (mView != null) {
                            mView.updateCardsView();
                        }
                    }
                }
        );
    }

    /**
     * Sets the loading state, sets errorCase to -1, drops the kept page and detaches the adapter,
     * so the old cards are not shown while the new data loads.
     */
    private void restart() {
        LogHelper.i(getLogTag(), "Restart");
        setState(0);
        errorCase = -1;
        encounters = null;

        if (mView != null) {
            mView.setAdapter(null);
        }
    }

    /**
     * A null or empty location means the preferences are not known yet. Their callback fills the
     * fields and then loads photos; otherwise photos load at once with the current fields.
     */
    private void loadPreferencesOrEncounters() {
        if (TextUtils.isEmpty(location)) {
            LogHelper.i(getLogTag(), "Next encounters preferences unavailable. Load");
            encountersController.getEncountersPrefs(this, prefsLoadCallback);
        } else {
            LogHelper.i(getLogTag(), "Next encounters preferences available");
            loadEncountersPhotos();
        }
    }

    /**
     * A null page is ignored. The photo list goes to the provider even when it is null; only the
     * logging checks it.
     */
    private void updateVotingQueue(IEncounters encounters) {
        if (encounters == null) {
            LogHelper.i(logTag, "Can't update voting queue, next page is null");
            return;
        }

        LogHelper.i(logTag, "Update voting queue..." + dataPresentAdapter.isWaitingForDataInit());

        if (encounters.getEncountersPhotos() != null) {
            LogHelper.i(logTag, "There is " + encounters.getEncountersPhotos().size() + " photos for voting");
            LogHelper.i(logTag, "Queue: " + encounters.getEncountersPhotos().toString());
        }

        cardsProvider.createCardItems(encounters.getEncountersPhotos());

        // A page that yields no cards shows the empty-results error and leaves the adapter
        // unattached.
        if (cardsProvider.getCardsCount() == 0) {
            mView.showError(EncountersFragment.ENCOUNTERS_ERROR_EMPTY_RESULTS);
            return;
        }

        mView.setAdapter(cardsAdapter);
        mView.onShowCards();
    }

    /**
     * The state is always stored but drawn only while the view is not stopped.
     */
    private void setState(int state) {
        this.state = state;
        LogHelper.v(getLogTag(), "Change state to: " + state);
        if (!mViewStopped) {
            renderState();
        }
    }

    /**
     * The case is saved before setState, so renderState draws this case and not the fallback for
     * -1.
     */
    private void showErrorCase(int errorCase) {
        LogHelper.e(getLogTag(), "Show error case: " + errorCase);
        saveErrorCase(errorCase);

        setState(-1);
    }

    private void openVipShowcase() {
        MambaNavigationUtils.openVipShowcase(mView, 8, true);
        AnalyticManager.sendOpenShowcaseEvent("vip", "Voting");
    }

    /**
     * A VIP account steps back to the previous card. Any other account is sent to the VIP
     * showcase.
     */
    private void onBackPressed() {
        if (isVip()) {
            mView.moveToPrevCard();

        } else {
            openVipShowcase();
        }
    }

    /**
     * Once the like prompt has been shown, a tap swipes the top card right. Before that, the tap
     * shows the prompt without animating a swipe. dislikeCard works the same way for left swipes
     * and the dislike prompt.
     */
    private void likeCard(ICardItem card) {
        if (card == null || card.getType() != ICardItem.CARD_TYPE_PHOTO) {
            LogHelper.i(logTag, "Card is null or is not photo type");
            return;
        }

        if (sessionSettingsGateway.getSwipePromptShowed(true)) {
            mView.swipeRight();
        } else {
            showSwipePrompt((PhotoCardItem) card, true, false);
        }
    }

    private void dislikeCard(ICardItem card) {
        if (card == null || card.getType() != ICardItem.CARD_TYPE_PHOTO) {
            LogHelper.i(logTag, "Card is null or is not photo type");
            return;
        }

        if (sessionSettingsGateway.getSwipePromptShowed(false)) {
            mView.swipeLeft();
        } else {
            showSwipePrompt((PhotoCardItem) card, false, false);
        }
    }

    /**
     * Starts the chain: the messages callback opens the profile if a message history exists, or
     * offers a gift or coins if it does not. ownerUserId must be set first because the callbacks
     * read it.
     */
    private void messageCard(ICardItem card) {
        if (card == null || card.getType() != ICardItem.CARD_TYPE_PHOTO) {
            LogHelper.i(logTag, "Card is null or is not photo type");
            return;
        }

        Integer userId = ((PhotoCardItem) card).getPhotoOwnerId();

        if (userId == null) {
            LogHelper.i(logTag, "Recipient user id is null");
            return;
        }

        ownerUserId = userId;

        encountersController.getMessages(ownerUserId, this, messagesCallback);
    }

    /**
     * Records the rate-app event before opening the profile.
     */
    private void openProfile(Integer userId) {
        if (userId == null) {
            LogHelper.i(logTag, "Can't open profile, user id is null");
            return;
        }


        RateAppEvents.onOpenProfileFromEncounters(mView.getActivity());
        MambaNavigationUtils.openProfile(mView, getMainTheme(), userId,
                4, null, ActionBarHomeAction.GO_BACK, false, false, false);
    }

    private void openFeaturePhotoShowcase() {
        int anotherTheme = ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(getMainTheme());
        MambaNavigationUtils.openFeaturePhotoShowcase(mView.getActivity(), anotherTheme);
    }

    /**
     * A liked photo card may trigger the avatar promo, then votes once the prompt for that
     * direction has been shown, or shows the prompt with a swipe animation first. Liking a type 2
     * card opens the feature photo showcase; other cases do nothing.
     */
    private void processSwipe(ICardItem card, boolean isLikeAction) {
        LogHelper.i(logTag, "Process card swipe " + card);
        int cardType = card.getType();

        if (cardType == 0) {
            PhotoCardItem photoCard = (PhotoCardItem) card;
            LogHelper.i(logTag, String.format("It is a photo card, photoId #%s", photoCard.getPhotoId()));
            LogHelper.i(logTag, String.format("Rate photo #%s, %s", photoCard.getPhotoId(), isLikeAction ? "like" : "dislike"));

            if (isLikeAction) {
                maybePromptAvatar(photoCard.getPhoto());
            }

            if (sessionSettingsGateway.getSwipePromptShowed(isLikeAction)) {
                postVote(photoCard.getPhotoId(), isLikeAction);
            } else {
                showSwipePrompt(photoCard, isLikeAction, true);
            }
        }

        if (cardType == 2 && isLikeAction) {
            openFeaturePhotoShowcase();
        }
    }

    /**
     * Without an owner gender no prompt is shown and the flag is not set, so the prompt is tried
     * again on the next swipe. The flag is kept per direction.
     */
    private void showSwipePrompt(PhotoCardItem card, boolean isLikeAction, boolean animateSwipe) {
        Gender gender = card.getPhotoOwnerGender();
        if (gender == null) {
            return;
        }

        int photoId = card.getPhotoId();
        if (isLikeAction) {
            mView.showLikePromptDialog(gender, photoId, animateSwipe);
        } else {
            mView.showDislikePromptDialog(gender, photoId, animateSwipe);
        }

        sessionSettingsGateway.setSwipePromptShowed(isLikeAction);
    }

    private void loadNextPhotos(int photoId) {
        // A repeat request after the same last photo id is not sent again. It only sets
        // photosRequestPending, which makes onNoMoreCards show the empty-results error
        // instead of loading until some page arrives.
        if (lastRequestedPhotoId != photoId) {
            lastRequestedPhotoId = photoId;
        } else {
            photosRequestPending = true;
            LogHelper.i(logTag, "There was get next photos request for photoId = " +  photoId);
            return;
        }

        // The photo id is stored before this check, so retrying after the permission dialog with
        // the same id counts as a repeat.
        if (nearMe && !PermissionsManager.get().isLocationGranted()) {
            showLocationPermissionDialog();
            return;
        }
        Location location = appSettingsGateway.getLocation();
        // Near-me with no stored location falls back to the request by location text and waits for
        // a setting change to reinitialize.
        if (nearMe && location == null) {
            waitingForLocation = true;
        } else {
            waitingForLocation = false;
        }

        LogHelper.v(logTag, String.format("Get next photos by photo id: %s. location: %s, ageFrom: %s, ageTo: %s, " +
                "gender: %s, isNearMe: %b, location == null: %b", photoId, this.location, this.ageFrom, this.ageTo, this.gender, nearMe, location == null));

        // Near-me with a stored location sends coordinates in place of the location text.
        if (nearMe && location != null) {
            encountersController.getEncountersPhotosWithLocation(
                    this,
                    ageFrom,
                    ageTo,
                    this.gender,
                    10,
                    photoId,
                    location.getLatitude(),
                    location.getLongitude(),
                    createEncountersCallback(true));
        } else {
            encountersController.getEncountersPhotos(
                    this,
                    this.location,
                    ageFrom,
                    ageTo,
                    this.gender,
                    10,
                    photoId,
                    createEncountersCallback(false));
        }

    }

    private boolean isVip() {
        return accountGateway.hasVip();
    }

    private void requestGifts(Integer userId) {
        if (userId == null) {
            LogHelper.i(logTag, "Can't make gift, user id is null");
            return;
        }

        encountersController.getGifts(userId, this, giftProductsCallback);
    }

    /**
     * Always derives the theme from the blue theme type.
     */
    @StyleRes
    private int getMainTheme() {
        return ThemeUtility.getMainThemeByThemeType(ThemeUtility.THEME_BLUE);
    }

    /**
     * Same branching as loadNextPhotos, but it asks for the first page by passing -1 in place of a
     * photo id, and it has no repeat check.
     */
    private void loadEncountersPhotos() {
        if (nearMe && !PermissionsManager.get().isLocationGranted()) {
            showLocationPermissionDialog();
            return;
        }
        Location location = appSettingsGateway.getLocation();
        if (nearMe && location == null) {
            waitingForLocation = true;
        } else {
            waitingForLocation = false;
        }

        LogHelper.v(logTag, String.format("On photo encounters settings loaded. location: %s, ageFrom: %s, ageTo: %s, " +
                        "gender: %s, isNearMe: %b, location == null: %b", this.location, this.ageFrom, this.ageTo, this.gender,
                nearMe, location == null));
        if (nearMe && location != null) {
            encountersController.getEncountersPhotosWithLocation(
                    this,
                    ageFrom,
                    ageTo,
                    this.gender,
                    10,
                    -1,
                    location.getLatitude(),
                    location.getLongitude(),
                    createEncountersCallback(true));
        } else {
            encountersController.getEncountersPhotos(
                    this,
                    this.location,
                    this.ageFrom,
                    this.ageTo,
                    this.gender,
                    10,
                    -1,
                    createEncountersCallback(false));
        }
    }

    /**
     * Three outcomes: the settings button opens app settings and ends init with the unknown error;
     * the cancel button and dismissing the dialog both turn near-me off.
     */
    private void showLocationPermissionDialog() {
        DialogManager.showAlertDialog(mView.getActivity(), mView.getFragmentManager(),
                ru.lorrevio.client.R.string.location_permission_dialog_title,
                ru.lorrevio.client.R.string.location_permission_dialog_title_description,
                new DialogButtonParameters(ru.lorrevio.client.R.string.app_menu_settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going to system settings ends data init with the unknown error.
                                PermissionsManager.get().intentToAppSettings(mView.getActivity());
                                dataPresentAdapter.onDataInitError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
                            }
                        }, MambaUiUtils.getAttributeColor(mView.getActivity(), ru.lorrevio.client.R.attr.refControlActivatedColor)),
                new DialogButtonParameters(ru.lorrevio.client.R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disableNearMe();
                            }
                        }, MambaUiUtils.getAttributeColor(mView.getActivity(), ru.lorrevio.client.R.attr.refControlActivatedColor)),
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        disableNearMe();
                    }
                });
    }

    /**
     * nearMe is cleared before saving and reloading, so loadEncountersPhotos does not show the
     * permission dialog again. The save passes a null callback, so its result is not observed
     * here.
     */
    private void disableNearMe() {
        nearMe = false;
        encountersController.saveEncountersPrefs(this, location, ageFrom,
                ageTo, gender, nearMe, null);
        loadEncountersPhotos();
    }

    private void saveErrorCase(int errorCase) {
        LogHelper.e(getLogTag(), "Save error case: " + errorCase);
        this.errorCase = errorCase;
    }

    /**
     * Only a like records the rate-app event. Both votes send 1 and share voteCallback.
     */
    private void postVote(int photoId, boolean like) {
        if (like) {
            RateAppEvents.onLikePhoto(mView.getActivity());
            encountersController.postVoteLike(photoId, this, 1, voteCallback);
        } else {
            encountersController.postVoteDislike(photoId, this, 1, voteCallback);
        }
    }

    /**
     * Only logs the upload start and failure.
     */
    private Callback photoUploadCallback = new Callback() {
        @Override
        public void onStarted() {
            LogHelper.d(logTag, "On photo upload started");
        }

        @Override
        public void onFailed(boolean isRestoreFlow) {
            LogHelper.d(logTag, "On photo upload start failed. Cancelled: " + isRestoreFlow);
        }
    };

    /**
     * Accounts with an avatar never count. For example, the counter at 0 shows the promo and
     * becomes 1; 1 through 19 only count up; 20 shows it again. A missing owner profile still
     * counts up, so a due promo is skipped until the next multiple of 20.
     */
    private void maybePromptAvatar(IEncountersPhoto photo) {
        if (accountGateway.hasAvatar()) {
            return;
        }

        if (photoPromoCounter != 0 && photoPromoCounter % 20 != 0) {
            photoPromoCounter++;
            return;
        }

        IProfile owner = photo.getPhotoOwnerProfile();
        if (owner == null) {
            photoPromoCounter++;
            return;
        }

        mView.showPhotoPromoDialog(owner.getName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoLoader.startUploadMainPhotoFlow();
            }
        });

        photoPromoCounter++;

    }

    /**
     * Copies all five preferences into the fields before loading photos, so the request and the
     * later EncountersRequestPrefs use them. A failure ends with the unknown error.
     */
    private Callbacks.EncountersPrefsLoadCallback prefsLoadCallback = new Callbacks.EncountersPrefsLoadCallback() {
        @Override
        public void onEncountersPrefsLoaded(IEncountersPrefs preferences) {
            LogHelper.d(logTag, "On preferences available");

            location = preferences.getLocation().getLocation();
            ageFrom = preferences.getAgeRange().getFrom();
            ageTo = preferences.getAgeRange().getTo();
            gender = preferences.getGender();
            nearMe = preferences.isNearMe();

            loadEncountersPhotos();
        }

        @Override
        public void onEncountersPrefsError() {
            LogHelper.writeFailedToLoadError(logTag, "Form");

            handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
        }
    };

    /**
     * While init is waiting, the error goes to the data-present adapter; after that it is shown on
     * the screen directly.
     */
    private void handleError(int errorCase) {
        LogHelper.e(getLogTag(), "Handle error " + errorCase);

        if (dataPresentAdapter.isWaitingForDataInit()) {
            dataPresentAdapter.onDataInitError(errorCase);
        } else {
            showErrorCase(errorCase);
        }
    }

    /**
     * isNearMe is captured when the request is made, so the provider compares the preferences
     * actually used and resets its cards if they differ. Any page clears photosRequestPending. A
     * photo error only logs.
     */
    private Callbacks.EncountersCallback createEncountersCallback(final boolean isNearMe) {
        return new Callbacks.EncountersCallback() {
            @Override
            public void onEncountersLoaded(IEncounters page) {
                photosRequestPending = false;

                LogHelper.d(logTag, "On encounters photos load succeed. It is presenter request: " + dataPresentAdapter.isWaitingForDataInit());

                cardsProvider.resetIfRequestPrefsChange(
                        new EncountersRequestPrefs(location, ageFrom, ageTo, gender, isNearMe));

                if (dataPresentAdapter.isWaitingForDataInit()) {
                    encounters = page;
                    dataPresentAdapter.onDataInitComplete();
                } else {
                    updateVotingQueue(page);
                }
            }

            @Override
            public void onEncountersPhotoError(IProfileMini profile) {
                LogHelper.e(logTag, "On encounters photos load unknown error.");
            }

            @Override
            public void onUnknownError() {
                handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
            }

            @Override
            public void onVipLimitReached() {
                LogHelper.d(logTag, "On encounters photos load blocked by non-vip limit");

                handleError(EncountersFragment.ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_VIP);
            }

            @Override
            public void onLimitReached() {
                LogHelper.d(logTag, "On encounters photos load blocked by daily limit");

                handleError(EncountersFragment.ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_NON_VIP);
            }

            @Override
            public void onEmptyResults() {
                LogHelper.d(logTag, "On encounters photos load blocked by empty results");

                handleError(EncountersFragment.ENCOUNTERS_ERROR_EMPTY_RESULTS);
            }
        };
    }

    /**
     * Looks for the gift with id 360. If none is found nothing happens. If it costs more coins
     * than the balance, the coins showcase opens; otherwise it is bought for ownerUserId.
     */
    private Callbacks.ObjectCallback<IGiftProducts> giftProductsCallback = new Callbacks.ObjectCallback<IGiftProducts>() {
        @Override
        public void onError(ProcessErrorInfo info) {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
        }

        @Override
        public void onObjectReceived(IGiftProducts result) { onGiftProductsReceived(result); }

        public void onGiftProductsReceived(IGiftProducts giftProducts) {
            ProductGift weakestGift = null;
            for (ProductGift gift : giftProducts.getGiftProducts()) {
                if (gift.id == 360) {
                    weakestGift = gift;
                    break;
                }
            }
            if (weakestGift != null) {
                if (weakestGift.getCoins() > accountGateway.getBalance()) {
                    openCoinsShowcase();
                    return;
                }
                encountersController.purchaseGift(weakestGift, ownerUserId, EncountersFragmentMediator.this, purchaseCallback);
            }
        }
    };

    /**
     * A completed purchase returns to the idle state and opens the profile of ownerUserId.
     */
    private Callbacks.ObjectCallback<IPurchase> purchaseCallback = new Callbacks.ObjectCallback<IPurchase>() {
        @Override
        public void onError(ProcessErrorInfo info) {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
        }

        @Override
        public void onObjectReceived(IPurchase object) {
            onPurchaseReceived(object);
        }

        public void onPurchaseReceived(IPurchase purchase) {
            setState(1);
            openProfile(ownerUserId);
        }
    };

    /**
     * A recipient with at least one message gets their profile opened. Otherwise a gift or coins
     * are offered. Any error shows the unknown error.
     */
    private Callbacks.ObjectCallback<IMessages> messagesCallback = new Callbacks.ObjectCallback<IMessages>() {
        @Override
        public void onError(ProcessErrorInfo info) {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
        }

        @Override
        public void onObjectReceived(IMessages messages) {
            onMessagesReceived(messages);
        }

        public void onMessagesReceived(IMessages messages) {
            if (messages.getRecipient().getMessagesCount() > 0) {
                openProfile(ownerUserId);
            } else {
                offerGiftOrCoins(ownerUserId);
            }
        }
    };

    /**
     * For example, a balance of 0 opens the coins showcase. A positive balance asks for gifts once
     * the open-profile dialog has been shown, and shows that dialog otherwise.
     */
    private void offerGiftOrCoins(int userId) {
        if (accountGateway.getBalance() > 0) {
            if (sessionSettingsGateway.isOpenProfileDialogShown()) {
                requestGifts(userId);
            } else {
                mView.showOpenProfileDialog(userId);
            }
        } else {
            openCoinsShowcase();
        }
    }

    private void openCoinsShowcase() {
        MambaNavigationUtils.openCoinsShowcase(mView, 2, true);
        AnalyticManager.sendOpenShowcaseEvent("coins", "Voting");
    }

    /**
     * Limit, empty and unknown errors go through handleError, and a double vote is ignored. A
     * success stores the vote, and a vote with a match also stores the match and shows the mutual
     * dialog.
     */
    private Callbacks.VoteCallback voteCallback = new Callbacks.VoteCallback() {
        @Override
        public void onUnknownError() {
            LogHelper.e(logTag, "Attempt to vote for item with same photoId");
            handleError(EncountersFragment.ENCOUNTERS_ERROR_UNKNOWN);
        }

        @Override
        public void onVipLimitReached() {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_VIP);
        }

        @Override
        public void onLimitReached() {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_NON_VIP);

        }

        @Override
        public void onEmptyResults() {
            handleError(EncountersFragment.ENCOUNTERS_ERROR_EMPTY_RESULTS);

        }

        @Override
        public void onDoubleVoteError() {
        }

        @Override
        public void onEncountersVoted(IVote vote) {
            EncountersFragmentMediator.this.vote = vote;
            if (vote.getVotingMatch() != null) {
                votingMatch = vote.getVotingMatch();
                mView.showMutualDialog(votingMatch);
            }

        }

    };

    /**
     * Reacts to any key, but only while waiting for a location. It clears the flag first, so only
     * one reinit runs per wait.
     */
    private final OnSettingChangedListener settingChangedListener = new OnSettingChangedListener() {
        @Override
        public void onSettingChanged(String key) {
            LogHelper.d(logTag, "onSettingChanged " + key + ", mIsWaitingForLocation: " + waitingForLocation);
            if (waitingForLocation) {
                waitingForLocation = false;
                dataPresentAdapter.invalidateInitData();
            }
        }
    };
}

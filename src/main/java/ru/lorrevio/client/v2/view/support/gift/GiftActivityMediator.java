/*
 * Loads a profile's received gifts page by page through GiftController and tells GiftActivity what
 * to show. The first page goes through a DataPresentAdapter handshake: initData resets paging and
 * sends the request, the callback reports completion or an error to that adapter, and
 * representInitData or representInitError then publishes the result. Later pages, requested by
 * onMoreLoad, are appended directly to giftList, the same list the activity gave its adapter. A
 * three-value state chooses between progress, error and content, and updateView reapplies that
 * state whenever a view is attached. The click handlers turn taps on photos and rows into
 * navigation.
 */
package ru.lorrevio.client.v2.view.support.gift;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.adapter.MambaBaseAdapter;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class GiftActivityMediator extends ActivityMediator<GiftActivity> implements MambaBaseAdapter.OnMoreLoadListener, ViewMediator.Representer {

    private static final String logTag = "GiftActivityMediator";

    /**
     * Only these three values are handled by updateView, and the mediator starts in progress.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_PROGRESS = 0;
    private static final int STATE_CONTENT = 1;

    /** Page size for gift requests */
    private static final int QUERY_LIMIT = 10;

    /**
     * Filled by injection in onMediatorCreate, and nulled again in onMediatorDestroy.
     */
    @Inject
    GiftController giftController;

    /**
     * Список отображаемых гифтов
     */
    private List<Gift> giftList;
    private final Profile profile;
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * Holds the latest response, and representInitData reads it after the first load completes.
     */
    private IGifts gifts;
    private int state = STATE_PROGRESS;
    /**
     * Taken from the first response only, then passed on to profile navigation.
     */
    private int placeCode;
    private int totalCount;
    /**
     * Holds the start index of the last requested page; it moves forward by QUERY_LIMIT before
     * each further request and back again if that request fails.
     */
    private int offset;
    private boolean isSelfProfile;

    private Callbacks.ObjectCallback<IGifts> giftsCallback = new Callbacks.ObjectCallback<IGifts>() {
        @Override
        public void onObjectReceived(IGifts object) {
            onGiftsReceived(object);
        }

        public void onGiftsReceived(IGifts gifts) {
            GiftActivityMediator.this.gifts = gifts;

            // While the first load is pending, the response is only stored and the data adapter is
            // told; any later response is a further page and is appended here right away.
            if (dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitComplete();
            } else {
                totalCount = GiftActivityMediator.this.gifts.getGifts().totalCount;
                giftList.addAll(GiftActivityMediator.this.gifts.getGifts().gifts);
                logGifts(GiftActivityMediator.this.gifts.getGifts().gifts);
                setState(STATE_CONTENT);
            }
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            // A failed first load is reported as init error code 0. A failed further page moves
            // offset back so the next load-more requests the same page again.
            if (dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitError(0);
            } else {
                offset -= QUERY_LIMIT;
            }
        }
    };

    GiftActivityMediator(Profile profile) {
        this.profile = profile;

        giftList = new ArrayList<>();
        // Computed once, from the profile id, when the mediator is built.
        isSelfProfile = ProfileUtils.isSelfProfile(profile.getId());
    }

    List<Gift> getGiftList() {
        return giftList;
    }

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        updateView();
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // Unsubscribes from the controller before the references are dropped, and the null check
        // covers a destroy that comes before injection.
        giftList.clear();
        if (giftController != null) {
            giftController.unsubscribe(this);
        }
        giftController = null;
        dataAdapter = null;
    }

    void invalidateInitData() {
        dataAdapter.invalidateInitData();
    }

    private void setState(int state) {
        this.state = state;

        updateView();
    }

    private void updateView() {
        // Without an attached view the state is kept as it is, and onMediatorStart applies it
        // later.
        if (mView == null) {
            return;
        }

        switch (state) {
            case STATE_PROGRESS:
                mView.showProgress();
                break;

            case STATE_ERROR:
                mView.showError();
                break;

            case STATE_CONTENT:
                // The adapter is refreshed and the load-more flag set before showContent, so that
                // its delayed check measures the updated list.
                mView.notifyAdapterChanged();
                updateHasMore();
                mView.showContent();
                break;
        }
    }

    private void updateHasMore() {
        // Offset 0 with 25 gifts gives 10 < 25, so more remain; offset 20 gives 30 < 25, which is
        // false, and paging stops.
        mView.setLoadMore(offset + QUERY_LIMIT < totalCount);
    }

    boolean isSelfProfile() {
        return isSelfProfile;
    }

    void onGiftsClick() {
        // Maps the current main theme to its theme type, then to the showcase theme for that type.
        int themeId = ThemeUtility.getGiftsShowcaseThemeByThemeType(ThemeUtility.getThemeTypeByMainTheme(mView.getThemeResourceId()));
        MambaNavigationUtils.openGifts(mView, themeId, profile);
    }

    void onPhotoItemClick(int position) {
        // The chain goes from the main theme to its type, then to the parent of that opaque type,
        // and finally to the main theme of the parent.
        int child = ThemeUtility.getThemeTypeByMainTheme(mView.getThemeResourceId());
        int parent = ThemeUtility.getThemeTypeByOpaqueThemeType(child);
        int themeId = ThemeUtility.getMainThemeByThemeType(parent);

        LogHelper.v(logTag, "Clicked photo item at position: " + position);
        final Gift gift = giftList.get(position);

        // A gift from the viewer opens their own profile with id 0. Any other gift opens the
        // author's profile only when the author is not hidden or the list is the viewer's own, and
        // otherwise the tap does nothing.
        if (gift.isItMyGift) {
            MambaNavigationUtils.openProfile(mView, themeId, 0, placeCode,
                    null, ActionBarHomeAction.GO_BACK, false, false, false);
        } else if (!gift.isAuthorHidden || isSelfProfile) {
            MambaNavigationUtils.openProfile(mView, themeId, gift.user.getId(), placeCode);
        }
    }

    void onBubbleClick(Gift gift) {
        // Only election gifts open anything, namely the election promo in the current theme.
        if (gift.isElection()) {
            MambaNavigationUtils.openElectionPromo(mView, mView.getThemeResourceId());
        }
    }

    @Override
    public void onMoreLoad() {
        // The first call moves offset from 0 to 10 and requests gifts 10 to 19. The error callback
        // undoes this move if the request fails.
        offset += QUERY_LIMIT;
        giftController.getGifts(this, profile.getId(), QUERY_LIMIT, offset, giftsCallback);
    }

    private void logGifts(List<Gift> gifts) {
        for (Gift gift : gifts) {
            LogHelper.v(logTag, gift.toString());
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // The logged offset is the value from before the reset below.
        LogHelper.d(logTag, "Loading gifts, offset = " + offset);

        // Clears the counters, offset and list before a fresh first load.
        offset = 0;
        placeCode = 0;
        totalCount = 0;
        giftList.clear();

        dataAdapter = dataPresentAdapter;
        giftController.getGifts(this, profile.getId(), QUERY_LIMIT, offset, giftsCallback);
    }

    @Override
    public void representInitData() {
        LogHelper.d(logTag, "Represent gifts");

        // placeCode is set only here, while later pages update just totalCount and the list.
        placeCode = gifts.getPlaceCode();
        totalCount = gifts.getGifts().totalCount;
        giftList.addAll(gifts.getGifts().gifts);
        logGifts(gifts.getGifts().gifts);

        setState(STATE_CONTENT);
    }

    @Override
    public void representInitError(int errorCode) {
        // The error code is not used, and any initial failure shows the error panel.
        setState(STATE_ERROR);
    }
}

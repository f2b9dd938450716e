/*
 * Loads the statistics for one period and switches its fragment between loading, content and
 * error. initData shows progress and asks the injected controller for the period's statistics. The
 * callback stores the result and reports completion or error to the data-present adapter only
 * while that adapter still waits; representInitData or representInitError then set the state. The
 * state is recorded even while the view is stopped and is rendered again on start. As an event
 * listener, the mediator also picks up an invitation message and enables invitations in the
 * fragment.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsStatisticsController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IHitListStatistics;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class VisitorStatisticsPageFragmentMediator
        extends FragmentMediator<VisitorStatisticsPageFragment>
        implements EventListener, ViewMediator.Representer {
    private static final String TAG = "VisitorStatisticsPageFragmentMediator";

    /**
     * Filled by the members injector from onMediatorCreate and set to null on destroy.
     */
    @Inject
    VisitorsStatisticsController statisticsController;

    public static final String EVENT_PARAM_INVITATION_MESSAGE = "event_param_invitation_message";

    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    private String successMessage;
    /**
     * When set, onMediatorResume shows snackbarMessage once and clears the flag.
     */
    private boolean snackbarPending;
    private String snackbarMessage;
    private String invitationMessage;

    // 0 - loading, 1 - complete, 2 - error
    private int viewState = -1;

    private String period;
    /**
     * Last result from the callback; representInitData reads it, so it must be set before that
     * method runs.
     */
    private IHitListStatistics statistics;

    VisitorStatisticsPageFragmentMediator(String period) {
        this.period = period;
    }

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        loadSuccessMessage();
        // Replays the state recorded while stopped; the initial -1 matches no case, so nothing
        // changes until a load starts.
        setState(viewState);
    }

    @Override
    protected void onMediatorStop() {
        // nothing
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();
        if (snackbarPending) {
            snackbarPending = false;
            ViewUtility.showSnackbar(mView.getActivity(), snackbarMessage);
        }
    }

    @Override
    public void onMediatorDestroy() {
        // Unsubscribes this mediator before dropping the controller; the null check covers a
        // destroy that happens without injection.
        if (statisticsController != null) {
            statisticsController.unsubscribe(this);
        }

        statisticsController = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        // Progress is shown and the adapter is stored before the request, because the callback
        // reads dataPresentAdapter.
        setState(0);
        this.dataPresentAdapter = adapter;

        loadStatistics(period, true);
    }

    @Override
    public void representInitData() {
        setState(1);

        // The listener is optional; when it is set, it gets statistics.getTotal() before the list
        // is filled.
        if (mView.getOnStatisticsLoadedListener() != null) {
            mView.getOnStatisticsLoadedListener().onStatisticsLoaded(statistics.getTotal());
        }
        mView.setData(statistics);
    }

    @Override
    public void representInitError(int errorCode) {
        setState(2);
    }

    private void loadSuccessMessage() {
        successMessage = mView.getResources().getString(R.string.feature_photo_success_snackbar_message);
    }

    protected void loadStatistics(String whichPeriod, boolean invalidate) {
        statisticsController.getHitListStatistics(this, whichPeriod, createCallback());
    }

    private void setState(int state) {
        setStateAndRender(state, null);
    }

    private void setStateAndRender(int state, Bundle params) {
        // The state is always recorded; rendering is skipped while stopped and is done again by
        // onMediatorStart.
        viewState = state;
        if (mViewStopped) {
            return;
        }
        renderState(params);
    }

    private void renderState(@Nullable Bundle params) {
        if (mView != null) {

            switch (viewState) {
                case 0:
                    mView.showProgress();
                    break;
                case 1:
                    mView.showContent();
                    break;
                case 2:
                    mView.showError();
                    break;
            }
        }
    }

    private Callbacks.ObjectCallback<IHitListStatistics> createCallback() {
        return new Callbacks.ObjectCallback<IHitListStatistics>() {

            @Override
            public void onObjectReceived(IHitListStatistics object) {
                statistics = object;
                // A result that arrives when the adapter no longer waits for init data is stored
                // but not reported.
                if (dataPresentAdapter.isWaitingForDataInit()) {
                    dataPresentAdapter.onDataInitComplete();
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                if (dataPresentAdapter.isWaitingForDataInit()) {
                    // Every failure is reported with error code 0, whatever errorInfo holds.
                    dataPresentAdapter.onDataInitError(0);
                }
            }
        };
    }

    public void onRefresh(String period) {
        // Refresh goes through the adapter's invalidation instead of calling loadStatistics
        // directly.
        dataPresentAdapter.invalidateInitData();
    }

    //////////////////////////////////////////////////////
    // to View

    void openFeaturePhotoShowcase(@StyleRes int themeId) {
        MambaNavigationUtils.openFeaturePhotoShowcase(mView, themeId);
    }

    void openVipShowcase(@StyleRes int themeId) {
        MambaNavigationUtils.openVipShowcase(mView, 9, true);
        // Also sends an analytics event for the VIP showcase opened from the statistics page.
        AnalyticManager.sendOpenShowcaseEvent("vip", "Hitlist_Stat");
    }

    void openGetUpShowcase(@StyleRes int themeId) {
        MambaNavigationUtils.openGetUpShowcase(mView, themeId, true);
    }

    void openPhotolineShowcase(@StyleRes int themeId) {
        MambaNavigationUtils.openPhotolineShowcase(mView, themeId);
    }

    void openInvitation(int themeId) {
        // invitationMessage stays null until ADD arrives with data.
        MambaNavigationUtils.openInvitation(mView.getActivity(), invitationMessage, themeId, 10023);
    }


    //////////////////////////////////////////////////////
    // EventListener

    @Override
    public List<Integer> defineSourceCategories() {
        // Only events from these two categories reach onDataUpdate.
        return Arrays.asList(EventConfig.FEATURE_PHOTO, EventConfig.VISITORS_STATISTICS);
    }

    @Override
    public void onDataUpdate(int category, int event, @Nullable Bundle data) {
        switch (event) {
            case EventConfig.ADD:
                if (data != null) {
                    // An ADD event without data is ignored; with data, it stores the message for
                    // openInvitation and turns on invitations in the list.
                    invitationMessage = data.getString(EVENT_PARAM_INVITATION_MESSAGE);
                    mView.setInvitationsAvailable(true);
                }
                break;
        }
    }

    @Override
    public void onNavigationUpdate(int category, int event) {
    }

}

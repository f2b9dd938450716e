/*
 * Loads streams for one list fragment in pages of 10 from the stream controller. It uses the live
 * or TV request depending on the type read from the fragment arguments. The first page is
 * requested when the data adapter calls initData. Later pages come from onMoreLoading while the
 * adapter holds fewer streams than the total from the last response. During the initial load,
 * results and failures are reported to the data adapter; after that, errors set the view state
 * directly. Retry, refresh, a live-source settings change and returning from an opened stream all
 * restart loading through invalidateInitData.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamList;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class StreamListFragmentMediator extends FragmentMediator<StreamListFragment>
        implements EventListener, BaseRecycleAdapter.OnMoreLoadingListener,
        ViewMediator.Representer, StreamsAdapter.OnStreamEventsListener {

    @Inject
    StreamController streamController;

    @Inject
    IAccountGateway accountGateway;

    private StreamsAdapter adapter;
    /**
     * True while a request is in flight; onMoreLoading checks it so that page requests never
     * overlap.
     */
    private boolean loading;
    private int streamsType;
    /**
     * Total stream count from the last response, compared with the adapter's count to decide
     * whether more pages exist.
     */
    private int totalCount;
    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Нужно ли перезагрузить список при следующем старте
     * (выставляется при открытии стрима).
     */
    private boolean reloadOnResume = false;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        // A missing type argument reads as 0, which is TYPE_LIVE.
        streamsType = mView.getArguments().getInt(StreamListFragment.KEY_STREAMS_TYPE);
        adapter = new StreamsAdapter(mView.getActivity());
        adapter.setStreamEventsListener(this);
        adapter.setOnMoreLoadingListener(this);
    }

    @Override
    protected void onMediatorStart() {
        // If a stream was opened, data is invalidated unless an initial load is already pending;
        // the flag is cleared either way.
        if (reloadOnResume && dataAdapter != null) {
            if (!dataAdapter.isWaitingForDataInit()) {
                dataAdapter.invalidateInitData();
            }
        }
        reloadOnResume = false;
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Unbinding releases this mediator from the controller. The null check makes a second
        // destroy call harmless.
        if (streamController != null) {
            streamController.unbind(this);
            streamController = null;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        dataAdapter = adapter;
        loadStreams(true);
    }

    private void loadStreams(final boolean needClear) {
        loading = true;

        // Example: with 20 streams shown, a follow-up request starts at 20 and asks for 10 more. A
        // clearing load always starts at 0.
        int startIndex = 0;
        if (!needClear) {
            startIndex = adapter.getStreamsCount();
        }

        if (streamsType == StreamListFragment.TYPE_LIVE) {

            streamController.getStreams(this,
                    startIndex,
                    10,
                    createStreamListCallback(needClear));

        } else {

            streamController.getStreamsTv(this,
                    startIndex,
                    10,
                    createStreamListCallback(needClear));
        }
    }

    /**
     * Создаёт коллбэк загрузки списка стримов.
     *
     * @param needClear нужно ли очистить адаптер перед добавлением стримов
     * @return коллбэк загрузки списка стримов.
     */
    private Callbacks.StreamListCallback createStreamListCallback(final boolean needClear) {
        return new Callbacks.StreamListCallback() {
            @Override
            public void onStreamListReceived(IStreamList response) {
                onStreamsReceived(response, needClear);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                handleLoadError();
            }
        };
    }

    /**
     * Обрабатывает полученный список стримов.
     *
     * @param response IStreamList
     */
    private void onStreamsReceived(IStreamList response, boolean needClear) {
        final List<IStreamInfo> streams = response.getStreams();
        totalCount = response.getTotalCount();
        loading = false;
        // Items are added when the response has streams or when the initial load is already done.
        // An empty first page is reported as code 3, which the fragment's setState maps to the
        // empty panel.
        if ((streams != null && !streams.isEmpty()) || !dataAdapter.isWaitingForDataInit()) {
            // Old items are cleared only when the new ones arrive, so they stay visible while a
            // reload runs.
            if (needClear) {
                adapter.clear();
            }
            adapter.addItems(streams);
            // Example: 30 loaded of 35 total keeps the adapter's loading-more flag on, while 35 of
            // 35 turns it off.
            adapter.setIsLoadingMore(hasMoreStreams());
            if (dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitComplete();
            }
        } else {
            dataAdapter.onDataInitError(3);
        }
    }

    /**
     * Обрабатывает ошибку загрузки списка стримов.
     */
    private void handleLoadError() {
        loading = false;
        // Failures during the initial load go to the data adapter; later failures switch the view
        // to the error panel directly.
        if (dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitError(-1);
        } else {
            setViewState(-1);
        }
    }

    private boolean hasMoreStreams() {
        return adapter.getStreamsCount() < totalCount;
    }

    @Override
    public void representInitData() {
        mView.setStreamsAdapter(adapter);
        // Code 2 is the content state in the fragment's setState.
        mView.setState(2);
    }

    @Override
    public void representInitError(int errorCode) {
        setViewState(errorCode);
    }

    private void setViewState(int errorCode) {
        mView.setState(errorCode);
    }

    @Override
    public void onMoreLoading() {
        // Skips the request when all streams are loaded or a request is still running.
        if (hasMoreStreams() && !loading) {
            loadStreams(false);
        }
    }

    void onStartStreamClick() {
        if (accountGateway.hasAuthorizedProfile()) {
            MambaNavigationUtils.openCreateStream(mView);
        } else {
            MambaNavigationUtils.openCredentialLoginActivity(
                    mView, null);
        }
    }

    protected void onRetry() {
        // Items are cleared before invalidating, so the list starts again from index 0 with
        // nothing shown.
        adapter.clear();
        dataAdapter.invalidateInitData();
    }

    @Override
    public void onStreamClick(IStreamInfo streamInfo) {
        // Set before navigating, so that onMediatorStart reloads the list when the user comes
        // back.
        reloadOnResume = true;
        MambaNavigationUtils.openStream(mView, streamInfo.getId());
    }

    @Override
    public void onProfileClick(int userId) {
        // The profile is opened with the user id from the clicked item.
        MambaNavigationUtils.openProfile(mView, userId, 42);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Only stream list settings events reach onDataUpdate.
        return Collections.singletonList(EventConfig.STREAM_LIST_SETTINGS);
    }

    @Override
    public void onDataUpdate(int category, int event, @Nullable Bundle extras) {
        switch (category) {
            case EventConfig.STREAM_LIST_SETTINGS:
                switch (event) {
                    case EventConfig.SOURCE_CHANGE:
                        // Only the live list reloads on a settings source change; the TV list
                        // ignores it.
                        if (streamsType == StreamListFragment.TYPE_LIVE) {
                            onRetry();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void onRefresh() {
        // Unlike onRetry, the adapter is not cleared here, so current items stay until new ones
        // arrive.
        dataAdapter.invalidateInitData();
    }

    @Override
    public void onNavigationUpdate(int category, int action) {}
}

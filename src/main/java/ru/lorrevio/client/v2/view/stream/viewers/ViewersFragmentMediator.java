/*
 * Loads a stream's viewers page by page and drives ViewersFragment. initData starts the first
 * page, and its result either finishes the initial load through the DataPresentAdapter, which then
 * calls representInitData or representInitError, or, for later pages, only appends to the adapter.
 * onMoreLoading, called by the adapter, requests the next page when no request is pending and
 * fewer than total items are counted. A click on a viewer opens their profile, and when the
 * streamer opened the screen it first asks whether to stop the broadcast.
 */
package ru.lorrevio.client.v2.view.stream.viewers;

import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.ViewersController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamViewers;
import ru.lorrevio.client.v2.utils.ShareUtils;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.StreamBroadcastUtils;

public class ViewersFragmentMediator extends FragmentMediator<ViewersFragment> implements BaseRecycleAdapter.OnMoreLoadingListener, ViewMediator.Representer {

    @Inject
    ViewersController controller;

    private final int streamId;
    private final String shareUrl;
    private final boolean byStreamer;
    private ViewersAdapter viewersAdapter;
    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Viewer count from the latest response, compared with the adapter's item count to decide
     * whether another page exists.
     */
    private int total;
    /**
     * True while a request is pending, so onMoreLoading does not start a second request for the
     * same offset.
     */
    private boolean loading;

    ViewersFragmentMediator(int pStreamId, String pShareUrl, boolean isByStreamer) {
        this.streamId = pStreamId;
        this.shareUrl = pShareUrl;
        this.byStreamer = isByStreamer;
    }

    @Override
    protected void onMediatorCreate() {
        // Injection comes first because controller is used by every later load.
        Injector.getAppComponent().inject(this);
        viewersAdapter = new ViewersAdapter(mView.getActivity());
        viewersAdapter.setOnViewerClickListener(new ViewersAdapter.OnViewerClickListener() {
            @Override
            public void onViewerClick(IStreamUserProfileFull pIStreamUserProfileFull) {
                onViewerClicked(pIStreamUserProfileFull);
            }
        });
        // Registering here is what makes the adapter call onMoreLoading.
        viewersAdapter.setOnMoreLoadingListener(this);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        if(controller != null){
            // Nulling controller after unbinding makes a repeated destroy a no-op.
            controller.unbind(this);
            controller = null;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter pDataPresentAdapter) {
        // Both load callbacks read dataAdapter, so it must be stored before the first request
        // starts.
        this.dataAdapter = pDataPresentAdapter;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // page size 10, offset is the number of viewers already loaded
        controller.loadViewers(this, streamId, 10, viewersAdapter.getViewersCount(), new ViewersController.ViewersCallback() {
            @Override
            public void onViewersLoaded(IStreamViewers pIStreamViewers) {
                ViewersFragmentMediator.this.onViewersLoaded(pIStreamViewers);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                handleLoadError();
            }
        });
    }

    private void onViewersLoaded(IStreamViewers pIStreamViewers) {
        List<IStreamUserProfileFull> users = pIStreamViewers.getViewers();
        // total is replaced with each response's figure rather than kept from the first page.
        total = pIStreamViewers.getTotal();
        loading = false;
        viewersAdapter.addItems(users);
        // Runs after addItems so hasMoreViewers counts the new items when deciding whether to keep
        // the loading row on.
        viewersAdapter.setIsLoadingMore(hasMoreViewers());
        // Only the first page completes the initial load; later pages only append.
        if (dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitComplete();
        }
    }

    private void handleLoadError() {
        loading = false;
        // An error on the first page goes to the DataPresentAdapter as init error -1, while a
        // later error switches the fragment straight to the error panel.
        if (dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitError(-1);
        } else {
            setViewState(-1);
        }
    }

    private boolean hasMoreViewers() {
        return viewersAdapter.getItemCount() < total;
    }

    @Override
    public void representInitData() {
        // An empty first page shows the empty stub, and the adapter is never attached to the list.
        if (viewersAdapter.getViewersCount() > 0) {
            mView.setViewersAdapter(viewersAdapter);
            mView.setState(2);
        } else {
            mView.setState(3);
        }
    }

    private void setViewState(int pState) {
        mView.setState(pState);
    }

    @Override
    public void onMoreLoading() {
        // Both checks are needed: one stops requests once everything is counted, the other stops a
        // second request while one is pending.
        if (hasMoreViewers() && !loading)
            loadPage();
    }

    private void onViewerClicked(final IStreamUserProfileFull pViewer) {
        // When the streamer opened the screen, leaving for a profile is allowed only after they
        // confirm; a negative reply does nothing.
        if (byStreamer) {
            StreamBroadcastUtils.showStopStreamDialog(mView.getActivity(), new StreamBroadcastUtils.AlertDialogListener() {
                @Override
                public void onPositiveReply() {
                    // The CLOSE event is sent before the profile is opened.
                    notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.CLOSE);
                    openProfile(pViewer);
                }

                @Override
                public void onNegativeReply() {

                }
            });
        } else {
            openProfile(pViewer);
        }
    }

    void openProfile(IStreamUserProfileFull pViewer) {
        MambaNavigationUtils.openProfile(mView, pViewer.getProfile().getId(), 42);
    }

    @Override
    public void representInitError(int pState) {
        setViewState(pState);
    }

    protected void onRetry() {
        // Clearing first resets the offset to 0, so the next loadPage asks for the list from the
        // start.
        viewersAdapter.clear();
        dataAdapter.invalidateInitData();
    }

    void onBackClicked() {
        // With entries on the back stack a BACK event is sent; with none there is nothing to pop,
        // so the activity is finished if still attached.
        if (mView.getFragmentManager().getBackStackEntryCount() != 0) {
            notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.BACK);
        } else {
            if (mView.getActivity() != null) {
                mView.getActivity().finish();
            }
        }
    }

    void shareStream() {
        // The shared text is the stream_share_url string resource formatted with shareUrl.
        mView.startActivity(ShareUtils.getShareIntent(mView.getString(R.string.stream_share_url, shareUrl)));
    }
}

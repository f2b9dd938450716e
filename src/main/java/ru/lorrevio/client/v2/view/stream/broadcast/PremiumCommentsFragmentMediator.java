/*
 * Loads a stream's premium comments page by page and feeds them to the fragment. onMediatorCreate
 * injects StreamCommentsController and builds the adapter. initData keeps the DataPresentAdapter
 * and requests the first page; each result is appended, and lastCommentId is the cursor for the
 * next request. representInitData and representInitError, called through the Representer
 * interface, set the fragment state: 2 with comments, 3 when empty, or the error code. Scrolling
 * reaches onMoreLoading for further pages, retry resets the list and cursor, and tapping a comment
 * asks to stop the stream before opening the author's profile.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamComments;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class PremiumCommentsFragmentMediator extends FragmentMediator<PremiumCommentsFragment>
        implements BaseRecycleAdapter.OnMoreLoadingListener, ViewMediator.Representer {

    /**
     * Fixed for the mediator's lifetime; the fragment passes it in from its arguments.
     */
    private final int streamId;

    /**
     * Comment count the server reported in the latest response; more pages are requested while the
     * adapter holds fewer items than this.
     */
    private int total;
    /**
     * Id of the last comment received, used as the paging cursor; it is 0 before the first page
     * and after retry.
     */
    private int lastCommentId;

    @Inject
    StreamCommentsController commentsController;

    private PremiumCommentsAdapter commentsAdapter;
    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * True while a request is in flight, so onMoreLoading does not start a second one.
     */
    private boolean isLoading;

    public PremiumCommentsFragmentMediator(int streamId) {
        this.streamId = streamId;
    }

    @Override
    protected void onMediatorCreate() {
        // Injection must come first because loadComments uses commentsController.
        Injector.getAppComponent().inject(this);
        commentsAdapter = new PremiumCommentsAdapter(mView.getActivity());
        commentsAdapter.setOnCommentClickListener(new PremiumCommentsAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(IStreamComment comment) {
                confirmOpenAuthorProfile(comment);
            }
        });
        commentsAdapter.setOnMoreLoadingListener(this);
    }

    @Override
    protected void onMediatorDestroy() {
        // Unbinds this mediator from the controller and drops the reference; the null check makes
        // a second call do nothing.
        if(commentsController != null) {
            commentsController.unbind(this);
            commentsController = null;
        }
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        loadComments();
    }

    private void loadComments() {
        isLoading = true;
        // Requests up to 10 comments, sending lastCommentId as the cursor.
        commentsController.getPremiumComments(this,
                streamId,
                lastCommentId,
                10,
                new Callbacks.StreamCommentsCallback() {
                    @Override
                    public void onComments(IStreamComments streamComments) {
                        onCommentsLoaded(streamComments);
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        handleLoadError();
                    }
                }
        );
    }

    private void onCommentsLoaded(IStreamComments streamComments) {
        List<IStreamComment> comments = streamComments.getComments();
        // For example, a page whose last comment has id 57 sends 57 as the cursor on the next
        // request; an empty page sets the cursor back to 0.
        lastCommentId = comments.isEmpty() ? 0 : comments.get(comments.size() - 1).getId();
        total = streamComments.getTotal();
        isLoading = false;
        commentsAdapter.addItems(comments);
        // Passes true while fewer items are held than the server total: 10 of 25 gives true, and
        // 25 of 25 gives false.
        commentsAdapter.setIsLoadingMore(hasMoreComments());
        // Only the first successful load completes data init; later pages just append.
        if (dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitComplete();
        }
    }

    private void handleLoadError() {
        isLoading = false;
        // An error during the initial load goes through the data adapter with code -1; an error on
        // a later page sets the error state directly.
        if(dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitError(-1);
        } else {
            this.setViewState(-1);
        }
    }

    private boolean hasMoreComments() {
        // Compares the adapter's item count with the server total from the latest response.
        return commentsAdapter.getItemCount() < total;
    }

    @Override
    public void representInitData() {
        // The adapter is attached only when there are comments; otherwise the empty pane is shown.
        if (commentsAdapter.getViewersCount() > 0) {
            mView.setCommentsAdapter(commentsAdapter);
            mView.setState(2);
        } else {
            mView.setState(3);
        }
    }

    @Override
    public void representInitError(int errorCode) {
        setViewState(errorCode);
    }

    private void setViewState(int errorCode) {
        mView.setState(errorCode);
    }

    protected void onRetry() {
        // Clearing the rows and the cursor makes the next load start from the first page; total
        // stays as it is until a response replaces it.
        commentsAdapter.clear();
        lastCommentId = 0;
        dataAdapter.invalidateInitData();
    }

    public void closeScreen() {
        // With entries on the back stack, navigation goes back through a BACK event; otherwise the
        // hosting activity is finished, if it is still attached.
        if(mView.getFragmentManager().getBackStackEntryCount() != 0) {
            notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.BACK);
        } else {
            Activity activity = mView.getActivity();
            if(activity != null){
                activity.finish();
            }
        }
    }

    @Override
    public void onMoreLoading() {
        // Both guards are needed: no request once the total is reached, and no second request for
        // the same page while one is pending.
        if(hasMoreComments() && !isLoading) {
            loadComments();
        }
    }

    private void confirmOpenAuthorProfile(final IStreamComment comment) {
        // Shows the stop-stream dialog before leaving. Only the positive reply closes the
        // broadcast and opens the author's profile by id; the negative reply does nothing.
        StreamBroadcastUtils.showStopStreamDialog(mView.getActivity(), new StreamBroadcastUtils.AlertDialogListener() {
            @Override
            public void onPositiveReply() {
                notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.CLOSE);
                MambaNavigationUtils.openProfile(
                        mView,
                        comment.getAuthor().getProfile().getId(),
                        42);
            }
            @Override
            public void onNegativeReply() {
                //ignore
            }
        });
    }
}

/*
 * A vertical layout that hosts the comment RecyclerView, with CommentsAdapter as its data and
 * CommentsLayoutManager, which adds the sticky comment view into this layout. Each add first
 * decides whether to auto-scroll, using the scroll listener's drag times and the time of the
 * previous add, then appends the item and scrolls if it was decided. Adapter clicks are forwarded
 * to an optional Listener.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;

public class CommentsListView extends LinearLayout {
    public static final String TAG = CommentsListView.class.getSimpleName();

    RecyclerView recyclerView;

    private CommentsAdapter adapter;
    private CommentsLayoutManager layoutManager;
    private Listener listener;
    private IClock clock = RealtimeClock.getInstance();
    /**
     * Clock second of the latest add; it is compared with the last drag start to tell whether the
     * user scrolled since then.
     */
    private long lastCommentTime = 0;

    private CommentScrollListener scrollListener = new CommentScrollListener(clock);

    public CommentsListView(@NonNull Context context) {
        this(context, null);
    }

    public CommentsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        LayoutInflater.from(context)
                .inflate(R.layout.stream_comments_list_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.comments_list_view_recycler);

        adapter = new CommentsAdapter();
        adapter.setListener(new CommentsAdapter.Listener() {
            @Override
            public void onCommentClick(IStreamComment comment) {
                notifyCommentClick(comment);
            }

            @Override
            public void onItemClick() {
                notifyItemClick();
            }
        });

        recyclerView.setAdapter(adapter);

        layoutManager = new CommentsLayoutManager(getContext(), this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(scrollListener);
    }

    private void notifyCommentClick(IStreamComment comment) {
        if(listener != null) {
            listener.onCommentClick(comment);
        }
    }

    private void notifyItemClick() {
        if(listener != null) {
            listener.onItemClick();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void scrollToLastComment() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    /**
     * Runs before the new item is added, so the item count is still the old one.
     */
    private boolean shouldAutoScroll() {
        // If last item is fully visible scroll for new item
        int nextCommentItemPosition = adapter.getItemCount();
        int lastVisibleItemPosition = layoutManager
                .findLastCompletelyVisibleItemPosition();

        // Example: with 10 items, scroll if item 9 is fully visible.
        boolean shouldAutoScroll = nextCommentItemPosition - 1 == lastVisibleItemPosition;

        if(shouldAutoScroll) {
            return true;
        }

        // If user don't touch screen last 5 seconds - scroll to new item
        boolean scrollFinished = scrollListener.getScrollEndTime() >= scrollListener.getScrollStartTime();
        if(!scrollFinished) {
            return false;
        }
        // Example: idle at second 100 and an add at 103 gives 3, which falls to the final check; a
        // drag begun at 98 scrolls if the previous add was at 99, but not if it was at 97.
        long timeFromLastScroll = clock.nowInSeconds() - scrollListener.getScrollEndTime();

        if(timeFromLastScroll >= 5) {
            return true;
        }

        // Scroll only if the last scroll did not start after the last comment was added
        return scrollListener.getScrollStartTime() <= lastCommentTime;
    }

    public void addComment(IStreamComment comment) {
        // Sampled before the adapter changes; the timestamp is stored afterwards for the next
        // call.
        boolean scroll = shouldAutoScroll();
        LogHelper.v(TAG, "Add new user comment. Scroll: " + scroll);
        adapter.addComment(comment);
        if(scroll) {
            scrollToLastComment();
        }
        // Stored even when no scroll happened.
        lastCommentTime = this.clock.nowInSeconds();
    }

    public void addViewerInfo(IStreamViewersInfo viewersInfo) {
        // Same flow as addComment; lastCommentTime is updated even when the adapter drops the
        // info.
        boolean scroll = shouldAutoScroll();
        LogHelper.v(TAG, "Add user info. Scroll: " + scroll);
        adapter.addViewersInfo(viewersInfo);
        if(scroll) {
            scrollToLastComment();
        }
        lastCommentTime = this.clock.nowInSeconds();
    }

    public interface Listener {
        void onCommentClick(IStreamComment comment);
        void onItemClick();
    }
}

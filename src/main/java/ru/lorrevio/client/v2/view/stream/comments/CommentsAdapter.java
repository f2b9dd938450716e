/*
 * Backs the comment list with one ordered list of plain comments and viewer-info messages, plus at
 * most one premium comment held aside as the sticky comment. A new premium comment becomes the
 * sticky and pushes any previous sticky into the list. A sticky older than 60 seconds is pushed
 * the next time anything is added. The sticky sits at the virtual position equal to the list size,
 * past getItemCount, so RecyclerView never lays it out; CommentsLayoutManager creates and binds it
 * itself.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;

public class CommentsAdapter extends RecyclerView.Adapter<BaseGenericViewHolder> {
    private static final String TAG = CommentsAdapter.class.getSimpleName();
    /**
     * Example: a sticky set at second 1000 is still valid at 1060 and expired at 1061, because the
     * check uses strictly greater.
     */
    private static final long STICK_COMMENT_VALID_SECONDS = 60;

    private static final int TYPE_COMMENT_USER = 1;
    private static final int TYPE_COMMENT_STICK = 2;
    private static final int TYPE_STREAM_SYSTEM_MESSAGE = 3;

    private List<Object> items;
    private IStreamComment stickComment;
    private Listener listener;
    /**
     * Zero until a sticky is set, so until then isStickExpired is true.
     */
    private long stickTime = 0;
    private final IClock clock = RealtimeClock.getInstance();

    CommentsAdapter() {
        items = new LinkedList<>();
    }

    boolean isStickExpired() {
        return clock.nowInSeconds() - stickTime > STICK_COMMENT_VALID_SECONDS;
    }

    IStreamComment getStickComment() {
        return stickComment;
    }

    boolean hasStickComment() {
        return stickComment != null;
    }

    /**
     * Called at the start of each add, so an expired sticky lands in the list before the new item.
     */
    private void moveStickToItems() {
        if(hasStickComment() && isStickExpired()) {
            LogHelper.d(TAG, "Should move to list current stick comment");
            appendStickComment();
        }
    }

    void addViewersInfo(IStreamViewersInfo info) {
        moveStickToItems();

        long lastSystemTime = info.getLastSystemTime();

        // Info with a last system time under 300 is not listed, but an expired sticky has already
        // been moved by then.
        if(lastSystemTime < 300) {
            return;
        }

        items.add(info);
        notifyItemInserted(items.size() - 1);
    }

    void addComment(IStreamComment comment) {
        LogHelper.d(TAG, "New comment, type: " + comment.getType() + ", text: " +
                comment.getText());
        moveStickToItems();

        // Premium comments skip the list; a full refresh starts a new layout pass, where the
        // layout manager picks up the new sticky.
        if(comment.isPremium()) {
            setStickComment(comment);
            notifyDataSetChanged();
        } else {
            items.add(comment);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * The sticky is added before the field is cleared, and the insert is reported at the new last
     * index, for example 4 when the list grows from 4 to 5 items.
     */
    private void appendStickComment() {
        items.add(stickComment);
        stickComment = null;
        notifyItemInserted(items.size() - 1);
    }

    /**
     * A replaced sticky keeps its place in the history by being appended first; the timer then
     * restarts for the new one.
     */
    private void setStickComment(IStreamComment stick) {
        if(hasStickComment()) {
            appendStickComment();
        }

        stickTime = clock.nowInSeconds();
        LogHelper.i(TAG, "Set stick comment at " + stickTime);
        stickComment = stick;
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown types fall through to the plain comment layout; premium and plain comments share
        // a holder class but inflate different layouts.
        switch (viewType) {
            case TYPE_COMMENT_USER:
            default: {
                View commentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.stream_comment_item, parent, false);
                return new UserCommentViewHolder(commentView, userCommentListener);
            }
            case TYPE_COMMENT_STICK: {
                View commentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.stream_comment_premium_item, parent, false);
                return new UserCommentViewHolder(commentView, userCommentListener);
            }
            case TYPE_STREAM_SYSTEM_MESSAGE: {
                View messageView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.stream_system_message, parent, false);
                return new SystemMessageViewHolder(messageView, systemMessageListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        LogHelper.v(TAG, "Bind item " + position);

        // Add last stick item
        if (position == items.size()) {
            holder.bind(position, stickComment);
            return;
        }

        switch(getItemViewType(position)) {
            case TYPE_COMMENT_USER:
            case TYPE_COMMENT_STICK:
                final IStreamComment comment = position == items.size() ?
                        stickComment :
                        (IStreamComment)items.get(position);

                ((UserCommentViewHolder)holder).bind(position, comment);
                break;
            case TYPE_STREAM_SYSTEM_MESSAGE:
                IStreamViewersInfo viewersInfo = (IStreamViewersInfo) items.get(position);
                ((SystemMessageViewHolder) holder).bind(position, viewersInfo);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Object item;
        // For the sticky slot with no sticky set, the plain type is returned; otherwise the item
        // decides, and premium comments map to the sticky layout.
        if(position == items.size()) {
            if(!hasStickComment()) {
                return TYPE_COMMENT_USER;
            }
            item = getStickComment();
        } else {
            item = items.get(position);
        }
        if(item instanceof IStreamComment) {
            return ((IStreamComment)item).isPremium() ?
                    TYPE_COMMENT_STICK :
                    TYPE_COMMENT_USER;
        } else if (item instanceof IStreamViewersInfo) {
            return TYPE_STREAM_SYSTEM_MESSAGE;
        }

        // Any other item class in the list fails at once instead of being shown.
        throw new RuntimeException("Unknown comment type: " + item.getClass().getSimpleName());
    }

    @Override
    public int getItemCount() {
        // The sticky is left out of this count, which keeps it out of the scrolling list.
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Holder callbacks are relayed to the adapter's listener, which is read at click time, so it
     * can be set after holders exist.
     */
    private UserCommentViewHolder.Listener userCommentListener =
            new UserCommentViewHolder.Listener() {
        @Override
        public void onCommentClick(IStreamComment comment) {
            if(listener != null) {
                listener.onCommentClick(comment);
            }
        }

        @Override
        public void onItemClick() {
            if(listener != null) {
                listener.onItemClick();
            }
        }
    };

    private SystemMessageViewHolder.Listener systemMessageListener =
            new SystemMessageViewHolder.Listener() {
        @Override
        public void onItemClick() {
            if(listener != null) {
                listener.onItemClick();
            }
        }
    };

    public interface Listener {
        void onCommentClick(IStreamComment comment);
        void onItemClick();
    }
}

/*
 * Lays out the comment list as usual, then after each layout pass keeps a separate view for the
 * adapter's sticky comment inside the given container, outside the scrolling list. The view is
 * rebuilt only when the adapter's sticky object changes, and it is removed when the sticky is gone
 * or expired.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.model.api.IStreamComment;

public class CommentsLayoutManager extends LinearLayoutManager {
    private static final String TAG = CommentsLayoutManager.class.getSimpleName();

    private ViewGroup container;
    private RecyclerView recyclerView;
    private View stickView;
    private IStreamComment stickComment;

    public CommentsLayoutManager(Context context, @NonNull ViewGroup container) {
        super(context);

        this.container = container;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Kept so that later layout passes can reach the adapter and the list's parent.
        this.recyclerView = view;

        super.onAttachedToWindow(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        final CommentsAdapter adapter;
        // With an adapter of another type, the sticky handling is skipped.
        try {
            adapter = (CommentsAdapter)recyclerView.getAdapter();
        } catch (ClassCastException ex) {
            return;
        }
        final ViewGroup recyclerList = (ViewGroup) recyclerView.getParent();

        if(adapter.hasStickComment() && !adapter.isStickExpired()) {
            // Same sticky object as last time: the attached view stays, so it is not inflated
            // again on every layout.
            if(stickComment == adapter.getStickComment()) {
                return;
            }

            if(stickView != null) {
                detachStickView(stickView);
            }

            stickComment = adapter.getStickComment();
            // Asks the adapter for the sticky slot at position getItemCount, which normal layout
            // never binds; the holder is created with the list's parent as its parent.
            RecyclerView.ViewHolder stickHolder = adapter.createViewHolder(recyclerList,
                    adapter.getItemViewType(adapter.getItemCount()));
            adapter.onBindViewHolder((UserCommentViewHolder) stickHolder, adapter.getItemCount());
            attachStickView(stickHolder.itemView);
        } else {
            stickComment = null;
            if(stickView != null) {
                detachStickView(stickView);
            }
        }
    }

    /**
     * Also clears the field, so the next sticky starts from a clean state.
     */
    private void detachStickView(View stickView) {
        Log.d(TAG, "Detach stick view");
        container.removeView(stickView);
        this.stickView = null;
    }

    private void attachStickView(View stickView) {
        Log.d(TAG, "Attach stick view");
        this.stickView = stickView;
        container.addView(stickView);
    }
}

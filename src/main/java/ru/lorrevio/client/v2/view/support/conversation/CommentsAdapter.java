/*
 * Feeds a list view with a mixed sequence of comment rows and header text rows, held in the base
 * adapter's item list, plus an optional progress slot at the top. While the loading flag is set,
 * getCount reports one extra row and position 0 is typed as progress. getItem then shifts every
 * later position back by one, so the stored items keep their own indexes. generateCustomView asks
 * getItemViewType first, then inflates or reuses a layout with a tag-held view holder and binds
 * either header text or a comment's photo, text and author line. setLoading switches the shared
 * load-more view between progress and label before refreshing the list.
 */
package ru.lorrevio.client.v2.view.support.conversation;

import android.content.Context;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.ui.adapter.MambaBaseAdapter;
import ru.lorrevio.client.ui.widget.CommentsLoadMoreView;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.support.view.PhotoItem;

public class CommentsAdapter extends MambaBaseAdapter {
    private static final String TAG = "CommentsAdapter";

    private static final int ITEM_HEADER = 0;
    private static final int ITEM_MESSAGE = 1;
    private static final int ITEM_PROGRESS = 2;

    private final int defaultState = ITEM_MESSAGE;

    private final WeakReference<Context> contextRef;
    private View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Id of the viewing user; comments whose author has this id get a photo click that opens
     * nothing.
     */
    private final int currentUserId;
    /**
     * When true the list shows one extra leading row; getCount, getItem and getItemViewType all
     * read this flag to shift their indexes.
     */
    private boolean loading;

    /**
     * Single view instance reused for the progress slot; showProgress or showLabel is picked from
     * the loading flag.
     */
    private CommentsLoadMoreView loadMoreView;
    @StyleRes
    private final int styleRes;

    public CommentsAdapter(final Context context, final int currentUserId, @StyleRes final int styleRes) {
        super(context, new ArrayList<>());
        this.contextRef = new WeakReference<>(context);
        this.currentUserId = currentUserId;
        this.styleRes = styleRes;

        loadMoreView = new CommentsLoadMoreView(context);

        // Fixed row height of 54 dp converted to pixels for the current screen, e.g. 108 px at a
        // display density of 2.0.
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, context.getResources().getDisplayMetrics());

        loadMoreView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height));

    }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable through the list itself; the only touch reaction is the listener
        // set on each comment's photo.
        return false;
    }

    @Override
    protected View generateCustomView(final int position, View itemView, final ViewGroup parent) {

        final int itemViewType = getItemViewType(position);

        HeaderViewHolder headerViewHolder = null;
        ViewHolder viewHolder = null;

        if (itemView == null) {
            // The context is held weakly; if it has been collected, nothing is inflated and the
            // null view falls through to the early return below.
            final Context context = contextRef.get();

            if (context != null) {
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                switch (itemViewType) {
                    case ITEM_HEADER:
                        itemView = inflater.inflate(R.layout.photoviewer_comments_list_header, parent, false);
                        break;

                    case ITEM_MESSAGE:
                        itemView = inflater.inflate(R.layout.photoview_comment_list_item, parent, false);
                        break;

                    case ITEM_PROGRESS:

                        break;

                    default:
                        break;
                }
            }

            if (itemView != null) {
                switch (itemViewType) {
                    case ITEM_HEADER:
                        headerViewHolder = new HeaderViewHolder();
                        headerViewHolder.headerText = (TextView) itemView.findViewById(R.id.header_text);

                        itemView.setTag(headerViewHolder);
                        break;

                    case ITEM_MESSAGE:
                        viewHolder = new ViewHolder();
                        viewHolder.photo = (PhotoItem) itemView.findViewById(R.id.photo);
                        viewHolder.commentText = (TextView) itemView.findViewById(R.id.comment);
                        viewHolder.commentatorInfo = (TextView) itemView.findViewById(R.id.commentator_info);

                        itemView.setTag(viewHolder);
                        break;
                }

            }
        } else {
            switch (itemViewType) {
                case ITEM_HEADER:
                    headerViewHolder = (HeaderViewHolder) itemView.getTag();
                    break;

                case ITEM_MESSAGE:
                    viewHolder = (ViewHolder) itemView.getTag();
                    break;

                case ITEM_PROGRESS:

                    break;

                default:
                    break;
            }
        }

        // Progress rows, and rows whose view could not be created, have no holder, so they are
        // returned without binding; for a newly requested progress row this returns null.
        if (viewHolder == null && headerViewHolder == null) {
            return itemView;
        }

        switch (itemViewType) {
            case ITEM_HEADER:
                // Any stored item that is not an IComment is treated as header text, so it must be
                // a String or this cast throws.
                final String headerText = (String) getItem(position);
                headerViewHolder.headerText.setText(headerText);
                break;

            case ITEM_MESSAGE:
                // Содержит информацию о пользователе.
                final IComment commentInfo = (IComment) getItem(position);
                final IProfileMini profile = commentInfo.getUser();

                final String url = commentInfo.getUser().getSquarePhotoUrl();
                // Computed once per binding and captured, together with the profile, by the click
                // listener below.
                final boolean isCurrentUser = currentUserId == profile.getId();

                viewHolder.photo.setPhotoIntoCircle(url);
                viewHolder.commentText.setText(commentInfo.getText());
                viewHolder.commentatorInfo.setText(ProfileUtils.getNameWithAge(profile));

                // A fresh listener is set on every binding because rows are recycled and the
                // previous listener would still refer to another comment.
                viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        LogHelper.v(TAG, "Clicked photo item at position: " + position);

                        final Context cxt = contextRef.get();
                        /*
                         * If there is no context or it's the current user => then don't open the profile.
                         */
                        if (cxt != null && !isCurrentUser) {
                            MambaNavigationUtils.openProfile(cxt, styleRes, profile.getId(), 14);
                        }
                    }
                });

                break;

            case ITEM_PROGRESS:

                break;

            default:
                break;
        }


        return itemView;

    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;

        // Updates the load-more view before the refresh, since the refresh also changes the row
        // count by one.
        updateProgressState();
        notifyDataSetChanged();
    }

    public void addItem(final Object item) {
        // Adds without refreshing; callers that add several items this way must trigger
        // notifyDataSetChanged themselves.
        addItemSoftly(item);
        notifyDataSetChanged();
    }

    public void addItemOnTopOfList(final Object item) {
        // The index always evaluates to 1, so the item goes right after the first stored element
        // rather than at index 0, and the list must already hold at least one element.
        mItems.add((getCount() - getCount() + 1), item);
        notifyDataSetChanged();
    }

    public void addItemSoftly(final Object item) {
        mItems.add(item);
    }

    public void addItems(final List items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero for a missing item list before the loading flag is consulted.
        if (mItems == null) {
            return 0;
        } else if (loading) {
            return mItems.size() + 1;
        }
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (loading) {
            // Shifts past the progress row: with loading on, position 3 reads stored item 2.
            // Position 0 would become -1, which getItemViewType avoids by returning ITEM_PROGRESS
            // before calling here.
            return super.getItem(--position);
        }
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (loading && position == 0) {
            return ITEM_PROGRESS;
        } else {
            // Comment objects become message rows; every other stored item is shown as a header.
            if (getItem(position) instanceof IComment) {
                return ITEM_MESSAGE;
            } else {
                return ITEM_HEADER;
            }
        }
    }

    @Override
    protected View generateProgressView(final ViewGroup parent) {
        // Syncs the shared view with the current flag each time it is handed out, since the same
        // instance is reused for every request.
        updateProgressState();
        return loadMoreView;
    }

    private void updateProgressState() {
        if (loading) {
            loadMoreView.showProgress();
        } else {
            loadMoreView.showLabel();
        }
    }

    static class HeaderViewHolder {
        TextView headerText;

        private HeaderViewHolder() {
        }
    }

    static class ViewHolder {
        PhotoItem photo;
        TextView commentText;
        TextView commentatorInfo;

        private ViewHolder() {
        }
    }
}

/*
 * Backs a RecyclerView list of stream comments. Normal rows are inflated into CommentViewHolder,
 * which shows the author's photo, name with age and the comment text, and reports row clicks
 * through OnCommentClickListener. Items live in the base adapter's mItems list; the owner grows it
 * with addItems and empties it with clear. Rows of any type other than ITEM_TYPE_NORMAL are
 * created through the base adapter and are not bound here, and the loading-row holder built by
 * createLoadingViewHolder has an empty bind.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.stream.CirclePhotoView;
import ru.lorrevio.client.v2.view.stream.StreamViewUtils;

public class PremiumCommentsAdapter extends BaseRecycleAdapter<IStreamComment, BaseGenericViewHolder> {

    private static final String LOG_TAG = "PremiumCommentsAdapter";

    /**
     * Optional and read at click time, so it may be set or replaced after rows are bound; while it
     * is null, clicks do nothing.
     */
    private OnCommentClickListener commentClickListener;
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    /**
     * Starts with an empty, mutable list so addItems and clear can change it in place.
     */
    PremiumCommentsAdapter(@NonNull Context context) {
        super(context, new ArrayList<IStreamComment>());
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stream_premium_comment_list_item, parent, false);
            return new CommentViewHolder(view);
        }

        // Other view types are left to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup parent) {
        // Uses the base adapter's inflater; the parent supplies layout params, but the row is not
        // attached to it here.
        View view = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        // Only comment rows carry data; any other row type, such as the loading row, stays as
        // inflated.
        if (viewType == ITEM_TYPE_NORMAL) {
            viewHolder.bind(position, mItems.get(position));
        }
    }

    /**
     * Appends in the given order after the existing rows; this method does not notify the
     * RecyclerView.
     */
    public void addItems(@NonNull List<IStreamComment> comments) {
        mItems.addAll(comments);
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Returns the number of comments held in mItems; the mediator uses it to choose between the
     * content and empty states.
     */
    public int getViewersCount() {
        return mItems.size();
    }

    class CommentViewHolder extends BaseGenericViewHolder {

        private final CirclePhotoView avatar;
        private final TextView messageView;
        private final NameWithAgeTextView nameView;

        @Override
        public void bind(int position, Object object) {
            IStreamComment comment = (IStreamComment) object;
            bindComment(position, comment);
        }

        CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CirclePhotoView) itemView.findViewById(R.id.photo);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            nameView = (NameWithAgeTextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * Every shown value comes from the comment author's profile, and gender is passed on as a
         * male flag for the photo helper. A new click listener is set on each bind, so a recycled
         * row always reports the comment it currently shows.
         */
        public void bindComment(int position, final IStreamComment comment) {
            StreamViewUtils.showStreamUserPhoto(avatar,
                    comment.getAuthor().getProfile().getPhoto(),
                    comment.getAuthor().getProfile().getGender().isMale());

            // Age is an int and is turned into text, so 25 becomes "25".
            nameView.setNameAndAge(comment.getAuthor().getProfile().getName(),
                    String.valueOf(comment.getAuthor().getProfile().getAge()));

            messageView.setText(comment.getText());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(commentClickListener != null) {
                        commentClickListener.onCommentClick(comment);
                    }
                }
            });
        }
    }

    static class LoadingViewHolder extends BaseGenericViewHolder {

        @Override
        public void bind(int position, @Nullable Object object) {
            IStreamComment comment = (IStreamComment) object;
            bindComment(position, comment);
        }

        LoadingViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty because a loading row has nothing to display.
         */
        public void bindComment(int position, @Nullable final IStreamComment comment) {

        }
    }

    public interface OnCommentClickListener {
        void onCommentClick(IStreamComment comment);
    }
}

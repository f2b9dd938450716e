/*
 * Shows live streams in a RecyclerView, split by one extra row placed before the first stream
 * marked recommended, plus a loading row while the base class reports that more is loading.
 * addItems appends streams and finds that first recommended index. getItemCount adds the extra
 * rows. getItemViewType turns the row at that index into a header (type 3, when it is first) or a
 * divider (type 4). onBindViewHolder shifts later positions back by one to reach the right stream.
 * Stream cards fill their views and report screenshot taps to an optional listener.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorType;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorsView;
import ru.lorrevio.client.v2.view.stream.StreamViewUtils;

public class StreamsAdapter extends BaseRecycleAdapter<IStreamInfo, BaseGenericViewHolder> {

    private static final String LOG_TAG = "StreamsAdapter";
    /**
     * All cards share this list; Arrays.asList gives a fixed-size list, so nothing can be added to
     * it.
     */
    private static final List<ProfileIndicatorType> PROFILE_INDICATORS = Arrays.asList(ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED,
            ProfileIndicatorType.FAVORITE, ProfileIndicatorType.VIP);

    /**
     * Gives the current time in seconds; it is read once per card bind to work out how long each
     * stream has been running.
     */
    private IClock clock = RealtimeClock.getInstance();

    /**
     * Index in mItems of the first recommended stream, or Integer.MIN_VALUE when there is none; no
     * adapter position is negative, so the sentinel never matches a row.
     */
    private int recommendedIndex = Integer.MIN_VALUE;
    /**
     * May stay null, in which case screenshot taps do nothing.
     */
    private OnStreamEventsListener streamEventsListener;

    public StreamsAdapter(@NonNull final Context context) {
        super(context, new ArrayList<IStreamInfo>());
    }

    public void setStreamEventsListener(final OnStreamEventsListener streamEventsListener) {
        this.streamEventsListener = streamEventsListener;
    }

    public void addItems(List<IStreamInfo> items) {
        // Null or empty input leaves the list, the index and the display as they were, with no
        // notify.
        if (items == null || items.isEmpty()) {
            return;
        }
        mItems.addAll(items);
        // The whole list is rescanned, not only the new items, so the divider stays before the
        // earliest recommended stream.
        recommendedIndex = findRecommendedIndex();
        notifyDataSetChanged();
    }

    private int findRecommendedIndex() {
        for (int i = 0; i < mItems.size(); ++i) {
            if (mItems.get(i).isRecommended()) {
                return i;
            }
        }
        return Integer.MIN_VALUE;
    }


    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }

        // Example: three streams, one of them recommended, while loading more gives 3 + 1 + 1 = 5
        // rows.
        return mItems.size() + getExtraItemCount();
    }

    @Override
    public int getItemViewType(final int position) {
        // The base class decides the type first, for example the loading row. Only a regular
        // stream type (ITEM_TYPE_NORMAL) can become a delimiter here.
        int viewType = super.getItemViewType(position);
        // 3 is the top delimiter, 4 the delimiter between lists
        if (viewType == ITEM_TYPE_NORMAL) {
            // The divider takes over the recommended stream's own position, which is why
            // onBindViewHolder shifts later rows; for streams [A, B, C] with B recommended,
            // recommendedIndex is 1, so position 1 becomes type 4 and B moves to position 2.
            if (position == recommendedIndex) {
                if (recommendedIndex == 0) {
                    viewType = 3;
                } else {
                    viewType = 4;
                }
            }

        }
        LogHelper.v(LOG_TAG, "For position=" + position + " view type=" + viewType);
        return viewType;
    }

    public int getStreamsCount() {
        return mItems.size();
    }

    /**
     * Empties the backing list and resets recommendedIndex to Integer.MIN_VALUE, so no delimiter
     * row is counted. No change is notified here.
     */
    public void clear() {
        mItems.clear();
        recommendedIndex = Integer.MIN_VALUE;
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_list_item_card, parent, false);
                return new StreamViewHolder(view);
            case 3:
                // Header and divider layouts are inflated with the base class's mInflater, while
                // stream cards use an inflater from the parent's context.
                final View topDividerView = mInflater.inflate(R.layout.list_item_streams_header, parent, false);
                return new DelimeterViewHolder(topDividerView);
            case 4:
                final View bottomDividerView = mInflater.inflate(R.layout.list_item_streams_delimiter, parent, false);
                return new DelimeterViewHolder(bottomDividerView);
            default:
                // Any other type, such as the loading row, comes from the base class.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(final ViewGroup parent) {
        final View loading = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
        return new LoadingViewHolder(loading);
    }

    @Override
    public void onBindViewHolder(final BaseGenericViewHolder holder, final int position) {
        // Only stream rows are bound; headers, dividers and the loading row get no bind call, so
        // they show only what their layouts contain.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_NORMAL:

                // Continuing the example with recommendedIndex 1: position 0 maps to A, position 2
                // to B and position 3 to C; with no recommended stream the offset is always 0.
                int indexOffset = recommendedIndex != Integer.MIN_VALUE && position >= recommendedIndex ? 1 : 0;
                int listIndex = position - indexOffset;

                LogHelper.v(LOG_TAG, "For position=" + position + " list element=" + listIndex);

                holder.bind(position, mItems.get(listIndex));
        }
    }

    /**
     * Holds the views of one stream card; ButterKnife assigns them in the constructor, so they are
     * ready as soon as construction returns.
     */
    class StreamViewHolder extends BaseGenericViewHolder {

        @BindView(R.id.streamer_age) NameWithAgeTextView mAgeTextView;
        @BindView(R.id.streamer_location) TextView mStreamerLocation;
        @BindView(R.id.stream_title) TextView mStreamTitle;
        @BindView(R.id.stream_time) TextView mStreamTime;
        @BindView(R.id.stream_viewers_count) TextView mStreamViewersCount;
        @BindView(R.id.stream_comments_count) TextView mStreamCommentsCount;
        @BindView(R.id.stream_screenshot) ImageView mStreamScreenshot;
        @BindView(R.id.indicators) ProfileIndicatorsView mIndicators;

        public StreamViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final int position, @android.support.annotation.Nullable final Object item) {
            // The cast holds because onBindViewHolder passes an element of mItems.
            bindStream(position, (IStreamInfo) item);
        }

        public void bindStream(final int position, @android.support.annotation.Nullable final IStreamInfo streamInfo) {
            // A null stream leaves the card showing whatever it held before.
            if (streamInfo == null) {
                return;
            }

            final IProfile author = streamInfo.getAuthor();

            // The screenshot loads from the stream's background URL; if loading fails, the start
            // screen image is shown, and DiskCacheStrategy.SOURCE keeps the downloaded source data
            // in the disk cache.
            Glide.with(itemView.getContext())
                    .load(streamInfo.getBackgroundUrl())
                    .error(R.drawable.start_screen_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mStreamScreenshot);

            // The listener field is read when the tap happens, not when the card is bound, so a
            // listener set or replaced after binding still gets taps on cards already shown.
            mStreamScreenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (streamEventsListener != null) {
                        streamEventsListener.onStreamClick(streamInfo);
                    }
                }
            });

            // Name, age and location are set only when there is an author; an author without a
            // location gets empty location text.
            if (author != null) {
                mAgeTextView.setNameAndAge(author.getName(), String.valueOf(author.getAge()));
                mStreamerLocation.setText(author.getUserLocation() == null ? "" : author.getUserLocation().getLocationName());
            }
            mIndicators.indicate(author, PROFILE_INDICATORS);
            mStreamTitle.setText(streamInfo.getCaption());
            // The duration uses the clock's time at bind, and the text is not refreshed until the
            // card is bound again.
            mStreamTime.setText(formatDuration(streamInfo));
            mStreamViewersCount.setText(String.valueOf(streamInfo.getViewersCount()));
            mStreamCommentsCount.setText(String.valueOf(streamInfo.getCommentsCount()));
        }

        private String formatDuration(final IStreamInfo streamInfo) {
            return StreamViewUtils.getFormattedTime(streamInfo.getStreamDuration(clock.nowInSeconds()));
        }
    }

    /**
     * Holds a header or divider row; its bind method is empty, and onBindViewHolder never calls
     * it.
     */
    class DelimeterViewHolder extends BaseGenericViewHolder {

        public DelimeterViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final int position, @android.support.annotation.Nullable final Object item) {
            bindDelimiter(position, (IStreamInfo) item);
        }

        public void bindDelimiter(final int position, @android.support.annotation.Nullable final IStreamInfo item) {

        }

    }

    class LoadingViewHolder extends BaseGenericViewHolder {
        LoadingViewHolder(final View itemView) {
            super(itemView);
            // The layout params come from inflating against the parent; forcing the height to wrap
            // content makes the progress row only as tall as its content.
            final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(lp);
        }

        @Override
        public void bind(final int position, @android.support.annotation.Nullable final Object item) {
            bindLoading(position, (IStreamInfo) item);
        }

        public void bindLoading(final int position, @android.support.annotation.Nullable final IStreamInfo item) {

        }
    }

    private int getExtraItemCount() {
        // One row for the recommended divider when it exists, and one for the loading row while
        // mIsLoadingMore is set.
        return (recommendedIndex == Integer.MIN_VALUE ? 0 : 1) + (mIsLoadingMore ? 1 : 0);
    }

    /**
     * Implemented by the list's host; onStreamClick receives the stream whose screenshot was
     * tapped.
     */
    public interface OnStreamEventsListener {
        void onStreamClick(IStreamInfo streamInfo);
        void onProfileClick(int position);
    }
}

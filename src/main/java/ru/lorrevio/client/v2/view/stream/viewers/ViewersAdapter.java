/*
 * Feeds a RecyclerView with stream viewer profiles, one row per viewer showing photo, name with
 * age and location name. Rows of ITEM_TYPE_NORMAL are built and bound here, and every other view
 * type goes to BaseRecycleAdapter; a progress row comes from createLoadingViewHolder. Items live
 * in the inherited mItems list, which starts empty, grows through addItems as pages arrive and is
 * emptied by clear. A click on a row hands that row's profile to the optional
 * OnViewerClickListener.
 */
package ru.lorrevio.client.v2.view.stream.viewers;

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
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.stream.CirclePhotoView;
import ru.lorrevio.client.v2.view.stream.StreamViewUtils;

public class ViewersAdapter extends BaseRecycleAdapter<IStreamUserProfileFull, BaseGenericViewHolder> {
    /**
     * The click handlers read this field when a click happens, so a listener set or replaced later
     * is still the one that gets called.
     */
    public void setOnViewerClickListener(OnViewerClickListener viewerClickListener) {
        this.viewerClickListener = viewerClickListener;
    }

    public interface OnViewerClickListener {
        void onViewerClick(IStreamUserProfileFull pIStreamUserProfileFull);
    }

    private static final String TAG = "ViewersAdapter";

    ViewersAdapter(@NonNull Context context) {
        // Starts with an empty ArrayList, so getViewersCount returns 0 until addItems is first
        // called.
        super(context, new ArrayList<IStreamUserProfileFull>());
    }

    private OnViewerClickListener viewerClickListener;

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM_TYPE_NORMAL inflates a viewer row. Every other type is handled by
        // BaseRecycleAdapter.
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                // attachToRoot is false because RecyclerView attaches the row to the parent
                // itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_viewers_list_item, parent, false);
                return new ViewerViewHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup pParent) {
        // mInflater comes from BaseRecycleAdapter.
        View view = mInflater.inflate(R.layout.list_item_progressbar, pParent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        // Only viewer rows receive data. Their positions are used directly as indexes into
        // mItems.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_NORMAL:
                ((ViewerViewHolder) holder).bindItem(position, mItems.get(position));
                break;
        }
    }

    /**
     * Holds the progress row, which carries no viewer data, so its bind methods do nothing.
     */
    static class LoadingViewHolder extends BaseGenericViewHolder {
        LoadingViewHolder(View pView) {
            super(pView);
        }

        @Override
        public void bind(int position, @Nullable Object item) {
            // bindItem ignores both arguments, so whatever item is passed here has no effect.
            bindItem(position, (IStreamUserProfileFull) item);
        }

        public void bindItem(int position, @Nullable IStreamUserProfileFull item) {
        }
    }

    class ViewerViewHolder extends BaseGenericViewHolder {
        /**
         * Child views are looked up once per holder and reused each time the row is rebound.
         */
        private final CirclePhotoView photoView;
        private final TextView cityView;
        private final NameWithAgeTextView nameView;

        ViewerViewHolder(View pView) {
            super(pView);
            photoView = (CirclePhotoView) pView.findViewById(R.id.photo);
            cityView = (TextView) pView.findViewById(R.id.tv_city);
            nameView = (NameWithAgeTextView) pView.findViewById(R.id.tv_name);
        }

        @Override
        public void bind(int position, Object item) {
            bindItem(position, (IStreamUserProfileFull) item);
        }

        /**
         * Reads getProfile() several times and expects the profile and its gender to be present;
         * only the location is checked for null.
         */
        public void bindItem(int position, final IStreamUserProfileFull pViewer) {
            StreamViewUtils.showStreamUserPhoto(photoView, pViewer.getProfile().getPhoto(), pViewer.getProfile().getGender().isMale());

            // The age is turned into text with String.valueOf, so an age of 27 is passed as "27".
            nameView.setNameAndAge(pViewer.getProfile().getName(), String.valueOf(pViewer.getProfile().getAge()));
            if (pViewer.getLocation() != null) {
                cityView.setText(pViewer.getLocation().getLocationName());
            } else {
                // Clearing the city when the location is null stops a recycled row from still
                // showing the previous viewer's city.
                cityView.setText(null);
            }

            // A new listener is set on every bind so it captures the viewer now in this row,
            // replacing the one from the row's earlier use.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewerClickListener != null) {
                        viewerClickListener.onViewerClick(pViewer);
                    }
                }
            });
        }
    }

    /**
     * Appends pViewers in order after the existing items; duplicates are not filtered out.
     */
    public void addItems(@NonNull List<IStreamUserProfileFull> pViewers) {
        this.mItems.addAll(pViewers);
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Size of mItems only; the mediator uses it as the offset of the next page and to decide
     * between content and empty state.
     */
    public int getViewersCount() {
        return mItems.size();
    }
}

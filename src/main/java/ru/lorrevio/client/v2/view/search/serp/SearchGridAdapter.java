/*
 * Adapts a SearchItemsProvider to a RecyclerView laid out as a staggered grid. The provider
 * supplies the item count and each position's numeric view type. The adapter inflates the layout
 * for that type, fetches the matching item from the provider and binds the item's bundle to the
 * holder. Listeners only reach holders at creation, so they must be set before the first holders
 * are made. Every count query also reports empty or non-empty to an optional callback.
 */
package ru.lorrevio.client.v2.view.search.serp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.search.serp.item.AdvSearchItem;
import ru.lorrevio.client.v2.view.search.serp.item.SearchItem;
import ru.lorrevio.client.v2.view.search.serp.viewholder.AdvViewHolder;
import ru.lorrevio.client.v2.view.search.serp.viewholder.EndGridViewHolder;
import ru.lorrevio.client.v2.view.search.serp.viewholder.LoadingViewHolder;
import ru.lorrevio.client.v2.view.search.serp.viewholder.ProfileSearchViewHolder;
import ru.lorrevio.client.v2.view.search.serp.viewholder.PromoSearchViewHolder;
import ru.lorrevio.client.v2.view.search.serp.viewholder.SearchViewHolder;
import ru.lorrevio.client.v2.view.support.content.OnProfileClickListener;
import ru.lorrevio.client.v2.view.support.content.OnPromoClickListener;

public class SearchGridAdapter extends RecyclerView.Adapter<SearchViewHolder> {

    private static final String TAG = SearchGridAdapter.class.getSimpleName();

    private final SearchItemsProvider itemsProvider;
    /**
     * Handed to holders only in onCreateViewHolder. Setting a new listener later does not reach
     * holders that already exist.
     */
    private OnProfileClickListener profileClickListener;
    private OnPromoClickListener promoClickListener;
    /** Search empty list callback */
    @Nullable
    private SearchFragment.SearchEmptyCallback emptyCallback;

    public void setSearchEmptyCallback(@Nullable SearchFragment.SearchEmptyCallback callback) {
        emptyCallback = callback;
    }

    public void setOnProfileClickListener(OnProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    public void setOnPromoClickListener(OnPromoClickListener promoClickListener) {
        this.promoClickListener = promoClickListener;
    }

    public SearchGridAdapter(Context context, SearchItemsProvider itemsProvider) {
        this.itemsProvider = itemsProvider;
    }

    /**
     * Asks the provider to invalidate its cursor before forcing a full rebind, so positions are
     * read again from the provider.
     */
    public void notifyDataSetInvalidated() {
        LogHelper.v(TAG, "Close profile Cursor");
        itemsProvider.invalidateCursor();
        notifyDataSetChanged();
    }

    /**
     * Notify items changed; refreshes the whole data set
     *
     * @param pos position
     */
    public void notifyItemsChanged(int pos) {
        notifyDataSetChanged();
    }

    @Override
    @Nullable
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Profile
            case 0: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_search_profile_content, parent, false);
                ProfileSearchViewHolder holder = new ProfileSearchViewHolder(v);
                // The profile listener is captured now, so later calls to
                // setOnProfileClickListener do not reach this holder.
                holder.setOnProfileClickListener(profileClickListener);
                return holder;
            }
            // Promo
            case 1: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_search_promo, parent, false);
                PromoSearchViewHolder holder = new PromoSearchViewHolder(v);
                holder.setOnPromoClickListener(promoClickListener);
                return holder;
            }
            // Advertising
            case 5: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.v2_native_ad_search_item_wrapper, parent, false);
                return new AdvViewHolder(v);
            }
            // Loader
            case 6: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_search_loading, parent, false);
                return new LoadingViewHolder(v);
            }
            // End of grid
            case 7: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_search_grid_end, parent, false);
                return new EndGridViewHolder(v);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        SearchItem item;
        // Type of item
        int type = holder.getItemViewType();
        switch (type) {
            case 0: {
                LogHelper.v(TAG, "Get profile by position: " + position);
                item = itemsProvider.getProfileItem(position);
                break;
            }
            case 1: {
                LogHelper.v(TAG, "Get promo by position: " + position);
                item = itemsProvider.getPromoItem(position);
                break;
            }
            case 5: {
                LogHelper.v(TAG, "Get adv by position: " + position);

                // Ad holders receive the ad object itself, and then also the generic bundle bind
                // below when the item is not null.
                item = itemsProvider.getAdvItem(position);
                if (item != null) {
                    ((AdvViewHolder) holder).bind(((AdvSearchItem) item).getAd());
                }
                break;
            }
            case 6:
            case 7: {
                // The loader and end-of-grid types both bind the same single item from the
                // provider.
                item = itemsProvider.getComplexItem();
                break;
            }
            default: {
                item = null;
            }
        }

        if (item != null) {
            holder.bind(position, item.toBundle());
        } else {
            LogHelper.v(TAG, "Bind: null item");

        }

        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager. Any other layout
        // manager's params would make it throw.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        // Loader and end of grid span the full width
        if (type != 6 && type != 7) {
            layoutParams.setFullSpan(false);
        } else {
            layoutParams.setFullSpan(true);
        }

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, and each call fires the empty or non-empty callback. A
        // count of 0 reports empty, and any other count reports non-empty.
        int count = itemsProvider.getTotalCount();
        notifyEmptyState(count == 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position-to-type mapping comes entirely from the provider, which must return one of the
        // types that onCreateViewHolder handles.
        return itemsProvider.getItemTypeByPosition(position);
    }

    /**
     * Notify empty state
     *
     * @param empty new state
     */
    private void notifyEmptyState(boolean empty) {
        if (emptyCallback != null) {
            if (empty) {
                emptyCallback.onSearchResultEmpty();
            } else {
                emptyCallback.onSearchResultNonEmpty();
            }
        }
    }
}

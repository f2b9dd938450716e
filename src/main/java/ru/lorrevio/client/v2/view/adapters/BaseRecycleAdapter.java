package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Рекасл адаптер для списка
 *
 * @param <ModelClass> модель класс элемента списка
 * @param <ViewHolderClass> класс вью холдера
 */
public abstract class BaseRecycleAdapter<ModelClass, ViewHolderClass extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolderClass> {
    /**
     * Айтем обычный
     */
    protected static final int ITEM_TYPE_NORMAL = 0;

    /**
     * Айтем счетчика загруки
     */
    protected static final int ITEM_TYPE_LOADING = 1;

    /**
     * Uses the runtime subclass name, so each concrete adapter gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Коллекция с данными
     */
    protected List<ModelClass> mItems;

    /**
     * Признак, отображающий лоадер в конце списка
     * если true, создает дополнительный айтем в отбражении лоадер
     */
    protected boolean mIsLoadingMore;

    /**
     * Лисенер на моменты, когда появляется лоадер внизу списка
     */
    protected OnMoreLoadingListener mOnMoreLoadingListener;

    protected final Context mContext;
    protected final LayoutInflater mInflater;

    public BaseRecycleAdapter(@NonNull final Context context, List<ModelClass> items) {
        this.mContext = context;
        this.mItems = items;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInflater = inflater;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, even while mIsLoadingMore is set.
        if (mItems == null) return 0;
        // The loader takes one extra row after the last data item.
        if (mIsLoadingMore) return mItems.size() + 1;
        else return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Asking for the type of the loader row also fires onMoreLoading. RecyclerView may query
        // view types repeatedly, so the listener can be called more than once for the same loader
        // row.
        if (mIsLoadingMore && position == getItemCount() - 1) {
            if (mOnMoreLoadingListener != null) {
                mOnMoreLoadingListener.onMoreLoading();
            }
            return ITEM_TYPE_LOADING;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public ViewHolderClass onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the loading type is built here. Every other view type gets null from this method.
        switch (viewType) {
            case ITEM_TYPE_LOADING:
                return createLoadingViewHolder(parent);
        }
        return null;
    }

    public void setOnMoreLoadingListener(OnMoreLoadingListener listener) {
        mOnMoreLoadingListener = listener;
    }

    /**
     * Если true, создает дополнительный айтем в отбражении лоадер
     */
    public void setIsLoadingMore(boolean isLoadingMore) {
        mIsLoadingMore = isLoadingMore;
        // The whole list is refreshed because the row count changes by one when the loader is
        // shown or hidden.
        notifyDataSetChanged();
    }

    protected abstract ViewHolderClass createLoadingViewHolder(ViewGroup parent);


    public interface OnMoreLoadingListener {
        void onMoreLoading();
    }
}

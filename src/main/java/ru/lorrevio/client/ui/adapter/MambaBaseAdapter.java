/*
 * Base list adapter that holds the items, inflater and context, and can append one progress row at
 * the end while more data loads. getView sends every ordinary row to the subclass's
 * generateCustomView. When the progress row is built, getView calls the OnMoreLoadListener, so
 * reaching the end of the list asks for the next page. Subclasses change the row count and types
 * by overriding getCount and getItemViewType.
 */
package ru.lorrevio.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import ru.lorrevio.client.R;

public abstract class MambaBaseAdapter<T> extends BaseAdapter {

	public interface OnMoreLoadListener {
		void onMoreLoad();
	}

	// ITEM TYPES
	protected static final int TYPE_CUSTOM = 1;
	protected static final int TYPE_PROGRESS = 2;
	/**
	 * Android expects each view type to lie between 0 and getViewTypeCount() minus one, so a count
	 * of 3 covers types 1 and 2.
	 */
	protected static final int TYPE_COUNT = 3;

	protected final String TAG = this.getClass().getSimpleName();

	protected final Context mContext;
	protected final LayoutInflater mInflater;
	protected boolean mIsLoadMore = false;
	protected List<T> mItems;
	private OnMoreLoadListener moreLoadListener;

	public MambaBaseAdapter(Context from, List<T> items) {
		this.mContext = from;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mItems = items;
	}

	@Override
	public int getCount() {
		if (mItems == null) {
			return 0;
		}

		if (mIsLoadMore) {
			// The extra slot is the progress row: with 10 items and loading on, getCount is 11 and
			// position 10 is the progress row.
			return mItems.size() + 1;
		} else {
			return mItems.size();
		}
	}

	@Override
	public T getItem(int position) {
		if (position < mItems.size() && position >= 0) {
			return mItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if (type != TYPE_PROGRESS) {
			return generateCustomView(position, convertView, parent);
		} else {
			if (moreLoadListener != null) {
				// This fires each time the progress row is built, so the listener may be called
				// more than once for the same page.
				moreLoadListener.onMoreLoad();
			}

			return generateProgressView(parent);
		}
	}

	protected abstract View generateCustomView(int position, View convertView, ViewGroup parent);

	protected View generateProgressView(ViewGroup parent) {
		return mInflater.inflate(R.layout.list_item_progressbar, parent, false);
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		if (mIsLoadMore && position == getCount() - 1) {
			return TYPE_PROGRESS;
		}

		return TYPE_CUSTOM;
	}

	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		if (type == TYPE_PROGRESS) {
			return false;
		}
		return true;
	}

	public void setOnMoreLoadListener(OnMoreLoadListener listener) {
		moreLoadListener = listener;
	}

	public boolean isLoadMore() {
		return mIsLoadMore;
	}

	public void setIsLoadMore(boolean isLoadMore) {
		mIsLoadMore = isLoadMore;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return mItems;
	}
}

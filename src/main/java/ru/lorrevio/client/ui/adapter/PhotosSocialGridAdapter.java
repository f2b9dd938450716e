/*
 * Grid adapter for picking photos from a social source. Each photo cell toggles its photo in and
 * out of a selection kept by photo id, and an optional last cell asks the listener for more
 * photos. generateCustomView splits the load-more cell from photo cells. Each photo cell's
 * ViewHolder binds the thumbnail, the attach mark and a click handler that updates the selection
 * and reports the new state. getSelectedPhotos and setSelectedPhotos read and replace that
 * selection.
 */
package ru.lorrevio.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;

public class PhotosSocialGridAdapter extends MambaBaseAdapter<IPhoto> {

	private final Context context;

	private boolean loadMoreEnabled = false;
	/**
	 * The map is keyed by getId, so two photo objects with the same id count as one selection, and
	 * a newly loaded copy of a chosen photo still shows as selected.
	 */
	private Map<Integer, IPhoto> selectedPhotos = new HashMap<>();
	private PhotoSelectionListener selectionListener;

	public PhotosSocialGridAdapter(
			Context context,
			List<IPhoto> items,
			ArrayList<IPhoto> selectedPhotos,
			PhotoSelectionListener listener
	) {
		super(context, items);
		this.context = context;
		this.selectionListener = listener;

		// A null list leaves the selection empty.
		if (selectedPhotos != null) {
			for (IPhoto photo : selectedPhotos) {
				this.selectedPhotos.put(photo.getId(), photo);
			}
		}
	}

	@Override
	public int getCount() {
		// Example: 12 photos with load-more on give 13 positions, and position 12 is the load-more
		// cell.
		int count = super.getCount();
		if (loadMoreEnabled) {
			count++;
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		if (loadMoreEnabled && position == getCount() - 1) {
			return 5;
		}
		return super.getItemViewType(position);
	}

	@Override
	public View generateCustomView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		switch (type) {
			case 5:
				return generateLoadMoreView(convertView, parent);
		}

		return generatePhotoView(position, convertView, parent);
	}

	@Override
	public View generateProgressView(ViewGroup parent) {
		return mInflater.inflate(R.layout.photo_item, parent, false);
	}

	private View generateLoadMoreView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photo_load_more, parent, false);
			convertView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectionListener.loadMorePhotos();
				}
			});
		}
		return convertView;
	}

	private View generatePhotoView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_choose_image, parent, false);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// Positions map straight to mItems because there is no leading cell, and the load-more
		// position never reaches this method.
		holder.bind(position, mItems.get(position));

		return convertView;
	}

	public class ViewHolder {
		@BindView(R.id.tfl_root_container)
		ViewGroup itemView;
		@BindView(com.yonja.love.R.id.progress)
		ProgressBar progress;
		@BindView(com.facebook.R.id.image)
		ImageView image;
		@BindView(R.id.img_attach)
		ImageView imageAttach;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		void bind(final int position, final IPhoto photo) {
			progress.setVisibility(View.GONE);
			String path = photo.getSquarePhotoUrl();

			if (isSelected(photo)) {
				imageAttach.setVisibility(View.VISIBLE);
			} else {
				imageAttach.setVisibility(View.INVISIBLE);
			}

			Glide.with(itemView.getContext())
					.load(TextUtils.isEmpty(path) ? "http://" : path)
					.centerCrop()
					.error(R.drawable.ic_list_no_photo)
					.into(image);

			// The handler is replaced on each bind, so it captures the current position and photo
			// of a reused cell.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean isSelected = true;
					if (isSelected(photo)) {
						isSelected = false;
						selectedPhotos.remove(photo.getId());
						ViewHolder.this.imageAttach.setVisibility(View.GONE);
					} else {
						selectedPhotos.put(photo.getId(), photo);
						ViewHolder.this.imageAttach.setVisibility(View.VISIBLE);
					}
					// isSelected carries the state after the toggle, true when the photo was just
					// added.
					selectionListener.onClick(view, position, isSelected);
				}
			});
		}
	}

	private boolean isSelected(IPhoto item) {
		return selectedPhotos.containsKey(item.getId());
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	public void setSelectedPhotos(ArrayList<IPhoto> photos) {
		// Replaces the whole selection without notifying the adapter, so visible cells update on
		// their next redraw.
		selectedPhotos.clear();
		if (photos != null) {
			for (IPhoto photo : photos) {
				this.selectedPhotos.put(photo.getId(), photo);
			}
		}
	}

	public interface PhotoSelectionListener {
		void loadMorePhotos();

		void onClick(View view, int position, boolean isSelected);
	}

	@Override
	public void setIsLoadMore(boolean isLoadMore) {
		this.loadMoreEnabled = isLoadMore;
	}

	public ArrayList<IPhoto> getSelectedPhotos() {
		// Returns a new list, so callers can change it without touching the adapter's map. Its
		// order follows HashMap iteration, not the order in which photos were chosen.
		ArrayList<IPhoto> selectedPhotos = new ArrayList<>();
		for (Map.Entry<Integer, IPhoto> entry : this.selectedPhotos.entrySet()) {
			selectedPhotos.add(entry.getValue());
		}
		return selectedPhotos;
	}
}

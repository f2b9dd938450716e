/*
 * Grid adapter for a user's photos, with an optional add-photo cell first and an optional
 * load-more cell last. getCount, getItemViewType and toItemPosition map adapter positions to item
 * indexes, and generateCustomView picks a cell builder by type. Photo cells load thumbnails with
 * Glide, show a moderation status mark and, in edit mode, a selection checkbox. Clicks on the add,
 * load-more and photo cells go to the PhotoSelectionListener.
 */
package ru.lorrevio.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashSet;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.ui.widget.ThumbnailImageView;

public class PhotosGridAdapter extends MambaBaseAdapter<IPhoto> {

	private final Context context;

	/**
	 * Edit mode only counts when selection is enabled, and setEditMode ignores requests otherwise.
	 */
	private boolean selectionEnabled = false;
	private boolean editMode = false;
	private boolean showAddPhoto = false;
	/**
	 * This flag is separate from the base mIsLoadMore. The last cell here is a clickable load-more
	 * cell, and the setIsLoadMore below sets only this flag.
	 */
	private boolean loadMoreEnabled = false;
	private HashSet<IPhoto> selectedPhotos;
	private PhotoSelectionListener selectionListener;

	public PhotosGridAdapter(Context context, List<IPhoto> items, PhotoSelectionListener listener,
			boolean enableSelection, boolean loadMore) {
		super(context, items);
		this.context = context;
		this.selectionEnabled = enableSelection;
		this.loadMoreEnabled = loadMore;
		this.selectedPhotos = new HashSet<IPhoto>();
		this.selectionListener = listener;
	}

	@Override
	public int getCount() {
		// Example: 4 photos with the add cell and load-more both on give 6 positions. Position 0
		// is add, 1 to 4 are photos 0 to 3, and 5 is load-more.
		int count = super.getCount();
		if (showAddPhoto) {
			count++;
		}
		if (loadMoreEnabled) {
			count++;
		}
		return count;
	}

	@Override
	public IPhoto getItem(int position) {
		return super.getItem(toItemPosition(position));
	}

	private int toItemPosition(int adapterPosition) {
		// Shifts past the add cell, so adapter position 1 maps to item 0 when showAddPhoto is
		// true.
		return adapterPosition - (showAddPhoto ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0 && showAddPhoto) {
			// Types 3 and 5 come on top of the base types 1 and 2, and getViewTypeCount returns 6
			// so all of them stay below the count.
			return 3;
		}
		if (loadMoreEnabled && position == getCount() - 1) {
			return 5;
		}
		return super.getItemViewType(position);
	}

	@Override
	public View generateCustomView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		switch (type) {
			case 3:
				return generateAddPhotoView(convertView, parent);
			case 5:
				return generateLoadMoreView(convertView, parent);
		}

		return generatePhotoView(position, convertView, parent);
	}

	@Override
	public View generateProgressView(ViewGroup parent) {
		return mInflater.inflate(R.layout.photo_item, parent, false);
	}

	private View generateAddPhotoView(View convertView, ViewGroup parent) {
		// The click listener is attached only when the cell is inflated, so a recycled add cell
		// keeps the one it already has.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photo_add_item, parent, false);
			convertView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectionListener.addPhoto();
				}
			});
		}
		return convertView;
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

	private View generatePhotoView(final int position, View convertView, ViewGroup parent) {
		final IPhoto item = getItem(position);

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photo_item, parent, false);
			holder = new ViewHolder();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.photo_frame);
			holder.progress = convertView.findViewById(com.yonja.love.R.id.progress);
			holder.photo = (ThumbnailImageView) convertView.findViewById(R.id.photo);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.img_status);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_photo_select);

			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();

		// A new listener is set on every bind because the captured position changes when the cell
		// is reused. In selection edit mode, clicks do not open the photo.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selectionEnabled || !editMode) {
					selectionListener.openPhoto(toItemPosition(position));
				}
			}
		};

		holder.photo.setOnClickListener(listener);

		final ViewHolder viewHolder = holder;

		String url = item.getSquarePhotoUrl();

		// An empty URL is swapped for a bare scheme, so the request still runs and fails to
		// ic_list_no_photo. Both listener callbacks hide the progress view when the load ends, and
		// returning false lets Glide still set the result or the error drawable.
		Glide.with(context)
				.load(TextUtils.isEmpty(url) ? "http://" : url)
				.fitCenter()
				.error(R.drawable.ic_list_no_photo)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target,
							boolean isFirstResource) {
						viewHolder.progress.setVisibility(View.GONE);
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
							boolean isFromMemoryCache, boolean isFirstResource) {
						viewHolder.progress.setVisibility(View.GONE);
						return false;
					}
				}).into(holder.photo);

		if (selectionEnabled) {
			// Если включен режим редактирования
			if (editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.frame
						.setForeground(context.getResources().getDrawable(R.drawable.photo_item_foreground_selector));
				if (selectedPhotos.contains(item)) {
					holder.checkBox.setChecked(true);
					holder.frame.setSelected(true);
				}
			}
			else {
				// Leaving edit mode resets the checkbox, the selected state and the foreground, so
				// a cell reused from edit mode does not keep them.
				holder.checkBox.setChecked(false);
				holder.checkBox.setVisibility(View.GONE);
				holder.frame.setSelected(false);
				holder.frame.setForeground(null);
			}

		}

		// Status strings are compared ignoring case. Approved hides the mark, while moderating and
		// blocked each show their own icon and dim the photo to 0.2 alpha.
		if (!TextUtils.isEmpty(item.getStatus())) {
			holder.statusImage.setVisibility(item.getStatus().equalsIgnoreCase("approved") ? View.GONE
					: View.VISIBLE);
			// Alpha goes back to full first, so a reused cell that was dimmed does not stay dim.
			holder.photo.setAlpha(1.0f);
			if (item.getStatus().equalsIgnoreCase("moderating")) {
				holder.statusImage.setImageResource(R.drawable.ic_photo_on_moder);
				holder.photo.setAlpha(0.2f);
			}
			else if (item.getStatus().equalsIgnoreCase("blocked")) {
				holder.statusImage.setImageResource(R.drawable.ic_photo_reject);
				holder.photo.setAlpha(0.2f);
			}
		}
		else {
			holder.statusImage.setVisibility(View.GONE);
			holder.photo.setAlpha(1.0f);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	class ViewHolder {
		public FrameLayout frame;
		public View progress;
		public ThumbnailImageView photo;
		public ImageView statusImage;
		public CheckBox checkBox;
	}

	public interface PhotoSelectionListener {
		void addPhoto();

		void loadMorePhotos();

		void openPhoto(int position);
	}

	/**
	 * This takes effect only if selection was enabled in the constructor, and it does not notify
	 * the adapter, so visible cells change on their next redraw.
	 */
	public void setEditMode(boolean isEdit) {
		if (selectionEnabled) {
			this.editMode = isEdit;
		}
	}

	public void setAddPhoto(boolean addPhoto) {
		this.showAddPhoto = addPhoto;
	}

	public void freePicassoImages() {
	}

	public boolean ismShowAddPhoto() {
		return showAddPhoto;
	}

	/**
	 * This changes the row count without calling notifyDataSetChanged, so the grid adds or drops
	 * the load-more cell only on its next refresh.
	 */
	@Override
	public void setIsLoadMore(boolean isLoadMore) {
		this.loadMoreEnabled = isLoadMore;
	}

	@Override
	public boolean isLoadMore() {
		return this.loadMoreEnabled;
	}
}

/*
 * Fills rows of a photo-picking list. Each row shows a square Glide thumbnail of a Photo, plus an
 * attach mark when that photo is in the set handed in by setSelectPhoto. MambaBaseAdapter supplies
 * the inflater and item lookup, and it calls generateCustomView for every non-progress row.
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

import java.util.HashSet;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Photo;

public class ChatImageAdapter extends MambaBaseAdapter<Photo> {

	/**
	 * isSelected reads this set on every row draw, and only setSelectPhoto assigns it, so that
	 * call needs to come before the list draws rows.
	 */
	private HashSet<Photo> selectedPhotos;

	public ChatImageAdapter(Context context, List<Photo> items) {
		super(context, items);
	}

	@Override
	public View generateCustomView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_choose_image, parent, false);
		}

		// A recycled row carries its holder as the tag, so the views are looked up only once per
		// inflated row.
		holder = (ViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new ViewHolder(convertView);
			holder.progress = (ProgressBar) convertView.findViewById(com.yonja.love.R.id.progress);
			holder.image = (ImageView) convertView.findViewById(com.facebook.R.id.image);
			holder.imageAttach = (ImageView) convertView.findViewById(R.id.img_attach);
			convertView.setTag(holder);
		}

		holder.progress.setVisibility(View.GONE);

		String path = getItem(position).getSquarePhotoUrl();

		// INVISIBLE rather than GONE keeps the mark's space in the layout, so the thumbnail keeps
		// its place when selection changes.
		if (isSelected(getItem(position))) {
			holder.imageAttach.setVisibility(View.VISIBLE);
		} else {
			holder.imageAttach.setVisibility(View.INVISIBLE);
		}

		// An empty URL is swapped for a bare scheme, so the request still runs and its failure
		// shows ic_list_no_photo.
		Glide.with(mContext)
				.load(TextUtils.isEmpty(path) ? "http://" : path)
				.centerCrop()
				.error(R.drawable.ic_list_no_photo)
				.into(holder.image);

		return convertView;
	}

	public class ViewHolder {
		@BindView(com.yonja.love.R.id.progress)
		ProgressBar progress;
		@BindView(com.facebook.R.id.image)
		ImageView image;
		@BindView(R.id.img_attach)
		ImageView imageAttach;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private boolean isSelected(Photo item) {
		return selectedPhotos.contains(item);
	}

	public void setSelectPhoto(HashSet<Photo> selectedPhotos) {
		this.selectedPhotos = selectedPhotos;
	}

}

/*
 * A photo cell with its own layout, icon size and side padding, a theme-selected background on the
 * container, and a selection marker that follows setSelected. Photos load through Glide with the
 * inherited progress listener. Unlike PhotoItem, there is no empty-URL branch and no size
 * override, so Glide sizes the image from the view itself.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.Photo;
import ru.lorrevio.client.util.MambaUiUtils;

public class PhotolineItem extends IconItem {
    public PhotolineItem(Context context) {
        this(context, null, 0);
    }

    public PhotolineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotolineItem(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(), R.attr.refBackgroundSelectorColor);

        if (drawable != null) mContainer.setBackground(drawable);
    }

    @Override
    protected int getDefaultIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.photoline_material_icon_size);
    }

    @Override
    protected int getDefaultSidePadding(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.photoline_material_icon_side_padding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photoline_view_item;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The marker is looked up in mRootView on every call and is either shown or set to GONE to
        // match the selection state.
        ImageView selectView = (ImageView)mRootView.findViewById(R.id.select);
        selectView.setVisibility(selected ? VISIBLE : GONE);
    }

    public void setPhoto(@NonNull Photo photo) {
        setPhoto(photo.getSquarePhotoUrl());
    }

    public void setPhoto(String url) {
        // showProgress runs on every call, whatever the URL, before Glide is asked to load it.
        showProgress();

        Glide.with(getContext())
                .load(url)
                .listener(mProgressListener)
                .into(mImageView);
    }
}

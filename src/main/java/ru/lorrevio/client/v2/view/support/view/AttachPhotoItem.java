/*
 * A photo thumbnail for an attachment list, built on the parent icon item with its own layout. A
 * non-empty URL loads the image through Glide, and an empty one shows a placeholder. An optional
 * delete button appears once a listener is given.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

public class AttachPhotoItem extends IconItem {

    public AttachPhotoItem(Context context) {
        this(context, null, 0);
    }
    public AttachPhotoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AttachPhotoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The selector is read from a theme attribute; when the theme does not define it, the
        // container keeps the background from the layout.
        Drawable refBackgroundSelector = MambaUiUtils.getAttributeDrawable(getContext(), R.attr.refBackgroundSelectorColor);
        if (refBackgroundSelector != null) {
            mContainer.setBackground(refBackgroundSelector);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attach_image_view_item;
    }

    /**
     * The delete button keeps the visibility the layout gives it until a listener is set, and
     * setting one also makes it visible.
     */
    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        ImageButton imageButton = (ImageButton) mRootView.findViewById(R.id.btn_delete);
        imageButton.setVisibility(VISIBLE);
        imageButton.setOnClickListener(deleteClickListener);
    }
    public void setPhoto(@Nullable String url) {
        // Null and empty strings both go to the stub, so no image request is made.
        if (TextUtils.isEmpty(url)) {
            showStub();
        } else {
            showProgress();
            // The progress state is shown before the request starts. The image is resized to a
            // square of the icon size, and mProgressListener hears from Glide when the load
            // succeeds or fails.
            Glide.with(getContext()).load(url).override(mIconSize, mIconSize).listener(mProgressListener).into(mImageView);
        }
    }
}

/*
 * Extends PhotoItem with a text label and overrides the base sizing and layout hooks: its own
 * layout, a menu-sized icon and zero side padding.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class LabelPhotoItem extends PhotoItem {

    private TextView labelView;

    public LabelPhotoItem(Context context) {
        this(context, null, 0);
    }

    public LabelPhotoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelPhotoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The label lookup runs after super.init(context) and searches the mRootView that the base
        // setup has prepared. setTextLabel depends on this having run, because labelView stays
        // null until then.
        labelView = (TextView)mRootView.findViewById(R.id.tv_label);
    }

    @Override
    protected int getDefaultIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.menu_icon_size);
    }

    @Override
    protected int getDefaultSidePadding(Context context) {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_label_photo_item;
    }

    public void setTextLabel(@StringRes int resId) {
        labelView.setText(resId);
    }

    public void setTextLabel(String text) {
        labelView.setText(text);
    }
}

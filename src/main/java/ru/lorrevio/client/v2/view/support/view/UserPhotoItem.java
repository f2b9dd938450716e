/*
 * A PhotoItem that differs only in the layout it reports through getLayoutId, user_icon_item. Its
 * constructors pass straight to PhotoItem, which chains them to the three-argument form.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.lorrevio.client.R;

public class UserPhotoItem extends PhotoItem {
    public UserPhotoItem(Context context) {
        super(context);
    }

    public UserPhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPhotoItem(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_icon_item;
    }
}

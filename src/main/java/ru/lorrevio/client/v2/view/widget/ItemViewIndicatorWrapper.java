/*
 * Builds an action view for a menu item that shows the item's icon and an indicator view tinted
 * with the theme's refControlActivatedColor. The constructor installs itself as the item's action
 * view. Clicks on it are forwarded, as the original MenuItem, to an optional listener.
 */
package ru.lorrevio.client.v2.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * Объединяет установленный MenuItem со специальным индикатором.
 */
public class ItemViewIndicatorWrapper extends FrameLayout {
    private final ImageView iconView;
    private final View indicator;

    private OnMenuItemClickListener menuClickListener;

    public ItemViewIndicatorWrapper(Context context, final MenuItem item) {
        super(context);
        inflate(context, R.layout.v2_item_menu_with_indicator, this);

        iconView = (ImageView) findViewById(R.id.item_icon);
        indicator = findViewById(R.id.item_indicator);

        iconView.setImageDrawable(item.getIcon());

        // tintBackground mutates the wrapped drawable first, so the tint changes only this
        // indicator's background and not drawable state shared with other views.
        tintBackground(context);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set after construction; with
                // none set, clicks are ignored.
                if (menuClickListener != null) {
                    menuClickListener.onMenuItemClick(item);
                }
            }
        });
        setIndicatorVisible(false);

        item.setActionView(this);
    }

    public void setIndicatorVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout while it is hidden.
        indicator.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMenuClickListener(OnMenuItemClickListener listener) {
        this.menuClickListener = listener;
    }

    private void tintBackground(Context context) {
        Drawable drawable = DrawableCompat.wrap(indicator.getBackground()).mutate();
        int color = MambaUiUtils.getAttributeColor(context, R.attr.refControlActivatedColor);
        DrawableCompat.setTint(drawable, color);
        ViewCompat.setBackground(indicator, drawable);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }
}

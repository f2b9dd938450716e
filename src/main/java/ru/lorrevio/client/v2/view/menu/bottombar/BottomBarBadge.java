/*
 * Round counter label overlaid on a MenuItemView. attachToMenuItem styles the badge as a circle,
 * then swaps the item in its parent for a FrameLayout that holds the item and the badge at the
 * same index. After the first layout it places the badge beside the item's icon, and
 * detachFromMenuItem reverses the swap. show and hide fade and scale the badge instead of changing
 * its visibility.
 */
package ru.lorrevio.client.v2.view.menu.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.lorrevio.client.v2.utils.ScreenUtils;
import ru.lorrevio.client.v2.view.support.view.MenuItemView;

public class BottomBarBadge extends TextView {
    private int count;
    private boolean visible = false;

    public BottomBarBadge(Context context) {
        super(context);
    }

    /**
     * Counts above 99 show as 99+, so 150 shows 99+ and 42 shows 42. Text size and color are
     * reapplied on every call.
     */
    public void setCount(int count) {
        this.count = count;
        setTextSize(10f);
        setTextColor(getResources().getColor(android.R.color.white));
        if (count > 99) {
            setText("99+");
        } else {
            setText(String.valueOf(count));
        }
    }


    /**
     * Fades and scales back to full size over 40 ms.
     */
    public void show() {
        visible = true;
        ViewCompat.animate(this)
                .setDuration(40)
                .alpha(1f)
                .scaleX(1f).scaleY(1f)
                .start();
    }

    /**
     * Shrinks alpha and scale to zero over 40 ms instead of setting visibility, so the view keeps
     * its place in the container.
     */
    public void hide() {
        visible = false;
        ViewCompat.animate(this)
                .setDuration(40)
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .start();
    }


    public void attachToMenuItem(final MenuItemView item, int color) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, //width
                ViewGroup.LayoutParams.WRAP_CONTENT);//height
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        styleBadge(color);
        wrapMenuItem(item);
    }

    void styleBadge(int color) {
        // One dp serves both as the padding on every side and as the circle's padding input.
        int padding = ScreenUtils.dpToPixel(getContext(), 1f);
        ShapeDrawable drawable = BadgeCircle.createCircle(padding, color);
        setPadding(padding, padding, padding, padding);
        setBadgeBackground(drawable);
    }

    private void wrapMenuItem(final MenuItemView item) {
        // The item must already be inside a ViewGroup.
        final ViewGroup parent = (ViewGroup) item.getParent();
        parent.removeView(item);

        final FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, //width
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(item);
        container.addView(BottomBarBadge.this);

        // Reinserted at the item's tab index, so the tab order stays the same.
        parent.addView(container, item.getIndexInTabContainer());

        // Sizes are zero before layout, so alignment waits for the first global layout and then
        // removes its listener so it runs only once.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                alignToIcon(item);
            }
        });
    }

    public void detachFromMenuItem(MenuItemView item) {
        // The parent is the container made by wrapMenuItem; when the badge has no parent, nothing
        // happens.
        final FrameLayout container = (FrameLayout) getParent();
        if (container != null) {
            container.removeView(item);
            final ViewGroup grandParent = (ViewGroup) container.getParent();
            if (grandParent != null) {
                grandParent.removeView(container);
                grandParent.addView(item, item.getIndexInTabContainer());
            }
        }
    }

    /**
     * Puts the badge at the icon's right edge and 10 px down, then makes it square from its larger
     * measured side, so 18x14 becomes 18x18 and the circle stays round. Layout params are reset
     * only when the size differs.
     */
    void alignToIcon(MenuItemView item) {
        View icon = item.getIconView();
        ViewGroup.LayoutParams lp = getLayoutParams();
        int maxSize = Math.max(getWidth(), getHeight());
        float iconWidth = icon.getWidth();

        setX(icon.getX() + iconWidth);
        setTranslationY(10f);

        if (lp.width != maxSize || lp.height != maxSize) {
            lp.width = maxSize;
            lp.height = maxSize;
            setLayoutParams(lp);
        }
    }

    private void setBadgeBackground(Drawable badgeBackgroundImage) {
        setBackground(badgeBackgroundImage);
    }
}

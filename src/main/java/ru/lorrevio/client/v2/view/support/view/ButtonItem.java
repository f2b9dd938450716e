/*
 * A side-menu button: an icon in a frame container whose tint and background switch between a
 * default look and a toggled look, plus an optional count badge. The constructor reads the icon,
 * size and tab index from XML attributes, then init inflates the layout and applies the default
 * tint. setToggled switches the look. setBadgeCount creates or removes the badge, and toggleBadge
 * hides or shows an existing badge to match the current toggle state.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.menu.bottombar.BottomBarBadge;

public class ButtonItem extends MenuItemView {

    protected final String TAG = getClass().getSimpleName();

    @DrawableRes
    protected int mIconResId;

    protected int mIconSize;

    protected ImageView mImageView;

    protected FrameLayout mContainer;

    protected View mRootView;

    private int tabIndex;

    @ColorInt
    private int toggledColor;

    @ColorInt
    private int defaultColor;

    private Drawable toggledBackground;

    private boolean toggled;

    private BottomBarBadge badge;

    public ButtonItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int defaultSize = context.getResources().getDimensionPixelSize(R.dimen.side_menu_button_size);
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.ButtonItemSize, defStyle, 0
        );
        // Indices are positions in the ButtonItemSize styleable array: 0 is the icon resource (0
        // means none), 2 is the icon size, falling back to side_menu_button_size, and 1 is the tab
        // index.
        mIconResId = styledAttributes.getResourceId(0, 0);
        mIconSize = styledAttributes.getDimensionPixelSize(2, defaultSize);
        tabIndex = styledAttributes.getInteger(1, 0);
        // The array is recycled before init, which only uses the values already copied into
        // fields.
        styledAttributes.recycle();

        init(context);
    }

    public ButtonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ButtonItem(Context context) {
        this(context, null, 0);
    }

    @Override
    public int getIndexInTabContainer() {
        return tabIndex;
    }

    @Override
    public View getIconView() {
        return mImageView;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        applyToggleState();
    }

    public void setBadgeCount(int badgeCount) {
        // A badge appears only for a positive count on an untoggled button. It is created on first
        // need, tinted with the toggled color, and reused for later counts.
        if (badgeCount > 0 && !toggled) {
            if (badge == null && !toggled) {
                badge = new BottomBarBadge(getContext());
                badge.attachToMenuItem(this, toggledColor);
            }
            badge.setCount(badgeCount);
        } else {
            if (badge != null) {
                badge.detachFromMenuItem(this);
                badge = null;
            }
        }
    }

    /**
     * Set image from resources
     *
     * @param resourceId image id
     */
    public void setImage(@DrawableRes int resourceId) {
        // Glide resizes the resource to a square of mIconSize pixels.
        Glide.with(getContext()).load(resourceId).override(mIconSize, mIconSize).into(mImageView);
    }

    /**
     * Set image from attribute
     *
     * @param resourceAttrId attribute id
     */
    public void setAttributeDrawable(@AttrRes int resourceAttrId) {
        Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(), resourceAttrId);
        // It is set as the background, so it sits behind any image loaded by setImage and is not
        // tinted by the image's color filter.
        mImageView.setBackground(drawable);
    }

    protected void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.side_menu_button_item, this, true);
        mContainer = (FrameLayout) mRootView.findViewById(R.id.icon_container);
        mImageView = (ImageView) mRootView.findViewById(R.id.icon);
        // Only a positive resource id starts a load; without the attribute the image stays empty.
        if (mIconResId > 0) {
            setImage(mIconResId);
        }
        defaultColor = context.getResources().getColor(R.color.side_menu_button_color_default);
        toggledColor = MambaUiUtils.getAttributeColor(context, R.attr.colorPrimary);
        toggledBackground = MambaUiUtils.getAttributeDrawable(context, R.attr.refSideMenuButtonToggleBgColor);
        // The button starts with the untoggled tint, and the container keeps its inflated
        // background until setToggled is first called.
        mImageView.setColorFilter(defaultColor);
    }

    /**
     * Keeps container background and icon tint in step: toggled uses the theme drawable and
     * colorPrimary, and untoggled uses transparent and the default color.
     */
    private void applyToggleState() {
        if (toggled) {
            mContainer.setBackgroundDrawable(toggledBackground);
            mImageView.setColorFilter(toggledColor);
        } else {
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            mImageView.setColorFilter(defaultColor);
        }
    }

    public void toggleBadge() {
        if (badge == null) {
            return;
        }
        if (toggled) {
            // Hides rather than detaches, so the badge and its count remain and can be shown again
            // when the button is untoggled.
            badge.hide();
        } else {
            badge.show();
        }
    }
}

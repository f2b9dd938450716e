/*
 * A single tab of the bottom bar, built in code from styled attributes: an icon, an optional title
 * and a notification indicator. Its mode is fixed at construction. In the static mode the icon is
 * tinted with the selected or unselected color and a small dot marks notifications. In the
 * animated mode there is no title, and a notification plays a frame animation and keeps the
 * selected look. Selection and notification changes both redraw through getCurrentIconDrawable,
 * which uses a custom selected/unselected pair when both are set and a tinted iconRes otherwise.
 */
package ru.lorrevio.client.v2.view.menu.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.view.ViewCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class BottomNavigationItemView extends LinearLayout {

    @NonNull
    private ImageView iconView;
    @Nullable
    private ImageView notificationView;
    @NonNull
    private TextView titleView;

    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int animationRes;
    /**
     * -1 means unset; both custom ids must be positive before they replace the tinted icon.
     */
    @DrawableRes
    private int customIconResUnselected = -1;
    @DrawableRes
    private int customIconResSelected = -1;

    private final boolean iconAnimated;
    private final String title;
    private final float textSize;

    @ColorInt
    private int selectedColor;
    @ColorInt
    private int unselectedColor;
    @ColorInt
    private int notificationColor;

    /**
     * Used only in animated mode: while true, the icon is drawn with its selected look.
     * setSelected and hideNotification clear it.
     */
    private boolean notificationActive;

    public BottomNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index. The defaults below apply when one is missing; for example,
        // text size falls back to 10sp converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationItemView, 0, 0);

        iconRes = a.getResourceId(2, -1);
        animationRes = a.getResourceId(1, -1);
        iconAnimated = a.getBoolean(3, false);
        selectedColor = a.getColor(0, Color.LTGRAY);
        unselectedColor = a.getColor(4, Color.LTGRAY);
        notificationColor = a.getColor(5, Color.RED);
        title = a.getString(6);
        textSize = a.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));

        // Recycled only after every value has been copied into a field.
        a.recycle();

        // Runs after all fields are read because the icon and title views are built from them.
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The icon is added first so the vertical layout places it above the title.
        createIconViews();
        createTitleView();
    }

    public boolean isIconAnimated() {
        return iconAnimated;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;

        updateIcon();
    }

    public void setCustomIconRes(@DrawableRes int resIdUnselected, @DrawableRes int resIdSelected) {
        customIconResSelected = resIdSelected;
        customIconResUnselected = resIdUnselected;

        updateIcon();
    }

    public void setTitle(@NonNull String newTitle) {
        // Animated items never show a title, and a null or empty title also hides it.
        if (TextUtils.isEmpty(newTitle) || isIconAnimated()) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(newTitle);
            titleView.setVisibility(VISIBLE);
        }
        updateTitleColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        updateIcon();
        updateTitleColor();

        // Reset after the redraw above, so the icon drawn here still reflects any active
        // notification.
        notificationActive = false;
    }

    public void showNotification(boolean animated) {
        if (isIconAnimated()) {
            notificationActive = true;

            // Animated: plays the frame animation, which ends on the selected-look icon because
            // notificationActive is now true; otherwise that icon is drawn at once.
            if (animated) {
                startIconAnimation();
            } else {
                ViewCompat.setBackground(iconView, getCurrentIconDrawable());
            }
        } else {
            // Static mode only toggles the dot; the icon tint does not change.
            showNotificationBadge();
        }
    }

    public void hideNotification() {
        if (isIconAnimated()) {
            notificationActive = false;

            // Redraws with the unselected look unless the item is selected.
            ViewCompat.setBackground(iconView, getCurrentIconDrawable());
        } else {
            hideNotificationBadge();
        }
    }

    private void showNotificationBadge() {
        if (notificationView != null) {
            notificationView.setVisibility(VISIBLE);
        }
    }

    private void hideNotificationBadge() {
        if (notificationView != null) {
            notificationView.setVisibility(GONE);
        }
    }

    @NonNull
    private GradientDrawable createNotificationDrawable() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(notificationColor);

        return circle;
    }

    private void createIconViews() {
        // Static mode wraps the icon in a FrameLayout so the dot can sit in its top end corner.
        if (!isIconAnimated()) {
            FrameLayout iconContainer = new FrameLayout(getContext());
            LinearLayout.LayoutParams iconContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconContainerParams.gravity = Gravity.CENTER;
            iconContainer.setLayoutParams(iconContainerParams);

            // 6 dp is both the side padding of the icon and the diameter of the dot; the top
            // padding is half of that and the bottom padding is zero.
            int padPx = ViewDimensUtil.dpToPx(getContext(), 6f);
            iconView = new ImageView(getContext());
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconView.setLayoutParams(iconParams);
            iconView.setPadding(padPx, padPx / 2, padPx, 0);

            notificationView = new ImageView(getContext());
            FrameLayout.LayoutParams notifParams = new FrameLayout.LayoutParams(padPx, padPx);
            notifParams.gravity = Gravity.END | Gravity.TOP;
            notificationView.setLayoutParams(notifParams);
            notificationView.setVisibility(GONE);
            notificationView.setImageDrawable(createNotificationDrawable());

            iconContainer.addView(iconView);
            iconContainer.addView(notificationView);
            addView(iconContainer);
        } else {
            iconView = new ImageView(getContext());

            // Animated icons get a fixed 42 dp square and are drawn as the view's background, not
            // its image.
            final int size = ViewDimensUtil.dpToPx(getContext(), 42f);
            LayoutParams iconParams = new LayoutParams(size, size);
            iconView.setLayoutParams(iconParams);
            addView(iconView);
        }
        // Draws the first icon; it does nothing when no icon attribute was given (-1).
        setIconRes(iconRes);
    }

    private void createTitleView() {
        titleView = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        // textSize is already in pixels, so the pixel unit keeps it from being scaled twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(titleView);
        setTitle(title);
    }


    private void updateTitleColor() {
        // Checks the title from the attribute, not text passed later to setTitle.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTextColor(isSelected() ? selectedColor : unselectedColor);
        }
    }

    private void updateIcon() {
        // With no iconRes, nothing is redrawn even when custom icons are set.
        if (iconRes != -1) {
            if (isIconAnimated()) {
                updateAnimatedIcon();
            } else {
                iconView.setImageDrawable(getCurrentIconDrawable());
            }
        }
    }

    private void updateAnimatedIcon() {
        // Selecting an animated item plays its animation; deselecting it shows the still drawable.
        if (isSelected()) {
            startIconAnimation();
        } else {
            ViewCompat.setBackground(iconView, getCurrentIconDrawable());
        }
    }

    private void startIconAnimation() {
        // animationRes must resolve to an AnimationDrawable for the animation to play; any other
        // drawable stays as a still background.
        iconView.setBackgroundResource(animationRes);
        final Drawable drawable = iconView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
            runAnimationFrames(animationDrawable);
        }
    }

    @Nullable
    private Drawable getCurrentIconDrawable() {
        // Custom icons are used only when both ids are positive.
        if (customIconResUnselected > 0 && customIconResSelected > 0) {
            return getCustomIconDrawable();
        } else {
            return createTintedIcon(iconRes);
        }
    }

    @Nullable
    private Drawable getCustomIconDrawable() {
        @DrawableRes int resId = isSelected() || notificationActive ?
                customIconResSelected : customIconResUnselected;
        return ContextCompat.getDrawable(getContext(), resId);
    }

    @Nullable
    private Drawable createTintedIcon(@DrawableRes int iconRes) {
        // mutate gives this view its own drawable state, so tinting it does not recolor other
        // users of the same resource.
        Drawable iconDrawable = DrawableCompat.wrap
                (ContextCompat.getDrawable(getContext(), iconRes).mutate());
        @ColorInt int color = isSelected() || notificationActive ?
                selectedColor : unselectedColor;
        DrawableCompat.setTint(iconDrawable, color);
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(iconDrawable, PorterDuff.Mode.SRC_IN);
        return iconDrawable;
    }

    /**
     * Checks every 310 ms on the looper of the calling thread until the animation reaches its last
     * frame, then swaps in the still icon. A 5-frame animation, for example, keeps being checked
     * until getCurrent returns frame 4.
     */
    private void runAnimationFrames(final AnimationDrawable animationDrawable) {
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (!(animationDrawable.getCurrent() == animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1))) {
                    runAnimationFrames(animationDrawable);
                } else {
                    ViewCompat.setBackground(iconView, getCurrentIconDrawable());
                }
            }
        };
        handler.postDelayed(action, 310);
    }
}

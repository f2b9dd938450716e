/*
 * A FrameLayout that inflates an empty-state block holding a description and a button slot, then
 * takes a circular ImageButton from a layout the caller chooses. The button is tinted with the
 * colour and icon last given to setResources, so that call must come before setButton. Click
 * listeners set on this view go to the button, not to the block itself.
 */
package ru.lorrevio.client.v2.view.profile.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class EmptyInfoBlockView extends FrameLayout {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Null until setButton runs.
     */
    protected ImageButton mButton;
    protected FrameLayout mContainer;
    protected View.OnClickListener mClickListener;
    protected TextView mDescriptionView;
    /**
     * Default tint used when setResources is never called; mButtonIconId defaults to 0.
     */
    @ColorInt protected int mColorActivated = 0xFF607D8B;
    @DrawableRes protected int mButtonIconId;

    public EmptyInfoBlockView(Context context) {
        this(context, null, 0);
    }

    public EmptyInfoBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyInfoBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        if (mButton != null) {
            mButton.setOnClickListener(l);
        }
    }

    protected void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The block layout is attached to this view, and mContainer and mDescriptionView are
        // looked up in it.
        View view = inflater.inflate(R.layout.v2_adv_info_block_empty, this, true);
        mContainer = (FrameLayout)view.findViewById(R.id.button_container);
        mDescriptionView = (TextView)view.findViewById(R.id.description);
    }

    public void setResources(@ColorInt int activated, @DrawableRes int iconId) {
        mColorActivated = activated;
        mButtonIconId = iconId;
    }

    public void setButton(@LayoutRes int layoutId, OnClickListener listener) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated into the button container and must hold an ImageButton with id
        // circle_button. Calling this again adds another button, and mButton then points to the
        // newest one.
        final View view = inflater.inflate(layoutId, mContainer, true);
        mButton = (ImageButton)view.findViewById(R.id.circle_button);

        // The cast needs the button's parent to be a FrameLayout, as when the button is the
        // layout's root and attaches to mContainer.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mButton.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        mButton.setLayoutParams(params);


        ThemeUtility.themeImageView(mButton, mColorActivated, mButtonIconId);

        // Goes through the overridden setOnClickListener, so the listener reaches the new button.
        setOnClickListener(listener);

    }

    /**
     * Sets description text.
     * @param text the description text.
     */
    public void setDescription(String text) {
        mDescriptionView.setText(text);
    }

    public void setDescription(@StringRes int res) {
        mDescriptionView.setText(res);
    }
}

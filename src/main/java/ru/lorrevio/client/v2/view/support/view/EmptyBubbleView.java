/*
 * Shows an empty-message bubble with a description and an optional button that is added later.
 * init inflates the layout and sets an incoming-side bubble background. setButton inflates a
 * caller-supplied button layout into the button container, tints the button with the theme's
 * activated color and wires the listener to it through setOnClickListener.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/**
 * This view used to show empty description of message.
 */
public class EmptyBubbleView extends FrameLayout {

    protected static final String TAG = "EmptyBubbleView";

    protected ViewGroup mContainer;
    protected ViewGroup mButtonContainer;
    protected TextView mDescriptionView;
    protected ImageButton mButton;

    protected OnClickListener mClickListener;

    public EmptyBubbleView(Context context) {
        this(context, null);
    }

    public EmptyBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Get/set methods.
     */

    /**
     * Method to set description of empty message.
     * @param resId resource of string
     */
    public void setDescription(@StringRes int resId) {
        mDescriptionView.setText(resId);
    }

    /**
     * Method to set button in bubble view.
     * @param layout layout of button
     * @param l listener of button
     */
    public void setButton(@LayoutRes int layout, OnClickListener l) {
        // With attachToRoot true the inflater returns mButtonContainer itself, so the lookup
        // searches that whole container for circle_button. The inflated layout must contain an
        // ImageButton with that id.
        View buttonView = LayoutInflater.from(getContext()).inflate(layout, mButtonContainer, true);
        mButton = (ImageButton) buttonView.findViewById(R.id.circle_button);
        int color = MambaUiUtils.getAttributeColor(buttonView.getContext(), R.attr.colorControlActivated);
        ThemeUtility.themeImageView(mButton, color, R.drawable.ic_create_white_24dp);
        setOnClickListener(l);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored even when no button exists yet, but only the button receives it,
        // so taps elsewhere on the bubble are not handled here. setButton passes its own listener,
        // which replaces any earlier one.
        mClickListener = l;
        if (mButton != null) {
            mButton.setOnClickListener(mClickListener);
        }
    }

    /**
     * Initialization methods.
     */

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.bubble_message_empty, this, true);

        mContainer  = (ViewGroup) content.findViewById(R.id.bubble_message_container);
        mButtonContainer = (ViewGroup) content.findViewById(R.id.button_container);
        mDescriptionView = (TextView) content.findViewById(R.id.description);

        BubbleDrawable drawable = new BubbleDrawable();
        drawable.setSide(0);
        mContainer.setBackgroundDrawable(drawable);
        // mButton is still null here, so this call only stores the null listener.
        setOnClickListener(mClickListener);
    }

}

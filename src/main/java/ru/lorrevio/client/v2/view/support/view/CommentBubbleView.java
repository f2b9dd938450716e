/*
 * Shows a title and a description inside a chat bubble whose look depends on the message side. The
 * constructor runs three steps in order: it reads colors from resources, inflates the bubble
 * layout and finds its views, then captures the container paddings and the sub-container params as
 * a normal set and a swapped mirrored set. setSide applies one of these sets, a description color
 * and a new background, so it depends on all three steps having run.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * This view used to show text with title in bubble for incoming or outgoing message.
 */
public class CommentBubbleView extends FrameLayout {

    protected static final String TAG = "CommentBubbleView";

    /**
     * These colors are resolved once in initResources. titleColor is applied in init, and setSide
     * chooses between the two description colors.
     */
    @ColorInt
    private int titleColor;
    @ColorInt
    private int descriptionColor;
    @ColorInt
    private int selfDescriptionColor;

    /**
     * initLayoutParams fills these normal and mirrored layouts. The padding arrays hold start,
     * top, end, bottom.
     */
    private FrameLayout.LayoutParams subContainerParams;
    private FrameLayout.LayoutParams mirroredParams;
    private int[] normalPaddings;
    private int[] mirroredPaddings;

    protected ViewGroup mSubContainer;
    protected ViewGroup mContainer;
    protected TextView mTitleView;
    protected TextView mDescriptionView;

    protected OnClickListener mClickListener;

    public CommentBubbleView(Context context) {
        this(context, null);
    }

    public CommentBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order matters: init reads titleColor set by initResources, and initLayoutParams
        // reads the paddings and params of views that init finds.
        initResources(context);
        init(context);
        initLayoutParams();
    }

    /**
     * Get/set methods
     */

    /**
     * Method returns title object.
     * @return TextView title
     */
    public TextView getTitle() {
        return mTitleView;
    }

    /**
     * Method returns description object.
     * @return TextView description
     */
    public TextView getDescription() {
        return mDescriptionView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // The listener goes to the inner bubble container and not to this frame, so only taps on
        // the bubble fire it.
        mContainer.setOnClickListener(l);
    }

    /**
     * Set side incoming or outgoing message.
     * @param side message side: 0 for incoming, 1 for outgoing
     */
    public void setSide(int side) {
        int backgroundColor;
        // Case 0 has no break and falls through to default, so incoming messages get a white
        // background. Any value other than 0 or 1 only sets white and leaves the paddings, params
        // and description color as they were.
        switch (side) {
            case 0:
                mContainer.setPadding(normalPaddings[0], normalPaddings[1], normalPaddings[2], normalPaddings[3]);
                mSubContainer.setLayoutParams(subContainerParams);
                mDescriptionView.setTextColor(descriptionColor);
            default:
                backgroundColor = Color.WHITE;
                break;
            case 1:
                mContainer.setPadding(
                        mirroredPaddings[0], mirroredPaddings[1], mirroredPaddings[2], mirroredPaddings[3]);
                mSubContainer.setLayoutParams(mirroredParams);
                mDescriptionView.setTextColor(selfDescriptionColor);
                backgroundColor = MambaUiUtils.getAttributeColor(getContext(),
                        R.attr.refSelfMessageBlobBackgroundColor);
                break;
        }
        // Each call builds a fresh drawable with the chosen color and side, and it replaces the
        // previous background.
        BubbleDrawable bgDrawable = new BubbleDrawable(backgroundColor);
        bgDrawable.setSide(side);
        mContainer.setBackgroundDrawable(bgDrawable);
    }

    /**
     * Initialization methods
     */

    protected void initResources(Context context) {
        Resources res = context.getResources();
        titleColor = res.getColor(R.color.text_primary_dark);
        descriptionColor = res.getColor(R.color.text_description_dark);
        selfDescriptionColor = res.getColor(R.color.text_white);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout becomes children of this view, so the lookups below
        // search the inflated tree.
        View content = inflater.inflate(R.layout.bubble_message_comment, this, true);

        mContainer  = (ViewGroup) content.findViewById(R.id.bubble_message_container);
        mSubContainer = (ViewGroup) content.findViewById(R.id.sub_container);
        mTitleView = (TextView) content.findViewById(R.id.title);
        mDescriptionView = (TextView) content.findViewById(R.id.description);

        BubbleDrawable drawable = new BubbleDrawable();
        drawable.setSide(0);
        mContainer.setBackgroundDrawable(drawable);

        mTitleView.setTextColor(titleColor);

        // mClickListener is still null during construction, so this only routes a null listener
        // through the override to the container.
        setOnClickListener(mClickListener);
    }

    protected void initLayoutParams() {
        // These are read from the layout as inflated, so they are the incoming-side values. For
        // example, start 16 and end 8 give normal {16, top, 8, bottom} and mirrored {8, top, 16,
        // bottom}.
        normalPaddings = new int[] {
                getPaddingStart(mContainer),
                mContainer.getPaddingTop(),
                getPaddingEnd(mContainer),
                mContainer.getPaddingBottom()
        };
        mirroredPaddings = new int[] {
                getPaddingEnd(mContainer),
                mContainer.getPaddingTop(),
                getPaddingStart(mContainer),
                mContainer.getPaddingBottom()
        };

        // This keeps the params object the sub-container was inflated with, so setSide(0) can
        // restore it after the mirrored params were set.
        subContainerParams = (FrameLayout.LayoutParams) mSubContainer.getLayoutParams();
        mirroredParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the horizontal margins are copied, swapped: relative margins on API 17 and later,
        // left and right before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mirroredParams.setMarginStart(subContainerParams.getMarginEnd());
            mirroredParams.setMarginEnd(subContainerParams.getMarginStart());
        } else {
            mirroredParams.leftMargin = subContainerParams.rightMargin;
            mirroredParams.rightMargin = subContainerParams.leftMargin;
        }
    }

    /**
     * These helpers read the relative side on API 17 and later and fall back to left or right on
     * older versions.
     */
    public static int getPaddingStart(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return v.getPaddingStart();
        } else {
            return v.getPaddingLeft();
        }
    }

    public static int getPaddingEnd(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return v.getPaddingEnd();
        } else {
            return v.getPaddingRight();
        }
    }

}

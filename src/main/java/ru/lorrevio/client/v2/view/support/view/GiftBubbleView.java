package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gift;

public class GiftBubbleView extends FrameLayout {

    protected static final String TAG = "GiftBubbleView";

    protected ViewGroup mContainer;
    protected ViewGroup mIconContainer;
    protected GiftItem mGiftItem;
    protected TextView mTitleView;
    protected TextView mDescriptionView;
    protected View mKnowMore;

    protected OnClickListener mClickListener;

    public GiftBubbleView(Context context) {
        this(context, null);
    }

    public GiftBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBubbleView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Get/set methods
     */

    /**
     * Method set gift object to showing.
     * @param gift Gift object. Value can't be equal {@code null}.
     */
    public void setGift(@NonNull Gift gift) {
        // Ignored while the gift item does not exist yet. After construction it always exists.
        if (mGiftItem != null) mGiftItem.setGift(gift);
    }

    /**
     * This method returns object of title
     * @return TextView title
     */
    public TextView getTitle() {
        return mTitleView;
    }

    /**
     * This method returns object of description.
     * @return TextView description
     */
    public TextView getDescription() {
        return mDescriptionView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // Clicks are wired to the gift icon only, not to the whole bubble. This needs mGiftItem,
        // so it works only after init has created it.
        mGiftItem.setOnClickListener(mClickListener);
    }

    /**
     * Initialization methods
     */

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.bubble_message_gift, this, true);

        mContainer  = (ViewGroup) content.findViewById(R.id.bubble_message_container);
        mIconContainer = (ViewGroup) content.findViewById(R.id.icon_container);
        mTitleView = (TextView) content.findViewById(R.id.title);
        mDescriptionView = (TextView) content.findViewById(R.id.description);
        mKnowMore = content.findViewById(R.id.know_more);

        BubbleDrawable drawable = new BubbleDrawable();
        drawable.setSide(0);
        mContainer.setBackgroundDrawable(drawable);

        mGiftItem = new GiftItem(context);
        // Clears whatever the layout placed in the icon container, so the gift item is its only
        // child.
        mIconContainer.removeAllViews();
        mIconContainer.addView(mGiftItem);

        setOnClickListener(mClickListener);
    }

    /**
     * Shows or hides the “Know more” button.
     * @param visible if true button will be visible, else gone
     */
    public void showKnowMoreButton(boolean visible) {
        // GONE also frees the button's space in the layout.
        mKnowMore.setVisibility(visible ? VISIBLE : GONE);
    }

}

/*
 * A chat message bubble: it inflates a layout holding a message text view inside a container whose
 * background is a white BubbleDrawable with its tail at the top left. Callers fill in the text
 * through getMessageView, and click listeners go to the container.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class ChatBubbleView extends FrameLayout {

    protected final static String TAG = "ChatBubbleView";

    protected ViewGroup mContainer;

    protected TextView mMessageView;

    protected OnClickListener mClickListener;

    public ChatBubbleView(Context context) {
        this(context, null, 0);
    }

    public ChatBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;

        // The listener goes to the inner container, not to this frame, and mContainer must already
        // exist, so a call before init would fail.
        mContainer.setOnClickListener(mClickListener);
    }

    protected void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.bubble_message_chat, this, true);

        mContainer = (ViewGroup) root.findViewById(R.id.bubble_message_container);

        mMessageView = (TextView) root.findViewById(R.id.message);

        BubbleDrawable bubbleDrawable = new BubbleDrawable();
        bubbleDrawable.setSide(BubbleDrawable.TOP_LEFT);
        mContainer.setBackgroundDrawable(bubbleDrawable);

        // During construction mClickListener is still null, so the container has no listener until
        // a caller sets one.
        setOnClickListener(mClickListener);
    }

}

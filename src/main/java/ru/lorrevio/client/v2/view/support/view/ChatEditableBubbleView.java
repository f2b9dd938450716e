/*
 * A chat bubble for an editable message. It has the same white top-left BubbleDrawable background
 * as the plain bubble, plus an edit button and an error area. showError and hideError switch the
 * error container and both of its text views together. The listener passed to setOnClickListener
 * goes only to the edit button, not to the bubble or the message.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class ChatEditableBubbleView extends FrameLayout {

    protected final static String TAG = "ChatEditableBubbleView";

    protected ViewGroup mContainer;

    protected TextView mMessageView;

    protected OnClickListener mClickListener;

    protected ImageButton mEditButton;

    protected ViewGroup mErrorContainer;

    protected TextView mErrorMessageView;

    protected TextView mErrorReasonView;

    public ChatEditableBubbleView(Context context) {
        this(context, null, 0);
    }

    public ChatEditableBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatEditableBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public TextView getErrorMessageView() {
        return mErrorMessageView;
    }

    public TextView getErrorReasonView() {
        return mErrorReasonView;
    }

    public void setEditButtonVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        int visibility = isVisible ? VISIBLE : android.view.View.GONE;
        mEditButton.setVisibility(visibility);
    }

    public void showError(String reason) {
        mErrorContainer.setVisibility(VISIBLE);
        mErrorMessageView.setVisibility(VISIBLE);
        mErrorReasonView.setVisibility(VISIBLE);
        // Only the message view gets new text: a reason of "Timeout" becomes "Timeout. ". The
        // reason view is only made visible, and callers set its text through getErrorReasonView.
        mErrorMessageView.setText(reason + ". ");
    }

    public void hideError() {
        // All three views are set to GONE so the error area takes no space. Their texts stay and
        // show again on the next showError, which replaces only the message text.
        mErrorContainer.setVisibility(GONE);
        mErrorMessageView.setVisibility(GONE);
        mErrorReasonView.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;

        // Clicks are routed to the edit button alone; mEditButton must be assigned before this
        // runs, which init does first.
        mEditButton.setOnClickListener(mClickListener);
    }

    protected void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.bubble_message_chat_editable, this, true);

        mContainer = (ViewGroup) root.findViewById(R.id.bubble_message_container);

        mMessageView = (TextView) root.findViewById(R.id.message);

        mEditButton = (ImageButton) root.findViewById(R.id.edit_button);

        mErrorContainer = (ViewGroup) root.findViewById(R.id.layout_message_error);

        mErrorMessageView = (TextView) root.findViewById(R.id.message_error);

        mErrorReasonView = (TextView) root.findViewById(R.id.message_error_reason);

        BubbleDrawable bubbleDrawable = new BubbleDrawable();
        bubbleDrawable.setSide(BubbleDrawable.TOP_LEFT);
        mContainer.setBackgroundDrawable(bubbleDrawable);

        final int color = getResources().getColor(R.color.MambaBlackTransparent40);
        // The edit icon is themed with the MambaBlackTransparent40 color through ThemeUtility.
        ThemeUtility.themeImageView(mEditButton, color, R.drawable.ic_create_white_24dp);

        // mClickListener is null at this point, so the edit button has no listener until a caller
        // sets one.
        setOnClickListener(mClickListener);
    }

}

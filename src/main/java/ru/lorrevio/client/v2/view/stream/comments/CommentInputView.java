/*
 * A frame layout that inflates the stream comment bar and switches it between two modes. One mode
 * is a draggable bar with glyph buttons and a viewer count. The other is a text input with send
 * and premium buttons. Clicks, focus loss, text edits and touches outside the input go to a few
 * private handlers, which either switch the mode or forward the event to a single Listener. The
 * inputVisible flag holds the current mode and is read when a touch lands outside the input.
 * Callers set the send button's state with showPosting and showPostError around a post.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;

public class CommentInputView extends FrameLayout {
    private static final String TAG = CommentInputView.class.getSimpleName();

    // Views
    @BindView(R.id.new_comment_input_container) View mNewCommentContainer;
    @BindView(R.id.draggable_layout) DraggableLayout mDraggableLayout;
    @BindView(R.id.content_wrapper) View mContentWrapperView;
    @BindView(R.id.glyph_container) ViewGroup mGlyphContainer;
    @BindView(R.id.new_comment_btn) View mNewCommentBtn;
    @BindView(R.id.new_comment_send) View mSendCommentBtn;
    @BindView(R.id.new_comment_vip) View mGetVipBtn;
    @BindView(R.id.new_comment_text) EditText mNewCommentText;
    @BindView(R.id.stream_viewers_count) ViewersCountView mViewersCountView;

    /**
     * Receives send, glyph and viewer-count events; it may be null, so each notify path checks it
     * first.
     */
    private Listener listener;
    /**
     * Set to true only by the no-argument showInputComment() and reset by hideInputComment();
     * calling showInputComment(String) directly leaves it unchanged.
     */
    private boolean inputVisible;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true, inflate returns this view itself, so binding it fills the
        // @BindView fields declared here.
        View inputView = LayoutInflater.from(context).inflate(R.layout.stream_comment_input, this, true);
        ButterKnife.bind(inputView);

        // While the draggable layout reports it is moving, the wrapper's new bounds are replaced
        // with the previous ones, so a layout pass cannot make the content jump during a drag.
        mContentWrapperView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(mDraggableLayout.isMoving()) {
                    view.setTop(oldTop);
                    view.setBottom(oldBottom);
                    view.setLeft(oldLeft);
                    view.setRight(oldRight);
                }
            }
        });

        // Each direct child of the glyph container gets a click handler; a child whose id is not
        // matched in glyphForId maps to null and does nothing.
        for(int i = 0; i < mGlyphContainer.getChildCount(); i++) {
            View.OnClickListener glyphListener = new OnClickListener() {
                @Override
                public void onClick(View glyphBtn) {
                    Glyph glyph = glyphForId(glyphBtn.getId());
                    if(glyph != null) {
                        sendGlyphWithAnimation(glyph, glyphBtn);
                    }
                }
            };

            View glyphView = mGlyphContainer.getChildAt(i);
            glyphView.setOnClickListener(glyphListener);
        }

        mNewCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openInputComment();
            }
        });

        mSendCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });

        mGetVipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPremiumComment();
            }
        });

        mNewCommentText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                CommentInputView.this.onFocusChanged(b);
            }
        });

        mViewersCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyViewersCountClick();
            }
        });

        // Each edit checks again whether send and premium can be enabled.
        mNewCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence characters, int start, int before, int count) {
                updateSendState(characters.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }
        });

        // An ACTION_DOWN that reaches the root counts as a tap outside the input; other actions
        // are not consumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                LogHelper.i(CommentInputView.class.getSimpleName(), e.toString());
                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    return onMissClick();
                }
                return false;
            }
        });

        // Consuming every touch on the input container keeps taps inside it from reaching the root
        // listener and closing the input.
        mNewCommentContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Plays the bounce on the tapped button and reports the glyph at once, without waiting for the
     * animation.
     */
    private void sendGlyphWithAnimation(Glyph glyph, View glyphBtn) {
        LogHelper.d(TAG, "Send glyph click: " + glyph);
        Animation bounceAnim = createBounceAnimation();
        glyphBtn.startAnimation(bounceAnim);
        if(glyph != null) {
            notifySendGlyph(glyph);
        }
    }

    private void notifySendGlyph(Glyph glyph) {
        if(listener != null) {
            listener.onSendGlyph(glyph);
        }
    }

    private void notifyViewersCountClick() {
        if(listener != null) {
            listener.onViewersCountClick();
        }
    }

    /**
     * Closes the input if it is open; the result is what the root touch listener returns for
     * ACTION_DOWN.
     */
    private boolean onMissClick() {
        LogHelper.d(TAG, "Miss click");
        if(inputVisible) {
            hideInputComment();
        }
        return inputVisible;
    }

    /**
     * Disables send while a post is in progress; showPostError enables it again so the user can
     * retry.
     */
    public void showPosting() {
        mSendCommentBtn.setEnabled(false);
    }

    public void showPostError() {
        mSendCommentBtn.setEnabled(true);
    }

    /**
     * Forwards the current text and then closes the input, which also clears the text.
     */
    private void sendPremiumComment() {
        if(listener != null) {
            listener.onSendPremiumComment(mNewCommentText.getText().toString());
        }
        hideInputComment();
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to "", so send and premium are both
     * disabled.
     */
    private void updateSendState(final String text) {
        final String trimmed = text.trim();

        mGetVipBtn.setEnabled(!trimmed.isEmpty());
        mSendCommentBtn.setEnabled(!trimmed.isEmpty());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * When the text field loses focus, for example to another view, the input closes.
     */
    private void onFocusChanged(boolean focus) {
        if(!focus) {
            hideInputComment();
        }
    }

    /**
     * Unlike the premium path, this neither clears the text nor closes the input.
     */
    private void sendComment() {
        if(listener != null) {
            listener.onSendComment(mNewCommentText.getText().toString());
        }
    }

    private void openInputComment() {
        showInputComment();
    }

    /**
     * Sets the visible flag before showing an empty input.
     */
    public void showInputComment() {
        inputVisible = true;
        showInputComment("");
    }

    /**
     * Send starts disabled; the setText at the end fires the text watcher, so a non-blank prefill
     * enables it again. The keyboard is requested only when the system service is available.
     */
    public void showInputComment(String text) {
        mSendCommentBtn.setEnabled(false);

        mNewCommentContainer.setVisibility(View.VISIBLE);
        mDraggableLayout.setVisibility(View.GONE);
        mNewCommentText.requestFocus();

        InputMethodManager imm = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.showSoftInput(mNewCommentText, 0);
        }
        mNewCommentText.setText(text);
    }

    /**
     * Reverses showInputComment: shows the draggable bar again, clears the text (which disables
     * send through the watcher), resets the flag and hides the keyboard using the field's window
     * token.
     */
    public void hideInputComment() {
        mNewCommentContainer.setVisibility(View.GONE);
        mDraggableLayout.setVisibility(View.VISIBLE);
        mNewCommentText.setText("");
        inputVisible = false;

        InputMethodManager imm = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(mNewCommentText.getWindowToken(), 0);
        }
    }

    public void setViewersCount(int count) {
        mViewersCountView.setCount(count);
    }

    /**
     * Loads the bounce animation resource and replaces its interpolator with a damped oscillation
     * using decay 0.2 and frequency 20.
     */
    private Animation createBounceAnimation() {
        Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        return myAnim;
    }

    @Nullable
    private Glyph glyphForId(int viewId) {
        switch (viewId) {
            case R.id.stream_glyph_fire:
                return Glyph.FIRE;
            case R.id.stream_glyph_heart:
                return Glyph.HEART;
            case R.id.stream_glyph_kiss:
                return Glyph.KISS;
            case R.id.stream_glyph_smile:
                return Glyph.SMILE;
            case R.id.stream_glyph_star:
                return Glyph.STAR;
            case R.id.stream_glyph_surprise:
                return Glyph.SURPRISE;
            default:
                return null;
        }
    }

    /**
     * Callbacks for user actions; comment texts are passed as typed, without trimming.
     */
    public interface Listener {
        void onSendComment(String comment);
        void onSendPremiumComment(String comment);
        void onSendGlyph(Glyph glyph);
        void onViewersCountClick();
    }
}

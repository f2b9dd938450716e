/*
 * Builds a footer that holds a centred label and a centred indeterminate progress bar in one
 * frame, and keeps only one of them visible. showLabel and showProgress each hide the other view
 * with GONE before showing their own, and the constructor ends on the label.
 */
package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.lorrevio.client.R;

/**
 * Footer row of the comments list: a label that offers more comments, or a progress while they
 * load.
 */
public class CommentsLoadMoreView extends FrameLayout {

    private final TextView labelView;
    private final ProgressBar progressView;

    public CommentsLoadMoreView(Context context) {
        this(context, null);
    }

    public CommentsLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        labelView = new TextView(context);
        labelView.setText(R.string.comments_load_more);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Both children are added visible, so without this call the label and the spinner would
        // overlap at the start.
        showLabel();
    }

    public void showLabel() {
        progressView.setVisibility(GONE);
        labelView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        labelView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }
}

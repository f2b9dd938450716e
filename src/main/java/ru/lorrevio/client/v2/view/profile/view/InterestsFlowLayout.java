/*
 * A flow layout for profile interests with an extra "more" view that switches between a count of
 * hidden items and a collapse label. The view is inflated here and wired to the base class's click
 * listener. Once on construction and after each click, a one-shot global-layout listener sets the
 * view's text from mCurrentState and mRestItems as they stand after the next layout pass.
 */
package ru.lorrevio.client.v2.view.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.support.view.AbstractFlowLayout;

/**
 * A flow layout that shows profile interests.
 */
public class InterestsFlowLayout extends AbstractFlowLayout {

    public InterestsFlowLayout(Context context) {
        this(context, null);
    }

    public InterestsFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestsFlowLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = LayoutInflater.from(context);
        mDotsView = inflater.inflate(R.layout.profile_interest_blob_more, this, false);
        mDotsView.setOnClickListener(mDotsViewClickListener);
        updateDotsView();
    }

    private void updateDotsView() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // State 0 formats the hidden-item count into the more label, state 1 shows the
                    // collapse label, and any other state leaves the text unchanged.
                    switch (mCurrentState) {
                        case 0:
                            ((TextView) mDotsView).setText(
                                    String.format(getResources().getString(R.string.profile_material_interests_more),
                                            mRestItems));
                            break;
                        case 1:
                            ((TextView) mDotsView).setText(getResources().getString(R.string.profile_material_interests_more_collapse));
                            break;
                    }
                } catch (Exception ignored) {
                    LogHelper.e(TAG, "Preventing from crash...");
                }
                // Because the listener removes itself, each updateDotsView call updates the text
                // once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDotsViewClicked() {
        // Base handling runs first, so the text refresh reads the updated state.
        super.onDotsViewClicked();
        updateDotsView();
    }
}

package ru.lorrevio.client.v2.view.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that shows its child by view id instead of by index.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context) {
        super(context);
    }

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child with this id; an id of no child leaves the current child shown.
     */
    public void setDisplayedChildId(@IdRes int id) {
        if (getDisplayedChild() >= 0 && getChildCount() > 0 && getChildAt(getDisplayedChild()).getId() == id) {
            return;
        }
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
    }
}

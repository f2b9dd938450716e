/*
 * Sizes an activity's content view to the part of the window left visible, checking again on every
 * global layout pass. assistActivity creates an instance and keeps no reference to it. The
 * instance stays reachable through the layout listener it registers on the first child of
 * android.R.id.content. On each pass the visible frame height is compared with the last height
 * seen, and only a change rewrites the child's layout height and requests a new layout.
 */
package ru.lorrevio.client.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // A loss of more than a quarter of the root height is treated as an open keyboard. For
            // example, root 1920 and visible 1000 give a difference of 920, which is above 480, so
            // the height becomes 1000. Visible 1800 gives 120, so the height goes back to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            lastVisibleHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}

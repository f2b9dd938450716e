/*
 * Positions a title view over its AppBarLayout as the bar collapses, with separate rules for
 * tablets and other devices. The bar's full height is captured once per orientation in static
 * fields shared by all instances. The child's offsets are computed on the first dependency change
 * of each instance. Every change then turns the collapse ratio into the child's Y, and on tablets
 * hides the child when the bar sits near toolbar height.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.content.res.Configuration;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

/**
 * Отрабатывает поведение плавающей надписи в тулбаре
 */
public class ContentCollapsingTitleBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "ContentCollapsingTitleBehavior";

    private boolean initialized = false;
    /**
     * Static, so the first height seen in each orientation is kept for the process lifetime and
     * reused by every instance; -1 means not yet seen.
     */
    private static int landscapeAppBarHeight = -1;
    private static int portraitAppBarHeight = -1;
    private int collapsedY;
    private int expandedY;
    private int midOffset;
    private int smallToolbarDifference;
    private int portraitTitleHeight;
    private int landscapeTitleHeight;
    private int scrollRange;
    private int statusBarHeight;
    private int toolbarHeight;

    public ContentCollapsingTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        statusBarHeight = WindowUtility.getStatusBarHeight(context.getResources());

        // Tablets use separate title heights per orientation, while other devices use one padding
        // value for both.
        if (MambaApplication.isTablet()) {
            landscapeTitleHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.toolbar_content_text_title_and_desc_height_land);
            portraitTitleHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.toolbar_content_text_title_and_desc_height_port);
        } else {
            landscapeTitleHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.text_padding_bottom);
            portraitTitleHeight = landscapeTitleHeight;
        }

        smallToolbarDifference = context.getResources()
                .getDimensionPixelSize(R.dimen.small_toolbar_difference);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int orientation = getOrientation(parent.getContext());

        AppBarLayout appBar = (AppBarLayout) dependency;
        if (landscapeAppBarHeight < 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeAppBarHeight = appBar.getHeight();
        }
        if (portraitAppBarHeight < 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitAppBarHeight = appBar.getHeight();
        }
        int appBarBottom = appBar.getBottom();
        int appBarHeight = orientation == Configuration.ORIENTATION_PORTRAIT
                ? portraitAppBarHeight
                : landscapeAppBarHeight;
        int typeTitleHeight = orientation == Configuration.ORIENTATION_PORTRAIT
                ? portraitTitleHeight
                : landscapeTitleHeight;

        if (!initialized) {
            initialized = true;
            int appBarHeightOnInit = appBar.getHeight();
            int childHeight = child.getHeight();
            toolbarHeight = appBar.findViewById(R.id.toolbar).getHeight();

            // midOffset is half of title plus child height, and collapsedY puts the child's bottom
            // typeTitleHeight above the bar's bottom. E.g. bar 500, child 60, title 40 give
            // midOffset 50 and collapsedY 400. With toolbar 120, scrollRange is 380 and expandedY
            // 280.
            midOffset = (typeTitleHeight + childHeight) >> 1; // fast /2
            collapsedY = appBarHeight - childHeight - typeTitleHeight;
            scrollRange = appBarHeightOnInit - toolbarHeight;
            expandedY = collapsedY - toolbarHeight;

            // Places the child at collapsedY at once, before the ratio-based move below.
            child.setY(collapsedY);
        }

        if (MambaApplication.isTablet()) {
            // Hidden only while the bar is partly collapsed and its bottom is within
            // smallToolbarDifference of the toolbar height, i.e. nearly fully collapsed.
            if (appBarBottom < appBarHeight
                    && Math.abs(appBarBottom - toolbarHeight) <= smallToolbarDifference) {
                child.setVisibility(View.INVISIBLE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }

        // Ratio is 0 with the bar fully shown and 1 after scrolling scrollRange; scrollRange was
        // fixed at init while the bar's height is read live.
        float ratio = (float) (appBar.getHeight() - appBarBottom) / scrollRange;
        if (MambaApplication.isTablet()) {
            // On tablets the child rises from the collapsedY field by up to expandedY + midOffset.
            // With the numbers above, ratio 0.5 gives round(0.5 * 330) = 165, so Y = 400 - 165 =
            // 235. The local collapsedY shadows the field, which this.collapsedY reads.
            int collapsedY = Math.round((ratio * (expandedY + midOffset)));
            child.setY(this.collapsedY - collapsedY);
        } else {
            // On other devices Y shrinks linearly from collapsedY to 0; ratio 0.5 gives 200.
            child.setY(Math.round((1.0F - ratio) * collapsedY));
        }

        return true;
    }

    private int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}

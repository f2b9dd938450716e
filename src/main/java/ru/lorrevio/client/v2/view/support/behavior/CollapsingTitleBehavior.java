/*
 * Moves a child view vertically in proportion to how far its AppBarLayout has collapsed. The first
 * dependency change measures the bar, its toolbar and the child and stores the offsets. Each
 * change maps the bar's collapse ratio to a Y between 0 and a bottom-aligned maximum.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class CollapsingTitleBehavior extends CoordinatorLayout.Behavior<View> {

    private float fabBottomOffset;
    private float fabTopOffset;
    private AppBarLayout appBarLayout;
    private int statusBarHeight;
    private float collapseDistance;
    private float maxOffset;
    private float startY;
    private float travelDistance;

    public CollapsingTitleBehavior(Context context, AttributeSet attrs) {
        statusBarHeight = WindowUtility.getStatusBarHeight(context.getResources());

        fabTopOffset = context.getResources()
                .getDimensionPixelSize(R.dimen.buy_coins_fab_top_offset);
        fabBottomOffset = context.getResources()
                .getDimensionPixelSize(R.dimen.buy_coins_fab_bottom_offset);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBar = (AppBarLayout) dependency;
        // The appBarLayout field doubles as the initialized flag. It is set only at the end of
        // initOffsets, so measuring happens once and needs the views already laid out.
        if (this.appBarLayout == null) {
            initOffsets(appBar, child);
        }

        // Ratio is 1 while the bar's bottom equals its height and falls toward 0 as it collapses.
        // E.g. height 400 and toolbar 100 give collapseDistance 300. Bottom 250 then gives 1 -
        // 150/300 = 0.5, placing the child halfway to maxOffset.
        float ratio = 1 - (float) (appBar.getHeight() - appBar.getBottom()) / collapseDistance;
        float collapsedY = startY + (travelDistance) * ratio;
        child.setY(Math.round(collapsedY));

        return true;
    }

    private void initOffsets (AppBarLayout appBarLayout, View childLayout) {
        View toolbar = appBarLayout.findViewById(R.id.toolbar);
        int toolbarHeight = toolbar.getHeight();
        int appBarHeight = appBarLayout.getHeight();

        // maxOffset puts the child's bottom fabBottomOffset above the bar's bottom; the bar must
        // contain a view with id toolbar, otherwise getHeight above throws.
        this.maxOffset = appBarHeight - childLayout.getHeight() - fabBottomOffset;
        this.collapseDistance = appBarHeight - toolbarHeight;
        this.startY = 0;
        this.travelDistance = maxOffset - startY;

        this.appBarLayout = appBarLayout;
    }
}

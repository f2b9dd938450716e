/*
 * Scales a child view's top padding with the current height of the TabLayout it depends on. The
 * first dependency change records the tab height and the child's paddings as a baseline and
 * changes nothing. Later changes set top padding to the baseline top padding times current over
 * baseline tab height.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

public class SearchGridTabScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "SearchGridTabScrollBehavior";

    private boolean initialized = false;
    private int tabHeight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public SearchGridTabScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof TabLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if(!initialized) {
            initialized = true;

            tabHeight = dependency.getHeight();

            paddingLeft = child.getPaddingLeft();
            paddingTop = child.getPaddingTop();
            paddingRight = child.getPaddingRight();
            paddingBottom = child.getPaddingBottom();

            // Nothing moved on the first pass, so false reports no change to CoordinatorLayout.
            return false;
        }
        int tabHeight = dependency.getHeight();
        // E.g. baseline tab 96 and top padding 48; a tab shrunk to 48 gives ratio 0.5 and top
        // padding 24. Left, right and bottom padding keep their baseline values.
        float ratio = (float) tabHeight / this.tabHeight;

        int paddingTop = (int) (ratio * this.paddingTop);
        child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }
}

/*
 * Slides a button between a point just below the collapsed app bar and a point near the bottom of
 * the expanded bar as scrolling progress changes. It also keeps a scrollable content view directly
 * under the button. The app bar and the progress value come from the inherited scrolling behavior,
 * as does snapping on release.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import ru.lorrevio.client.R;

public class ShowcasesButtonBehavior extends NestedScrollElasticBehavior {

    private Button button;
    private View contentView;
    private float fabBottomOffset;
    private float fabTopOffset;
    private float baseY;
    private float travelDistance;

    public ShowcasesButtonBehavior(Context context) {
        this(context, null);
    }

    public ShowcasesButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        fabTopOffset = context.getResources().getDimensionPixelSize(R.dimen.buy_coins_fab_top_offset);
        fabBottomOffset = context.getResources().getDimensionPixelSize(R.dimen.buy_coins_fab_bottom_offset);
    }

    @Override
    protected void beforeInitializationFinished(CoordinatorLayout parent, View child, View dependency) {
        super.beforeInitializationFinished(parent, child, dependency);

        this.button = (Button) child;
        this.contentView = parent.findViewById(R.id.scrollable_content);

        AppBarLayout appBar = getAppBarLayout();
        int appBarHeight = appBar.getHeight();
        float maxOffset = appBarHeight - button.getHeight() - fabBottomOffset;

        // baseY sits fabTopOffset below the collapsed bar's bottom. E.g. bar 500, scroll range
        // 380, top offset 16, button 48 and bottom offset 24 give baseY 136, maxOffset 428 and
        // travelDistance 292.
        baseY = appBarHeight - appBar.getTotalScrollRange() + fabTopOffset;
        travelDistance = maxOffset - baseY;
    }

    @Override
    protected void updateLayoutByScrollingProgress(float scrollingProgress) {
        super.updateLayoutByScrollingProgress(scrollingProgress);

        // Progress 0 puts the button at baseY and progress 1 at maxOffset; with the numbers above,
        // 0.5 gives 282.
        float collapsedY = Math.round(baseY + travelDistance * scrollingProgress);
        button.setY(collapsedY);
        float contentTopOffset = collapsedY + button.getHeight();

        // Content is moved only while the button takes up space. Its Y is the button's bottom edge
        // minus the bar's current bottom.
        if (button.getVisibility() != View.GONE) {
            contentView.setY(contentTopOffset - getAppBarLayout().getBottom());
        }
    }
}

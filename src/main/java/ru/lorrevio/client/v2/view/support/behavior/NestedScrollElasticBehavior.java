package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.products.BaseScrollingBehavior;

/**
 * Snaps the app bar open or closed on release after a vertical scroll. It gets motion events where
 * it is set as a view's generic motion listener, and touch events from the nested scroll view.
 */
public class NestedScrollElasticBehavior extends BaseScrollingBehavior implements View.OnGenericMotionListener {

    // Был ли вертикальный скролл с момента последнего отпускания
    private boolean wasScrolled;

    // Прокручиваемый контент экрана
    private NestedScrollView scrollView;

    public NestedScrollElasticBehavior(Context context) {
        super(context);
    }

    public NestedScrollElasticBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Запоминает, что был вертикальный скролл
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Stays set until ACTION_UP resets it, so a later zero dy cannot clear it.
        if(!wasScrolled) {
            wasScrolled = Math.abs(dy) > 0;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    protected void beforeInitializationFinished(CoordinatorLayout parent, View child, View dependency) {
        super.beforeInitializationFinished(parent, child, dependency);

        scrollView = (NestedScrollView) parent.findViewById(R.id.nested_scroll_view);
        if(scrollView != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onGenericMotion(v, event);
                }
            });
        }
    }

    /**
     * По ACTION_UP после скролла доводит AppBarLayout до развернутого или свернутого
     * состояния в зависимости от прогресса прокрутки
     */
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Nothing happens at progress 1. Above 0.5 the bar expands, otherwise it collapses.
        // wasScrolled is reset even when scrollView is null.
        if(event.getAction() == MotionEvent.ACTION_UP &&
                getScrollingProgress() != 1f
                && wasScrolled) {
            if(scrollView != null) {
                getAppBarLayout().setExpanded(getScrollingProgress()>.5, true);
            }
            wasScrolled = false;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Обрабатывается только вертикальный скролл
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}

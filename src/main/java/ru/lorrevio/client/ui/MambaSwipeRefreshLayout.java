/*
 * Adds no behavior to SwipeRefreshLayout; both constructors only pass their arguments on, and the
 * attribute one serves XML inflation.
 */
package ru.lorrevio.client.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

@Deprecated
public class MambaSwipeRefreshLayout extends SwipeRefreshLayout {

    public MambaSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MambaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

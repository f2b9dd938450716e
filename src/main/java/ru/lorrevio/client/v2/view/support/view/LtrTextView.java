/*
 * A TextView whose right-to-left property callback has an empty body, so TextView's own reaction
 * to a layout-direction change is skipped.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LtrTextView extends TextView {

    public LtrTextView(Context context) {
        super(context);
    }

    public LtrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LtrTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {

    }
}

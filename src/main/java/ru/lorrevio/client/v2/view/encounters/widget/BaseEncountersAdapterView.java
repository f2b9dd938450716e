/*
 * Provides the shared base for the encounters adapter views. It disables setSelection and records
 * the most recent measure specs so that subclasses can reuse them when laying out their children.
 */
package ru.lorrevio.client.v2.view.encounters.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class BaseEncountersAdapterView extends AdapterView {
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public BaseEncountersAdapterView(Context context) {
        super(context);
    }

    public BaseEncountersAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEncountersAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
        // Any call to setSelection fails at runtime, so position selection cannot be used on these
        // views.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The specs are stored after the parent measure runs; until the first onMeasure both
        // getters return 0.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}

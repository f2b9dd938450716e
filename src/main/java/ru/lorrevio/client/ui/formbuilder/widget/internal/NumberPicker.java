package ru.lorrevio.client.ui.formbuilder.widget.internal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number picker of the form range dialog, declared in its layout. Values outside the picker's
 * range are not typed in from the keyboard.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }
}

/*
 * Button that replaces its typeface with a font picked by the first attribute of the TextViewHolo
 * styleable, looked up through the application's typeface keeper.
 */
package ru.lorrevio.client.ui.widget.holo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;

public class ButtonHolo extends Button {

    public ButtonHolo(Context context) {
        this(context, null);
    }

    public ButtonHolo(Context context, AttributeSet attrs) {
        // -1 is forwarded as defStyle and reaches only obtainStyledAttributes; super receives just
        // context and attrs.
        this(context, attrs, -1);
    }

    public ButtonHolo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyTypeface(attrs, defStyle);
        }
    }

    private void applyTypeface(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewHolo, defStyle, 0);
        // Font index 3 is used when the attribute is absent, unlike the index 2 default of the
        // text widgets.
        int typefaceIndex = typedArray.getInt(0, 3);
        setTypeface(MambaApplication.getTypefaceKeeper().getFont(typefaceIndex));
        typedArray.recycle();
    }
}

/*
 * AutoCompleteTextView that replaces its typeface with a font picked by the first attribute of the
 * TextViewHolo styleable, looked up through the application's typeface keeper.
 */
package ru.lorrevio.client.ui.widget.holo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;

public class AutoCompleteTextViewHolo extends AutoCompleteTextView {

    public AutoCompleteTextViewHolo(Context context) {
        this(context, null);
    }

    public AutoCompleteTextViewHolo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCompleteTextViewHolo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // The lookup is skipped in the layout editor's preview, where isInEditMode is true.
        if (!isInEditMode()) {
            applyTypeface(attrs, defStyle);
        }
    }

    private void applyTypeface(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewHolo, defStyle, 0);
        // Font index 2 is used when the attribute is absent.
        int typefaceIndex = typedArray.getInt(0, 2);
        setTypeface(MambaApplication.getTypefaceKeeper().getFont(typefaceIndex));
        typedArray.recycle();
    }
}

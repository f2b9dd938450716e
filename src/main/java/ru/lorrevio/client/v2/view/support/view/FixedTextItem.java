/*
 * A profile row that inflates a fixed layout and shows one line of text. Each setText overload
 * stores the text in mText and pushes it to the inflated TextView.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class FixedTextItem extends LinearLayout {

    protected TextView mTextView;
    protected String mText;

    public FixedTextItem(Context context) {
        this(context, null);
    }

    public FixedTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.profile_fixed_text_item, this, true);

        mTextView = (TextView) layout.findViewById(R.id.text);
    }

    public void setText(String text) {
        mText = text;

        // The text is kept in mText even if the layout had no TextView with this id.
        if (null != mTextView) {
            mTextView.setText(mText);
        }
    }

    public void setText(@StringRes int resId) {
        // The resource is resolved to a string at once, so mText holds the text itself and not the
        // id in both overloads.
        mText = getResources().getString(resId);

        if (null != mTextView) {
            mTextView.setText(resId);
        }
    }

}

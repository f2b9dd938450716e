/*
 * A TextView that, once its text runs past a maximum line count, cuts the text back to the last
 * whole word within that many lines and appends a clickable read-more icon. The limit and the icon
 * come from styleable attributes, with four lines and a default icon when unset. A pre-draw
 * listener checks the line count before each draw. appendReadMore then gets the cut point from
 * computeCutIndex and rebuilds the text with a CenteredImageSpan and a click span on one trailing
 * space. Taps on that space go to the listener passed to setOnClickListener.
 */
package ru.lorrevio.client.v2.view.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class ExpandableTextView extends AppCompatTextView {

    private Context context;
    private int maxLines;
    private View.OnClickListener expandClickListener;
    @DrawableRes
    private int readMoreIconId;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener onClickListener) {
        this.expandClickListener = onClickListener;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(attrs);
        installPreDrawListener();
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Attributes are read by index: index 0 is the line limit and index 1 the icon.
        maxLines = typedArray.getInt(0, 4);
        readMoreIconId = typedArray.getResourceId(
                1,
                R.drawable.universal_read_more_icon);

        typedArray.recycle();
    }

    private void installPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before every draw. After truncation the text fits within maxLines, so the
                // read-more is appended once for each overlong text. Returning true lets the draw
                // go ahead.
                if (getLineCount() > maxLines) {
                    appendReadMore();
                }
                return true;
            }
        });
    }

    private void appendReadMore() {
        final int CUT_SYMBOL_COUNT = 1; // " " symbol
        final int cutIndex = computeCutIndex();
        final int symbolIndex = cutIndex + CUT_SYMBOL_COUNT;

        // With no valid cut, or no text beyond the space, the text is left unchanged.
        if (cutIndex <= 0 || symbolIndex >= length()) {
            return;
        }

        final CenteredImageSpan readMoreSpan = new CenteredImageSpan(context,
                readMoreIconId);
        final PlainClickableSpan readMoreClickSpan = new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expandClickListener != null) {
                    expandClickListener.onClick(widget);
                }
            }
        };

        final SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(getText().subSequence(0, cutIndex));
        spannableStringBuilder.append(" ");
        // Both spans cover the one appended space: the icon replaces it visually and the click
        // span makes it tappable.
        spannableStringBuilder.setSpan(readMoreSpan, cutIndex, symbolIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(readMoreClickSpan, cutIndex, symbolIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        setText(spannableStringBuilder, BufferType.SPANNABLE);

        // LinkMovementMethod is what delivers taps to the read-more click span.
        setMovementMethod(LinkMovementMethod.getInstance());

        requestLayout();
    }

    private int computeCutIndex() {
        if (getLineCount() < maxLines) {
            return -1;
        }

        final int lastLineIndex = maxLines - 1;
        // The layout's end offset for the last allowed line bounds the text that may remain.
        final int lastCharInMaxLine = getLayout().getLineEnd(lastLineIndex);
        final String txt = getText().subSequence(0, lastCharInMaxLine).toString();

        final int cutIndex;

        // For "hello big world" ending the last line, the last word starts at 10 and "hello big "
        // trims to 9, so the cut is at 9 and the icon's space occupies 9 to 10. Text ending in
        // whitespace is only trimmed and keeps its last word.
        if (endsWithWhitespace(txt)) {
            cutIndex = txt.trim().length();
        } else {
            final int lastWordStartIndex = lastWordStart(txt);
            final String cut = txt.substring(0, lastWordStartIndex);
            cutIndex = cut.trim().length();
        }
        return cutIndex;
    }

    private boolean endsWithWhitespace(String txt) {
        final int endIndex = txt.length() - 1;
        final String lastChar = txt.substring(endIndex);
        // Matches one character against \s, so txt must be non-empty.
        return lastChar.matches("\\s");
    }

    private int lastWordStart(String txt) {

        final String[] words = txt.split("\\s+");
        final String lastWord = words[words.length - 1];

        // lastIndexOf returns the last occurrence of that word's text within txt.
        return txt.lastIndexOf(lastWord);
    }
}

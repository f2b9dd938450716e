/*
 * An ImageSpan that measures itself with the surrounding text's line metrics. While drawing, it
 * shifts its drawable to sit centred against the text, offset right by half the font spacing. The
 * drawable is held only weakly and is reloaded from the resource after it has been collected.
 */
package ru.lorrevio.client.v2.view.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public CenteredImageSpan(Context context, @DrawableRes int drawableId) {
        super(context, drawableId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect bounds = d.getBounds();

        // Copying the paint's metrics keeps the line as tall as plain text instead of growing it
        // to the drawable's height; the span's width is the drawable's right bound.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                      int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        // Starts with the drawable's bottom on the line bottom. On Lollipop and later it moves
        // down by half the gap between drawable height and text height: height 40, ascent -30 and
        // descent 8 give (40 - 8 - 30) / 2 = 1.
        int transY = bottom - d.getBounds().bottom;
        int drawableHeight=d.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transY += (drawableHeight - fontDescent + fontAscent) / 2;
        }

        float transX = x + paint.getFontSpacing() / 2;

        canvas.translate(transX, transY);
        d.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        // The weak reference lets the drawable be collected; if it has been, getDrawable loads it
        // again and the new reference replaces the old one.
        WeakReference<Drawable> wr = drawableRef;

        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

}

package ru.lorrevio.client.v2.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Arrays;

import ru.lorrevio.client.util.LogHelper;

/**
 * Support class to check if unicode symbols supported by the device or not. Not thread safe.
 *
 */
public class EmojiRenderableChecker {
    private static final String logTag = EmojiRenderableChecker.class.getSimpleName();

    private final TextPaint paint = new TextPaint();
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final int[] renderedPixels;
    private final float emWidth;
    private final float replacementCharWidth;
    private final int[] replacementPixels;

    public EmojiRenderableChecker() {
        paint.setTextSize(10);
        paint.setColor(Color.WHITE);
        bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        renderedPixels = new int[10 * 10];
        emWidth = paint.measureText("m");
        // U+FFFE is a Unicode noncharacter, so its width and pixels serve as the reference for a
        // glyph the font cannot draw.
        replacementCharWidth = paint.measureText("\uFFFE");
        replacementPixels = new int[10 * 10];
        renderToPixels("\uFFFE", replacementPixels);
    }

    public boolean isRenderable(String s) {
        float measuredTextWidth = paint.measureText(s);
        // Zero width means nothing at all is drawn.
        if (measuredTextWidth == 0) {
            return false;
        }
        if (s.codePointCount(0, s.length()) > 1) {
            // There is more than one symbol in string
            if (measuredTextWidth > 2 * emWidth) {
                return false;
            }
            float sumOfAllCharWidths = 0;
            for (int offset = 0; offset < s.length(); ) {
                int codePoint = Character.codePointAt(s, offset);
                int charCount = Character.charCount(codePoint);
                sumOfAllCharWidths += paint.measureText(s, offset, offset + charCount);
                offset += charCount;
            }
            if (measuredTextWidth >= sumOfAllCharWidths) {
                return false;
            }
        }
        // Only a width equal to the reference needs the slower pixel comparison.
        if (measuredTextWidth != replacementCharWidth) {
            return true;
        }
        // So, measuredTextWidth equals to replacementCharWidth, may be text is rendered with
        // replacement char and this tests if it is really rendered with it.
        boolean isReplacementChar;
        try {
            renderToPixels(s, renderedPixels);
            isReplacementChar = Arrays.equals(renderedPixels, replacementPixels);
        } catch (NullPointerException e) {
            LogHelper.e(logTag, "Unknown exception happens: " + e);
            return true;
        }
        return !isReplacementChar;
    }

    private void renderToPixels(String s, int[] pixels) {
        // The shared bitmap is cleared each time so earlier drawing cannot leak into the
        // comparison. This sharing is why the class is not thread safe.
        canvas.drawColor(Color.BLACK);
        TextPaint textPaint = new TextPaint(paint);
        // Layout width 10 matches the 10x10 bitmap.
        new StaticLayout(
                s,
                textPaint,
                10,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false).draw(canvas);
        // Stride 10 is the bitmap width, so pixels holds exactly 100 values.
        bitmap.getPixels(pixels, 0, 10, 0, 0, 10, 10);
    }
}

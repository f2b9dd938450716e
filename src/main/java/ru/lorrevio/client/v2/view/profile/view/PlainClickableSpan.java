package ru.lorrevio.client.v2.view.profile.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn like the text around it: same colour, no underline.
 */
public abstract class PlainClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

/*
 * TextView whose whole text is a tappable forgot-password link. The constructor builds a spanned
 * string from a string resource, marks it clickable and styled, and forwards taps to a Callback
 * registered through setOnForgetPasswordClickListener.
 */
package ru.lorrevio.client.ui.widget.holo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.R;

public class RestorePasswordTextView extends TextViewHolo {

    /**
     * May be null; the click span checks it on every tap, so the listener can be set or replaced
     * after construction.
     */
    private Callback forgetPasswordCallback;

    public RestorePasswordTextView(Context context) {
        this(context, null);
    }

    public RestorePasswordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestorePasswordTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupForgetPasswordLink(context);
    }

    public void setOnForgetPasswordClickListener(Callback callback) {
        forgetPasswordCallback = callback;
    }

    private void setupForgetPasswordLink(final Context context) {
        String forgetPassword = context.getString(R.string.universal_login_forgot_password_interactive);
        SpannableStringBuilder forgetPasswordSpanned = new SpannableStringBuilder(forgetPassword);

        String fullText = forgetPasswordSpanned.toString();
        // The search runs over the builder's own content, so start is 0 and end is the string
        // length; a 20-character string gives a link from 0 to 20.
        final int startForgetPasswordLink = fullText.indexOf(forgetPassword);
        final int endForgetPasswordLink = startForgetPasswordLink + forgetPassword.length();

        // Fails only for an empty resource string, where start equals end; the plain text is then
        // shown without spans.
        if ((startForgetPasswordLink >= 0) && (endForgetPasswordLink >= 0) && (startForgetPasswordLink < endForgetPasswordLink)) {
            forgetPasswordSpanned.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (forgetPasswordCallback != null) {
                        forgetPasswordCallback.onForgetPasswordClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    // The link is drawn without underline, in the universal_control_color
                    // resource.
                    textPaint.setUnderlineText(false);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.universal_control_color));
                }
            }, startForgetPasswordLink, endForgetPasswordLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font family name is the view tag turned into text, so with no tag set it is the
            // string "null".
            forgetPasswordSpanned.setSpan(new TypefaceSpan(String.valueOf(getTag())), 0, endForgetPasswordLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the text
        // would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(forgetPasswordSpanned);
    }

    public interface Callback {
        void onForgetPasswordClick();
    }
}

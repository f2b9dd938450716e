/*
 * Static helpers for text-view truncation, transient messages and orientation locking.
 * makeTextViewResizable waits for the first global layout of a TextView. It then cuts the text to
 * a line limit at a word boundary and appends a styled, clickable suffix described by a
 * ResizableOptions value; the shorter overloads only fill in defaults. The showSnackbar overloads
 * show a Snackbar on phones or a centered long Toast on tablets, and report appear and disappear
 * through OnSnackbarAppeared from posted runnables, each guarded by couldBeNotified.
 * lockActivityOrientation pins the current physical rotation, and unlockActivityOrientation
 * releases it.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.profile.view.PlainClickableSpan;

public class ViewUtility {

    /**
     * Default line limit, used by the three-argument makeTextViewResizable overload and by
     * ResizableOptions.Builder.
     */
    public static final int TEXTVIEW_MAX_LINES = 5;
    /**
     * Same values as View.VISIBLE, View.INVISIBLE and View.GONE, which are the members of the
     * Visibility IntDef below.
     */
    @Visibility
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;

    /**
     * Suffix color a Builder uses when setExpandTextColor is never called.
     */
    @ColorInt
    public static final int DEFAULT_SPAN_COLOR = 0x607D8B;

    private static final String logTag = ViewUtility.class.getSimpleName();

    /**
     * Delegates with TEXTVIEW_MAX_LINES as the limit; the next overload supplies the ellipsis
     * string as the suffix.
     */
    public static void makeTextViewResizable(@NonNull TextView tv, @ColorInt int expandTextColor, View.OnClickListener expandTextClickListener) {
        makeTextViewResizable(tv, expandTextColor, TEXTVIEW_MAX_LINES, expandTextClickListener);
    }

    /**
     * Делаем TextView разворачиваемым.
     */
    public static void makeTextViewResizable(@NonNull TextView tv, @ColorInt int expandTextColor, int maxLine, View.OnClickListener onClickListener) {
        // This path always uses the ellipsis resource as the suffix; callers who need another
        // suffix build ResizableOptions themselves.
        String expandText = tv.getResources().getString(R.string.ellipsis);

        ResizableOptions options = new ResizableOptions.Builder()
                .setMaxLines(maxLine)
                .setExpandText(expandText)
                .setExpandTextClickListener(onClickListener)
                .setExpandTextColor(expandTextColor)
                .build();

        makeTextViewResizable(tv, options);
    }

    public static void makeTextViewResizable(@NonNull final TextView tv, @NonNull final ResizableOptions options) {
        // The original text is stored in the tag only when the tag is empty, so a second call on
        // an already truncated view keeps the full text there; this class reads the tag only for
        // this null check.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }

        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The work is deferred to the next global layout because getLayout and getLineCount give
        // usable values only after the view has been measured and laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                /**
                 * Удаляем listener, чтобы предотвратить рекурсию.
                 */
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener is removed before anything else, so the setText at the end, which
                // triggers another layout pass, does not run this code again.
                obs.removeOnGlobalLayoutListener(this);

                int maxLine = options.getMaxLines(); //Сколько строчек выводим в сообщении
                String expandText = options.getExpandText(); //Строка с троеточием
                //Цвет, стиль и размер строки с троеточием
                ForegroundColorSpan expandTextColorSpan = new ForegroundColorSpan(options.getExpandTextColor());
                StyleSpan expandTextStyleSpan = new StyleSpan(Typeface.BOLD);
                // Draws the suffix at half the surrounding text size.
                RelativeSizeSpan expandTextRelativeSizeSpan = new RelativeSizeSpan(0.5f);

                // A tap on the suffix is forwarded to the options' listener when one was set;
                // otherwise it is only logged.
                PlainClickableSpan plainClickableSpan = new PlainClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LogHelper.v(logTag, "Clicked text expand");

                        if (options.getExpandTextClickListener() != null) {
                            options.getExpandTextClickListener().onClick(widget);
                        }
                    }
                };

                String text;
                int indexForSpan;
                int endForSpan;
                int lastSpaceIndex;

                if (maxLine <= 0) {
                    // The cut point backs off (2 × suffix length − 1) characters from the end of
                    // the last kept line to leave room for the suffix; e.g. a line ending at
                    // offset 40 with a 3-character suffix gives 40 − 6 + 1 = 35.
                    indexForSpan = tv.getLayout().getLineEnd(0) - expandText.length() * 2 + 1;
                    // Clamped so a short line combined with a long suffix cannot give subSequence
                    // a negative end.
                    indexForSpan = indexForSpan < 0 ? 0 : indexForSpan;
                    text = tv.getText().subSequence(0, indexForSpan).toString();
                    // Cutting back to the last space avoids splitting a word; when the only space
                    // is at index 0, or there is none, the whole prefix is kept.
                    lastSpaceIndex = text.lastIndexOf(" ");
                    text = (lastSpaceIndex > 0 ? text.substring(0, lastSpaceIndex) : text) + " " + expandText;
                } else if (tv.getLineCount() > maxLine) {
                    indexForSpan = tv.getLayout().getLineEnd(maxLine - 1) - expandText.length() * 2 + 1;
                    indexForSpan = indexForSpan < 0 ? 0 : indexForSpan;
                    text = tv.getText().subSequence(0, indexForSpan).toString();
                    lastSpaceIndex = text.lastIndexOf(" ");
                    text = (lastSpaceIndex > 0 ? text.substring(0, lastSpaceIndex) : text) + " " + expandText;
                } else {
                    return;
                }

                /**
                 * Вычисляем положение надписи по тексту, а не растягиваем
                 * относительно всего view.
                 */
                indexForSpan = expandText.isEmpty() ? 0 : text.lastIndexOf(expandText);
                // lastIndexOf finds the appended suffix, because it was the last thing added; an
                // empty suffix gives a start of 0 and an empty range.
                endForSpan = indexForSpan + expandText.length();

                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // Spans and the link movement method are applied only when the suffix starts after
                // index 0, so with an empty suffix the truncated text is set plain.
                if (indexForSpan > 0) {
                    ssb.setSpan(expandTextColorSpan, indexForSpan, endForSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(expandTextStyleSpan, indexForSpan, endForSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(expandTextRelativeSizeSpan, indexForSpan, endForSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(plainClickableSpan, indexForSpan, endForSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // LinkMovementMethod routes touches on the TextView to the clickable span;
                    // without it the suffix would not react to taps.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // After this the view shows only the truncated text, and the full text survives
                // only in the tag.
                tv.setText(ssb);
            }
        });
    }

    /**
     * Uses the OK string as the action label, with no callback and no action listener.
     */
    public static void showSnackbar(@NonNull Activity activity, String message) {
        showSnackbar(activity, message, R.string.ok, null, null);
    }

    public static void showSnackbar(@NonNull Activity activity, @StringRes int messageId) {
        showSnackbar(activity, activity.getResources().getString(messageId));
    }

    /**
     * Callback pair for the showSnackbar methods; couldBeNotified is checked right before each
     * call, so the receiver can decline a notification at the moment it would fire.
     */
    public static interface OnSnackbarAppeared {
        public void onAppear(Snackbar snackbarInstance);

        public void onDisappear(Snackbar snackbarInstance);

        public boolean couldBeNotified();
    }

    public static void showSnackbar(@NonNull Activity activity, String message, @Nullable final OnSnackbarAppeared onSnackbarAppeared) {
        showSnackbar(activity, message, R.string.ok, onSnackbarAppeared, null);
    }

    public static void showSnackbar(@NonNull Activity activity, String message, int buttonMsgId, @Nullable final OnSnackbarAppeared onSnackbarAppeared, @Nullable View.OnClickListener extraButtonListener) {
        if (!MambaApplication.isTablet()) {
            // On phones the Snackbar is attached to the activity's content view.
            final Snackbar snackbar = MambaUiUtils.createSnackBar(activity.findViewById(android.R.id.content), message, false);
            // onAppear is posted to the Snackbar view's queue, so it runs on the main thread after
            // this method returns, not during the call.
            snackbar.getView().post(new Runnable() {
                @Override
                public void run() {
                    if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                        onSnackbarAppeared.onAppear(snackbar);
                    }
                }
            });

            // onDisappear is timed by a fixed 3000 ms delay and is not tied to the Snackbar's
            // actual dismissal.
            snackbar.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                        onSnackbarAppeared.onDisappear(snackbar);
                    }
                }
            }, 3000);

            // In the support Snackbar a null listener hides the action view, so the buttonMsgId
            // label appears only when extraButtonListener is given.
            snackbar.setAction(buttonMsgId, extraButtonListener);
            snackbar.show();
        } else {
            // Tablets get a centered LENGTH_LONG Toast instead, and both callbacks receive null
            // because there is no Snackbar.
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.getView().post(new Runnable() {
                @Override
                public void run() {
                    if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                        onSnackbarAppeared.onAppear(null);
                    }
                }
            });
            // 3500 ms is the platform's display time for a LENGTH_LONG toast.
            toast.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                        onSnackbarAppeared.onDisappear(null);
                    }
                }
            }, 3500);
            toast.show();
        }
    }

    /**
     * Always uses a Snackbar on tablets and phones alike; the same duration value is passed to the
     * Snackbar and used as the onDisappear delay.
     */
    public static void showSnackbarOnly(@NonNull Activity activity, @StringRes int messageId,
                                        @Nullable final OnSnackbarAppeared onSnackbarAppeared, final int duration) {
        final Snackbar snackbar = MambaUiUtils.createSnackBar(activity.findViewById(android.R.id.content), activity.getString(messageId), false, duration);
        snackbar.getView().post(new Runnable() {
            @Override
            public void run() {
                if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                    onSnackbarAppeared.onAppear(snackbar);
                }
            }
        });

        snackbar.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onSnackbarAppeared != null && onSnackbarAppeared.couldBeNotified()) {
                    onSnackbarAppeared.onDisappear(snackbar);
                }
            }
        }, duration);
        snackbar.show();
    }


    /**
     * Блокирует ориентацию activity в соответствии с текущим поворотом экрана.
     *
     * @param activity
     */
    public static void lockActivityOrientation(@NonNull Activity activity) {
        int orientation;
        // rotation is how far the display is turned from its natural orientation, as one of the
        // Surface.ROTATION_* values 0 to 3.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // On devices whose natural orientation is landscape, each rotation maps one step further along.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == landscape) {
            // Example: a landscape-natural tablet held in landscape reports ROTATION_0 with
            // landscape true, so rotation becomes 1 and maps to LANDSCAPE; a phone at ROTATION_0
            // is portrait, the test is false, and it maps to PORTRAIT.
            rotation = (rotation + 1) % 4;
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            // Covers ROTATION_270, the only value left after the modulo.
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Undoes lockActivityOrientation by handing the orientation choice back to the system.
     */
    public static void unlockActivityOrientation(@NonNull Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Параметры разворачиваемого TextView
     */
    public static final class ResizableOptions {

        private int maxLines;
        private String expandText;
        private View.OnClickListener expandTextClickListener;
        @ColorInt
        private int expandTextColor;

        /**
         * Copies the builder's values at build time, so later setter calls on the same Builder do
         * not change an instance that has already been built.
         */
        public ResizableOptions(Builder builder) {
            this.maxLines = builder.maxLines;
            this.expandText = builder.expandText;
            this.expandTextClickListener = builder.expandTextClickListener;
            this.expandTextColor = builder.expandTextColor;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public String getExpandText() {
            return expandText;
        }

        @Nullable
        public View.OnClickListener getExpandTextClickListener() {
            return expandTextClickListener;
        }

        @ColorInt
        public int getExpandTextColor() {
            return expandTextColor;
        }

        public static final class Builder {
            /**
             * Defaults: TEXTVIEW_MAX_LINES, an empty suffix (which leaves the truncated text
             * without spans), no listener and DEFAULT_SPAN_COLOR.
             */
            private int maxLines = TEXTVIEW_MAX_LINES;
            private String expandText = "";
            private View.OnClickListener expandTextClickListener;
            @ColorInt
            private int expandTextColor = DEFAULT_SPAN_COLOR;

            public Builder setMaxLines(int maxLines) {
                this.maxLines = maxLines;
                return this;
            }

            public Builder setExpandText(String expandText) {
                this.expandText = expandText;
                return this;
            }

            public Builder setExpandTextClickListener(View.OnClickListener expandTextClickListener) {
                this.expandTextClickListener = expandTextClickListener;
                return this;
            }

            public Builder setExpandTextColor(@ColorInt int expandTextColor) {
                this.expandTextColor = expandTextColor;
                return this;
            }

            public ResizableOptions build() {
                return new ResizableOptions(this);
            }
        }
    }

    /**
     * Source-only IntDef that lets lint check int arguments against the three visibility
     * constants.
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VISIBLE, INVISIBLE, GONE})
    public @interface Visibility {
    }

    /**
     * Dispatches a synthetic ACTION_DOWN at view-local x and y, with equal down and event times,
     * then recycles it back to the MotionEvent pool; no matching ACTION_UP is sent.
     */
    public static void dispatchTouchDownEvent(View v, float x, float y) {
        final MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }
}

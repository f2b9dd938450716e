/*
 * Turns emoticon codes in text into inline ImageSpans drawn from drawable resources. The nested
 * enum pairs each drawable with one or more text codes. Its static initializer builds a lowercase
 * code-to-resource map and one case-insensitive alternation pattern from them, and addSmileySpans
 * spans every match with the mapped drawable. init creates the shared instance that holds the
 * Context, and getInstance returns it.
 */
package ru.lorrevio.client.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.lorrevio.client.R;

public class SmilesParser {

    private final Context context;
    private static SmilesParser instance;

    /**
     * Returns null until init has been called; each init call replaces the instance.
     */
    public static SmilesParser getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SmilesParser(context);
    }

    enum Smile {
        HAPPY(R.drawable.smile_min_01, ":)"),
        LAUGHING(R.drawable.smile_min_02, ":D"),
        SAD(R.drawable.smile_min_03, ";(",":("),
        WINKING(R.drawable.smile_min_04, ";)"),
        TONGUE(R.drawable.smile_min_05, ":P"),
        YELLING(R.drawable.smile_min_06, ":O"),
        COOL(R.drawable.smile_min_07, "*cool*"),
        /**
         * Alternatives are tried in declaration order, so ":*)" here comes before its prefix ":*"
         * in KISSING; in the opposite order, ":*)" would match as ":*" followed by a plain ")".
         */
        LOVE_STRUCT(R.drawable.smile_min_09, ":*)", ";*)"),
        KISSING(R.drawable.smile_min_08, ":*"),
        LOVE(R.drawable.smile_min_10, "*love*"),
        CRAZY(R.drawable.smile_min_11, "*crazy*"),
        SLEEPY(R.drawable.smile_min_12, "|-)"),
        ANGRY(R.drawable.smile_min_13, "*angry*"),
        SURPRISE(R.drawable.smile_min_14, ":$"),
        CRYING(R.drawable.smile_min_15, ":'(", ";'("),
        CAT_SMILE(R.drawable.smile_min_16, "*cat-smile*"),
        CAT_TEAR(R.drawable.smile_min_17, "*cat-tear*"),
        CAT_INLOVE(R.drawable.smile_min_18, "*cat-inlove*"),
        CAT_KISS(R.drawable.smile_min_19, "*cat-kiss*"),
        KISS(R.drawable.smile_min_20, "*kiss*"),
        DEVIL(R.drawable.smile_min_21, "*devil*"),
        ANGEL(R.drawable.smile_min_22, "*angel*"),
        Y(R.drawable.smile_min_23, "*y*"),
        OK(R.drawable.smile_min_24, "*ok*"),
        N(R.drawable.smile_min_25, "*n*"),
        DRINK(R.drawable.smile_min_26, "*drink*"),
        STEPS(R.drawable.smile_min_27, "*steps*"),
        EYES(R.drawable.smile_min_28, "*eyes*"),
        TELEGRAM(R.drawable.smile_min_29, "*telegram*"),
        LIPS(R.drawable.smile_min_30, "*lips*"),
        HEART(R.drawable.smile_min_31, "*heart*"),
        GIFT(R.drawable.smile_min_32, "*gift*");

        private int resourceId;
        private String[] texts;
        private static final Map<String, Integer> smileByText
                = new HashMap<String, Integer>();

        static {
            // Enum constants are built before this block runs, so every texts array is already
            // set.
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            for (Smile s : Smile.values()) {
                if(s.texts != null) {
                    for(String text : s.texts) {
                        text = text.toLowerCase();
                        smileByText.put(text, s.resourceId);

                        // Pattern.quote makes characters such as "*", "(", "|" and "$" match
                        // literally.
                        builder.append(Pattern.quote(text)).append("|");
                    }
                }
            }
            // Swaps the trailing "|" for the closing parenthesis, giving "(a|b|...|z)".
            builder.replace(builder.length() - 1, builder.length(), ")");
            smilePattern = Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
        }

        private static final Pattern smilePattern;

        private Smile(int resourceId, String... texts) {
            this.resourceId = resourceId;
            this.texts = texts;
        }

        public static int getResourceIdForText(String text) {
            // Any matched group is a key, because the pattern's alternatives are these same
            // lowercased codes matched case-insensitively; for example, "*COOL*" becomes "*cool*".
            return smileByText.get(text.toLowerCase()).intValue();
        }

        public static Pattern getSmilePattern() {
            return smilePattern;
        }
    }

    private SmilesParser(Context context) {
        this.context = context;
    }

    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Pattern p = Smile.getSmilePattern();
        Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            final String group = matcher.group();
            final int resourceId = Smile.getResourceIdForText(group);
            final ImageSpan imageSpan = new ImageSpan(context, resourceId);
            // Exclusive-exclusive spans do not grow when text is inserted at their edges.
            builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}

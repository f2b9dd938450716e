package ru.lorrevio.client.v2.utils;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Утилиты для фильтрации/обработки содержимого текстовых полей или подобных (EditText, TextView и т.п.).
 */
public class TextFormatting {

    private static final String TAG = "TextFormatting";

    /**
     * Убирает избыточные пробелы в начале, конце и множественные пробелы
     *
     * @param input введенный текст
     * @return обработанный текст
     */
    public static String trimExcessWhitespaces(String input) {
        // trim removes leading and trailing whitespace of any kind, but only runs of the space
        // character are collapsed. For example, "  a   b  " becomes "a b", while a tab between
        // words is kept.
        return input.trim().replaceAll(" +", " ");
    }

    /**
     * Ограничивает по длине вводимый текст
     *
     * @param input     входной текст
     * @param maxLength максимальная длина
     * @return обрезанный текст
     */
    public static String limit(String input, final int maxLength) {
        // maxLength must not be negative, or substring throws. The cut counts char units.
        if (input.length() > maxLength) {
            return input.substring(0, maxLength);
        }
        return input;
    }

    /**
     * Полная подготовка входящего текста: убрать множественные концы строк, пробелы
     *
     * @param rawString сырой текст
     * @param maxLength максимальная длина строки
     * @return подготовленная строка
     */
    public static String sanityCast(String rawString, final int maxLength) {
        // Newlines become spaces first, so the trim and collapse steps treat them like ordinary
        // spaces: "a\n\nb" becomes "a b". limit runs last, so the length is measured after
        // collapsing.
        String result = rawString.replaceAll("\n+", " ");
        result = trimExcessWhitespaces(result);
        result = limit(result, maxLength);

        return result;
    }

    /**
     * Полная подготовка входящего текста: убрать множественные концы строк, пробелы,
     * ограничить длину строки 80 символами.
     *
     * @param rawString сырой текст
     * @return подготовленная строка
     */
    public static String sanityCast(String rawString) {
        return sanityCast(rawString, 80);
    }

    /**
     * Выбрать в TextView гиперссылку заданную словом
     *
     * @param target   выбираемый TextView
     * @param cs       слушатель нажатий на текст
     * @param format   формат строки
     * @param linkPart номер слова в формате (указывается под каким идексом в массиве идет слово, текст которого является ссылкой)
     * @param attrs    набор параметров для формата
     */
    public static void formatTextIntoTextViewWithLink(@NonNull final TextView target,
                                                      @NonNull final View.OnClickListener cs,
                                                      @NonNull final String format,
                                                      final int linkPart,
                                                      @NonNull String... attrs) {
        formatTextIntoTextViewWithLink(target, cs, format, linkPart, true, attrs);
    }

    /**
     * Выбрать в TextView гиперссылку заданную словом
     *
     * @param target    выбираемый TextView
     * @param cs        слушатель нажатий на текст
     * @param format    формат строки
     * @param linkPart  номер слова в формате (указывается под каким идексом в массиве идет слово, текст которого является ссылкой)
     * @param isUnderlined нужно ли подчеркивание
     * @param attrs     набор параметров для формата
     */
    public static void formatTextIntoTextViewWithLink(@NonNull final TextView target,
                                                      @NonNull final View.OnClickListener cs,
                                                      @NonNull final String format,
                                                      final int linkPart,
                                                      final boolean isUnderlined,
                                                      @NonNull String... attrs) {
        // linkPart must be a valid index into attrs, or the array access throws.
        final String link = attrs[linkPart];
        final SpannableStringBuilder s = new SpannableStringBuilder(String.format(format, (Object[]) attrs));
        final String hint = s.toString();

        // indexOf finds the first occurrence. If the link text also appears earlier, in the format
        // text or in another attr, the span lands on that earlier spot.
        final int startIndex = hint.indexOf(link);
        final int endIndex = startIndex + link.length();

        // Сделать слово-ссылку кликабельным
        if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    cs.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(isUnderlined);
                }
            };

            s.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpan receives clicks only with LinkMovementMethod. It is set even when no span
        // was added.
        target.setMovementMethod(LinkMovementMethod.getInstance());

        target.setText(s);
    }
}

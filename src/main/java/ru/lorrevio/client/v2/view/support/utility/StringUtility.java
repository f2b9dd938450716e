package ru.lorrevio.client.v2.view.support.utility;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtility {
    public static final String comma = ", ";
    public static final String semicolon = "; ";
    public static final String colon = ": ";
    public static final String dot = ". ";
    public static final String space = " ";

    /**
     * Соединяет строки в одну
     *
     * @param pref      Если строка будет не пустой, то добавляется перед массивом строк
     * @param strings   массив строк для соединения
     * @param separator разделитель
     * @return Соединенная строка
     */
    public static StringBuilder join(String pref, @NonNull List<String> strings, String separator) {
        // ": " follows the prefix only when the list is non-empty. If the list holds only empty
        // strings, the colon remains: ("Age", [""], ", ") gives "Age: ".
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(pref)) {
            result.append(pref);
            if (!strings.isEmpty()) {
                result.append(StringUtility.colon);
            }
        }
        return result.append(join(strings, separator));
    }

    /**
     * Соединяет строки в одну. Строки которые пустые не попадают в итоговую строку
     *
     * @param strings   массив строк для соединения
     * @param separator разделитель
     * @return Соединенная строка
     */
    public static StringBuilder join(@NonNull List<String> strings, String separator) {
        // The separator goes only between non-empty items. For example, ["", "x", "", "y"] with ";
        // " gives "x; y". A null element throws NullPointerException on isEmpty.
        StringBuilder result = new StringBuilder();
        String separatorCurrent = "";
        for (String currentString : strings) {
            if (currentString.isEmpty()) {
                continue;
            }
            result.append(separatorCurrent).append(currentString);
            separatorCurrent = separator;
        }
        return result;
    }


    /**
     * Соединяет строки в одну
     *
     * @param pref      Если строка будет не пустой, то добавляется перед строкой
     * @param value     строка для соединения
     * @param separator разделитель
     * @return Соединенная строка
     */
    public static StringBuilder join(String pref, String value, String separator) {
        // For example, ("Moscow", "Russia", ", ") gives "Moscow, Russia". An empty prefix gives
        // the value alone. An empty value gives the prefix with no separator.
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(pref)) {
            result.append(pref);
            if (!value.isEmpty()) {
                result.append(separator);
            }
        }
        return result.append(value);
    }

    /**
     * The pattern is a regex compiled on every call, so ("a.b", ".") gives 0. Returns -1 when
     * there is no match. An invalid pattern throws PatternSyntaxException.
     */
    public static int indexOf(String string, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        int result = -1;
        if (m.find()) {
            result = m.start();
        }
        return result;
    }

    public static boolean isCharOfUnicodeSupport(char charToTest) {
        return java.lang.Character.isDefined(charToTest);
    }

    /**
     * Returns a new list lowercased with the default locale. A null element throws
     * NullPointerException.
     */
    public static List<String> toLowerCase(List<String> strings) {
        List<String> stringsLowerCase = new ArrayList<>();
        for (String s : strings) {
            stringsLowerCase.add(s.toLowerCase());
        }
        return stringsLowerCase;
    }
}

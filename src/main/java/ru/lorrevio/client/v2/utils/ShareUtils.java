package ru.lorrevio.client.v2.utils;

import android.content.Intent;

/**
 * Утилиты для отправки содержимого в другие приложения.
 */
public class ShareUtils {

    /**
     * Интент отправки текста через выбор приложения
     *
     * @param text отправляемый текст
     * @return интент выбора приложения
     */
    public static Intent getShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, null);
    }
}

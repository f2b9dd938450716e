package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.app.Activity;

/**
 * Интерфейс перенаправления пользователя.
 * Дает возможность перенаправить пользователя в необходимый раздел приложения, в зависимости от
 * типа перенаправления, определенного в @code{DeepLink.createRedirection}
 */
public interface IRedirection {

    /**
     * False when the link has no usable target. The empty redirection in DeepLink always returns
     * false.
     */
    boolean isValid();

    /**
     * Метод выполняющий задачу перенаправления.
     *
     * @param activity Активити с которой производится переход
     * @param listener Объект для взаимодействия с вызывающим кодом
     */
    void redirect(Activity activity, OnRedirectionListener listener);

    /**
     * Outcome callback for redirect. Not every implementation calls it: the empty redirection
     * never does, and MyLinkRedirection calls it only for search targets.
     */
    interface OnRedirectionListener {
        void onRedirection();

        void onRedirectionError();
    }
}

package ru.lorrevio.client.v2.network.api.error.resolve;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;

/**
 * Интерфейс общих стратегий обработки ошибок
 *
 */

public interface ResolveErrorStrategy extends LifecycleProxy {
    /**
     * Обработка ошибки API в Activity
     *
     * @param activity Контекст
     * @param error Ошибка по API
     * @param callback Колбек, уведомляющий о завершении обработки ошибки
     */
    boolean resolve(Activity activity, ApiError error, ResolveErrorCallback callback);

    /**
     * Обработка ошибки API в Fragment
     *
     * @param fragment Фрагрмент
     * @param error Ошибка по API
     * @param callback Колбек, уведомляющий о завершении обработки ошибки
     */
    boolean resolve(Fragment fragment, ApiError error, ResolveErrorCallback callback);

    /**
     * Обработка ошибки API глобально
     *
     * @param error Ошибка по API
     */
    boolean resolve(ApiError error);

}

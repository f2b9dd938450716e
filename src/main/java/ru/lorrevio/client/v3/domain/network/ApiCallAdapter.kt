/*
 * Keeps the link between each network call and the callback waiting for it. It also groups calls
 * by error type, so a whole group can be cancelled or restarted at once. Response listeners are
 * matched to their call by comparing ids, not by identity. Every method is synchronized on the
 * object.
 */
package ru.lorrevio.client.v3.domain.network

import java.util.concurrent.ConcurrentHashMap

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.api.process.IApiCall

/**
 * Связывает сетевые запросы с их колбеками и группирует запросы по типу ошибки
 */

object ApiCallAdapter {

    private val bindings = ConcurrentHashMap<IApiCall, Callbacks.Callback>()
    private val errorBindings = ConcurrentHashMap<Int, MutableList<IApiCall>>()

    @Synchronized
    fun bind(call: IApiCall, callback: Callbacks.Callback): Callbacks.Callback? {
        return bindings.put(call, callback)
    }

    @Synchronized
    fun <T : Callbacks.Callback> unbindCallback(arc: ApiResponseCallback<*>): T? {
        // This is a linear scan. The first call whose id matches is removed and its callback
        // returned, so a second lookup for the same listener yields null.
        for (entry in bindings.entries) {
            if (entry.key.id == arc.id) {
                bindings.remove(entry.key)
                return (entry.value as? Callbacks.Callback) as? T
                    ?: throw IllegalStateException("${entry.value.javaClass.simpleName} found.")
            }
        }
        return null
    }

    /**
     * Отменить все запросы с указанным типом дубликации
     */
    @Synchronized
    fun cancelCalls(errorType: Int) {
        errorBindings[errorType]?.forEach { it.cancel() }
        errorBindings.remove(errorType)
    }

    /**
     * Рестартовать все запросы с указанным типом дубликации
     */
    @Synchronized
    fun retryCalls(errorType: Int) {
        // The group is dropped after restarting, so these calls stay bound to their callbacks but
        // leave the error list.
        errorBindings[errorType]?.forEach { it.execute() }
        errorBindings.remove(errorType)
    }

    /**
     * Добавить запрос в список контроля дубликации
     */
    @Synchronized
    fun <T> bindError(errorType: Int, arc: ApiResponseCallback<T>) {
        for (entry in bindings.entries) {
            if (entry.key.id == arc.id) {
                val callList = errorBindings[errorType] ?: mutableListOf()
                callList.add(entry.key)
                errorBindings[errorType] = callList
            }
        }
    }
}

package ru.lorrevio.client.v3.domain.network

import java.util.Observable
import java.util.Observer

import kotlin.jvm.JvmOverloads

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.network.api.error.ApiError

/**
 * Управляет очередностью выполнения сетевых запросов случае получения ошибок от api
 */
object ApiErrorLocker {

    private val logTag = this::class.java.simpleName

    private val resolveObservable = ErrorResolveObservable()

    /**
     * Kept as a list, so locking a type twice needs two unlocks; remove drops one occurrence at a
     * time.
     */
    private val lockedErrorTypes = mutableListOf<Int>()

    /**
     * Блокирует обработку сетевых запросов при обнаружении указанной ошибки
     */
    fun lock(errorType: Int) = lockedErrorTypes.add(errorType)

    /**
     * Разблокирует указанную ошибку
     */
    fun unlock(errorType: Int) = lockedErrorTypes.remove(errorType)

    /**
     * @return true, если указанный тип ошибки заблокирован для обработки.
     */
    fun isLocked(errorType: Int) = lockedErrorTypes.contains(errorType)

    /**
     * Подписывает обработчик на обновление статуса последнего запроса
     */
    fun startObserveErrorResolving(observer: Observer) {
        resolveObservable.addObserver(observer)
    }

    /**
     * Отписывает обработчик на обновление статуса последнего запроса
     */
    fun stopObserveErrorResolving(observer: Observer) {
        resolveObservable.deleteObserver(observer)
    }

    /**
     * Уведомляет подписчика о завершении процесса обработки ошибки.
     *
     * @param isResolved true, если процесс обработки завершился успешно. Иначе false.
     */
    @JvmOverloads
    fun notifyErrorResolved(errorType: Int, isResolved: Boolean = true) {
        if (errorType != ApiError.NONE) {
            // Observers get the ErrorResolveInfo as the notification argument.
            resolveObservable.publishInfo(ErrorResolveInfo(errorType, isResolved))
        } else {
            LogHelper.d(logTag, "There is no need to solve NONE error")
        }
    }

    private class ErrorResolveObservable : Observable() {
        /**
         * Starts as -1 (no error) with isResolved false.
         */
        private var lastInfo = ErrorResolveInfo(-1, false)

        fun publishInfo(newInfo: ErrorResolveInfo) {
            lastInfo = newInfo
            // Without setChanged, notifyObservers does nothing. The flag is cleared again after
            // notifying.
            setChanged()
            notifyObservers(lastInfo)
        }
    }
}

package ru.lorrevio.client.v3.mvp.common.model

import android.arch.lifecycle.LiveData

/**
 * Класс-обертка лив-данных для реактивности и обработки событий
 *
 * @see EventObserver для единоразовой обработки.
 */
class EventLiveData<T> : LiveData<EventLiveData.EventData<T>>() {

    /**
     * Отсылает еденичное событие слушателям
     */
    fun dispatch(arguments: T? = null) {
        // setValue must be called on the main thread; use dispatchAsync from other threads.
        value = EventData(arguments)
    }

    /**
     * Асинхронно отсылает еденичное событие слушателям
     */
    fun dispatchAsync(arguments: T? = null) {
        postValue(EventData(arguments))
    }

    fun notifyProcessed() {
        // Only the current event is marked. The next dispatch replaces it with an unprocessed one.
        // With no event yet, this does nothing.
        value?.isProcessed = true
    }

    /**
     * @param argument параметр события
     * @param isProcessed флаг для управления повторяющимися событиями
     */
    data class EventData<out T>(val argument: T?, var isProcessed: Boolean = false)

}

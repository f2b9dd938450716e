/*
 * Calls onEvent with an event's argument unless the event is null or already marked processed. It
 * never marks events processed itself.
 */
package ru.lorrevio.client.v3.mvp.common.model

import android.arch.lifecycle.Observer

interface EventObserver<T> : Observer<EventLiveData.EventData<T>> {

    override fun onChanged(eventData: EventLiveData.EventData<T>?) {
        if (eventData != null && !eventData.isProcessed) {
            onEvent(eventData.argument)
        }
    }

    fun onEvent(argument: T?)
}

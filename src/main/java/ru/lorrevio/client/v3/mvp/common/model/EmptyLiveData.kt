package ru.lorrevio.client.v3.mvp.common.model

import android.arch.lifecycle.LiveData

/**
 * Класс-заглушка лив данный, служит для инициализации необязательных лив датных полей.
 */
class EmptyLiveData<T> private constructor() : LiveData<T>() {
    init {
        // Posting null marks the data as set, so observers receive a single null instead of never
        // being called.
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> {
            return EmptyLiveData()
        }
    }
}

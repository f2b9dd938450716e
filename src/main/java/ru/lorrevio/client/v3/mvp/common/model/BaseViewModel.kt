package ru.lorrevio.client.v3.mvp.common.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * Base class for all ViewModels
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Делает попытку принудительно оповестить слушателей об изменении LiveData значения без
     * повыполнения самого дейсвтия изменения.
     */
    protected fun <X, Y : MutableLiveData<X>> invalidateLiveData(liveData: Y) {
        // A null value is never re-posted. postValue delivers asynchronously on the main thread.
        liveData.value?.let {
            liveData.postValue(it)
        }
    }

}

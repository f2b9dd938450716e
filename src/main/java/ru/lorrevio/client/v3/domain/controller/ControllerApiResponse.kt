/*
 * Handles API errors for controller responses. It records the last error, tells the subclass
 * whether that error is resolvable and whether its type is locked, and then for resolvable errors
 * binds itself to the error type. If that type is not yet locked, it locks the type and asks the
 * error to resolve itself.
 */
package ru.lorrevio.client.v3.domain.controller

import java.util.Observable
import java.util.Observer
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v3.domain.network.ApiCallAdapter
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker

abstract class ControllerApiResponse<T> : ApiResponseCallback<T>() {

    private var lastError: ApiError? = null

    open override fun onError(error: ApiError?) {
        // A null error is ignored and leaves the previously recorded error in place.
        if (error == null) {
            return
        }
        this.lastError = error

        // This is read after lastError is assigned, so it reflects the current error.
        val errorType: Int = this.getErrorType()

        // Provide error info and decide - block error or not
        val processErrorInfo: ProcessErrorInfo = ProcessErrorInfo(this.couldBeResolved(),
            ApiErrorLocker.isLocked(errorType))

        // Callback
        this.onBeforeErrorResolved(processErrorInfo)
        // The subclass hook runs before this check, so it is notified even for errors that will
        // not be resolved.
        if (!processErrorInfo.isResolvable) {
            return
        }

        // Bind callback to error type
        ApiCallAdapter.bindError(errorType, this)

        // When the type is already locked, this instance is only bound and resolve is not called
        // again.
        if (!processErrorInfo.isLocked) {
            ApiErrorLocker.lock(errorType)
            val observer = object : Observer {
                override fun update(o: Observable?, arg: Any?) {
                }
            }
            ApiErrorLocker.startObserveErrorResolving(observer)

            // Resolve error
            error.resolve()
        }
    }

    abstract fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo)

    open override fun onApiResponse(responseData: T?) {
    }

    /**
     * Returns -1 when no error has been recorded yet.
     */
    protected fun getErrorType(): Int {
        val lastError: ApiError? = this.lastError
        return lastError?.type ?: -1
    }

    protected fun getErrorMessage(): String? {
        val lastError: ApiError? = this.lastError
        return lastError?.message
    }

    /**
     * Returns false until an error has been recorded.
     */
    protected fun couldBeResolved(): Boolean {
        val lastError: ApiError? = this.lastError
        return lastError?.isResolvable ?: false
    }
}

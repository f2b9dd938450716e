/*
 * Turns a callback-driven request into a blocking call. startAndAwait arms a one-shot latch,
 * launches startTask on a private single-thread executor and waits up to the given time. The
 * subclass's callback reports through onResult, which stores the value and releases the waiter.
 * stopCallbackRequest ends the task and releases any waiter with null.
 */
package ru.lorrevio.client.service.location

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class AwaitCallbackTask<T> {

    private var latch: CountDownLatch? = null
    private var started: Boolean = false
    private var result: T? = null

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Starts an asynchronous task to get result
     */
    protected abstract fun startTask()
    protected abstract fun stopTask()

    protected fun onResult(result: T?) {
        this.result = result
        latch?.countDown()
    }

    fun startCallbackRequest() {
        synchronized(this) {
            // The started flag means a task reused across calls launches startTask once only;
            // later awaits just wait for the next onResult.
            if (!started) {
                started = true
                executor.execute(Runnable {
                    startTask()
                })
            }
        }
    }

    fun stopCallbackRequest() {
        synchronized(this) {
            if (started) {
                stopTask()
                started = false
                onResult(null)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun startAndAwait(millis: Long): T? {
        if (latch == null) {
            latch = CountDownLatch(1)
        }
        startCallbackRequest()
        latch?.await(millis, TimeUnit.MILLISECONDS)
        latch = null
        return result
    }
}

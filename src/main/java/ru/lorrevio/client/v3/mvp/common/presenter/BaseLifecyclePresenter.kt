/*
 * Turns Android lifecycle events into paired attach and detach callbacks for a presenter with a
 * lifecycle-aware view. The ON_ANY handler sends create, start and resume to attach, and stop and
 * destroy to detach, ignoring pause; the attached flag lets onAttach and onDetach run once per
 * attached span.
 */
package ru.lorrevio.client.v3.mvp.common.presenter

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v3.mvp.common.view.IMvpLifecycleView

abstract class BaseLifecyclePresenter<T>(view: T) : BasePresenter<T>(view), ILifecyclePresenter
        where T : IMvpLifecycleView {

    private var attached = false
    private var firstAttach = true

    protected val isFirstAttach: Boolean
        get() = firstAttach

    // Default implementation, override it if you need attach callback
    open fun onAttach() {}

    protected open fun onDetach() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    protected fun onLifecycle(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        LogHelper.lifecycle(javaClass.simpleName, event.toString())
        when (event) {
            // A create, start, resume sequence reaches attach three times, but only the first one
            // calls onAttach.
            Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> attach()
            Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> detach()
            else -> {}
        }
    }

    private fun attach() {
        if (!attached) {
            onAttach()
            // This is cleared only after onAttach returns, so isFirstAttach is true only inside
            // the first onAttach call.
            firstAttach = false
            attached = true
        }
    }

    private fun detach() {
        if (attached) {
            onDetach()
            attached = false
        }
    }

    protected val lifecycle: LifecycleOwner
        get() = view.asLifecycle()
}

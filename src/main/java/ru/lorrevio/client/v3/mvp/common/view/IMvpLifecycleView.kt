/*
 * View contract that supplies a LifecycleOwner for presenters to observe.
 */
package ru.lorrevio.client.v3.mvp.common.view

import android.arch.lifecycle.LifecycleOwner

interface IMvpLifecycleView : IMvpView {

    fun asLifecycle(): LifecycleOwner

}

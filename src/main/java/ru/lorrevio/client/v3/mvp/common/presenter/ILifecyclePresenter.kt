/*
 * Presenter contract that can also be registered as an Android lifecycle observer.
 */
package ru.lorrevio.client.v3.mvp.common.presenter

import android.arch.lifecycle.LifecycleObserver

interface ILifecyclePresenter : LifecycleObserver, IPresenter

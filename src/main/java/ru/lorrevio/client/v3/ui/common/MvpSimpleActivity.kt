/*
 * Generic activity base that receives a presenter of type T by injection and adds it as a
 * lifecycle observer on bind, removing it on unbind.
 */
package ru.lorrevio.client.v3.ui.common

import ru.lorrevio.client.v2.injection.scope.ActivityScope
import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter

import javax.inject.Inject

/**
 * Base class for activity having simple custom presenter
 */
@ActivityScope
abstract class MvpSimpleActivity<T : ILifecyclePresenter> : MvpActivity() {

    /**
     * Lateinit, so binding before injection throws.
     */
    @Inject
    lateinit var presenter: T

    override fun bindPresenterWithLifecycle() {
        lifecycle.addObserver(presenter)
    }

    override fun unbindPresenterFromLifecycle() {
        lifecycle.removeObserver(presenter)
    }
}

/*
 * Fragment counterpart of the simple activity base: an injected presenter of type T is added to
 * the fragment's lifecycle as an observer on bind and removed on unbind.
 */
package ru.lorrevio.client.v3.ui.common

import ru.lorrevio.client.v2.injection.scope.FragmentScope
import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter

import javax.inject.Inject

/**
 * Base class for fragments having custom and generic presenters
 */
@FragmentScope
abstract class MvpSimpleFragment<T : ILifecyclePresenter> : MvpFragment() {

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

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

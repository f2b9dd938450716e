/*
 * Base presenter that holds the view it drives and exposes it to subclasses.
 */
package ru.lorrevio.client.v3.mvp.common.presenter

import ru.lorrevio.client.v3.mvp.common.view.IMvpView

abstract class BasePresenter<T>(protected val view: T) : IPresenter where T : IMvpView

package ru.lorrevio.client.v3.support.mvp.presenter

import ru.lorrevio.client.v3.mvp.common.presenter.BaseLifecyclePresenter
import ru.lorrevio.client.v3.support.mvp.view.IMvpSupportV2View
import ru.lorrevio.client.v3.support.ui.SupportV2Mediator

/**
 * Базовый презентер, использует интерфейсы-расширения для View，
 * служит проводником для работы с SupportV2Mediator'ом.
 */
abstract class BaseSupportV2Presenter<T : IMvpSupportV2View>(view: T) : BaseLifecyclePresenter<T>(view), ISupportV2Presenter {
    /**
     * Reads the mediator from the bound view on each call rather than caching it here.
     */
    protected val mediator: SupportV2Mediator
        get() = view.mediator
}

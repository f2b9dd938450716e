package ru.lorrevio.client.v3.support.mvp.presenter

import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter

/**
 * A lifecycle presenter whose view talks to the v2 layer through a SupportV2Mediator.
 */
interface ISupportV2Presenter : ILifecyclePresenter

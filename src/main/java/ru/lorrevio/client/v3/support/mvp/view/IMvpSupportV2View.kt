package ru.lorrevio.client.v3.support.mvp.view

import ru.lorrevio.client.v3.mvp.common.view.IMvpLifecycleView
import ru.lorrevio.client.v3.support.ui.SupportV2Mediator

/**
 * Возможность использования SupportV2Mediator'a,
 * для комунникации между презентером и вьюхой
 */
interface IMvpSupportV2View : IMvpLifecycleView {
    /**
     * MvpSupportV2Fragment creates one instance at construction and keeps it for its lifetime.
     */
    val mediator: SupportV2Mediator
}

package ru.lorrevio.client.v3.mvp.showcase.presenter

import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter

/**
 * @see FeaturePhotoShowcaseScreenPresenter
 *
 * @see ILifecyclePresenter
 */
interface IFeaturePhotoShowcaseScreenPresenter : ILifecyclePresenter {
    /**
     * Callback нажатия Fab-кнопки.
     */
    fun onFabButtonClicked()
}

package ru.lorrevio.client.v3.mvp.showcase.presenter

import ru.lorrevio.client.v3.support.mvp.presenter.ISupportV2Presenter

/**
 * @see FeaturePhotoShowcaseViewPresenter
 *
 * @see ISupportV2Presenter
 */
interface IFeaturePhotoShowcaseViewPresenter : ISupportV2Presenter {

    /**
     * Callback нажатия кнопки повторной загрузки.
     */
    fun onRetry()

    /**
     * Запрос на выключение инкогнито.
     */
    fun onDisableIncognito()

    /**
     * Запрос на загрузку фото пользователя.
     */
    fun onPhotoUploadRequest()
}

package ru.lorrevio.client.v3.support.mvp.model

import ru.lorrevio.client.v3.mvp.common.model.BaseViewModel

/**
 * Base of the ViewModels whose screens are built on the v2 support layer.
 */
abstract class BaseSupportV2ViewModel : BaseViewModel()

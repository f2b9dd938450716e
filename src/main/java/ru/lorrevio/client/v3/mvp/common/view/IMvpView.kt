package ru.lorrevio.client.v3.mvp.common.view

/**
 * Marks a view of the MVP layer, the side a presenter drives.
 */
interface IMvpView

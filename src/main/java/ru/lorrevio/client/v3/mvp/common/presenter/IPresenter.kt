package ru.lorrevio.client.v3.mvp.common.presenter

/**
 * Marks a presenter of the MVP layer; it is bound to one view for its whole life.
 */
interface IPresenter

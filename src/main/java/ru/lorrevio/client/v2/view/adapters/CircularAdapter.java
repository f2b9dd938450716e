package ru.lorrevio.client.v2.view.adapters;

/**
 * Адаптер, страницы которого по кругу повторяют реальные элементы.
 */
public interface CircularAdapter {

    /**
     * @return число реальных элементов, без повторов
     */
    int getRealCount();
}

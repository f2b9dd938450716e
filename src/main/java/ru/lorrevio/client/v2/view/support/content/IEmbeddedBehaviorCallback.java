package ru.lorrevio.client.v2.view.support.content;

/**
 * Хост, который отдает встроенному фрагменту обратный вызов для его поведения прокрутки.
 */
public interface IEmbeddedBehaviorCallback {

    /**
     * @return обратный вызов поведения, тип которого знает встроенный фрагмент
     */
    Object getBehaviorCallback();
}

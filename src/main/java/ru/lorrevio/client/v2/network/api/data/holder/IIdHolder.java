package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Цель интерфейса объекта этого класса - быть контейнером id
 */
public interface IIdHolder extends IApiData {

    /**
     * Возвращает id
     * @return
     */
    public int getId();

}

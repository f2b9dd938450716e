package ru.lorrevio.client.v2.network.api.data.holder;

import java.util.List;

import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Цель интерфейса объекта этого класса - быть контейнером
 * объектов класса {@link ru.lorrevio.client.v2.billing.Product}
 */
public interface IProductsHolder extends IApiData {

    /**
     * Возвращает список продуктов
     * @return
     */
    public List<Product> getProducts();

}

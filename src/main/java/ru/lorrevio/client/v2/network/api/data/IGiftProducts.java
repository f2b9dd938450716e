package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.UrlFormats;
import ru.lorrevio.client.model.purchase.ProductGift;

/**
 * Gifts that can be bought, with the url formats of their pictures.
 */
public interface IGiftProducts extends IApiData {

    List<ProductGift> getGiftProducts();

    List<UrlFormats> getUrlFormats();
}

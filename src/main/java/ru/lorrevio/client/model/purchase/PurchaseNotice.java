package ru.lorrevio.client.model.purchase;

/**
 * The "notice" object of a purchase reply. Gson makes it from the key; the app carries it on in
 * ProductResponse and IPurchase without reading any field of it.
 */
public class PurchaseNotice {
}

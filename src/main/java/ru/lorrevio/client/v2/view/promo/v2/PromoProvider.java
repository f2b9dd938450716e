/*
 * Declares an empty public class with no fields or methods.
 */
package ru.lorrevio.client.v2.view.promo.v2;

public class PromoProvider {

}

/*
 * Holds string constants for payment handling: two product-type codes and two value sets, each set
 * grouped under a source-retained @StringDef so lint can flag annotated String parameters given
 * any value outside the set.
 */
package ru.lorrevio.client.v2.billing;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Вспомогательный класс для описания констант используемых при обработке платежей
 */
public class Constants {

    public static final String PRODUCT_TYPE_INAPP = "inapp";
    public static final String PRODUCT_TYPE_SUBSCRIPTION = "subs";

    /**
     * Covers the three paid services; the annotation exists only at compile time, so nothing
     * checks these values at runtime.
     */
    @StringDef(value = {
            PAYMENT_SERVICE_COINS,
            PAYMENT_SERVICE_PHOTO_PLACEMENT,
            PAYMENT_SERVICE_VIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductService {
    }

    /*
     * Пополнение баланса
     */
    public static final String PAYMENT_SERVICE_COINS = "topup";

    /*
     *  Размещение фотографии на заставке
     */
    public static final String PAYMENT_SERVICE_PHOTO_PLACEMENT = "photoplacement";

    /*
     * Подключение VIP
     */
    public static final String PAYMENT_SERVICE_VIP = "vip";

    @StringDef(value = {
            PAYMENT_TYPE_BANK_CARD,
            PAYMENT_TYPE_BOLETO,
            PAYMENT_TYPE_MOBILE,
            PAYMENT_TYPE_COINS_FOR_FRIEND,
            PAYMENT_TYPE_PROMO_CODE,
            PAYMENT_TYPE_GOOGLE_PLAY,
            PAYMENT_TYPE_WALL,
            PAYMENT_TYPE_QIWI_WALLET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentType {
    }

    public static final String PAYMENT_TYPE_BANK_CARD = "BankCards";
    public static final String PAYMENT_TYPE_BOLETO = "Boleto";
    public static final String PAYMENT_TYPE_MOBILE = "Mobile";
    public static final String PAYMENT_TYPE_PROMO_CODE = "PromoCode";
    public static final String PAYMENT_TYPE_COINS_FOR_FRIEND = "\u0421oinsForFriend";
    public static final String PAYMENT_TYPE_GOOGLE_PLAY = "GooglePlay";
    public static final String PAYMENT_TYPE_WALL = "PaymentWall";
    public static final String PAYMENT_TYPE_QIWI_WALLET = "QiwiWallet";
}

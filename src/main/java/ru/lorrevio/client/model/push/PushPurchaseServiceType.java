/*
 * Maps service names from purchase pushes to SERVICE_COINS or SERVICE_VIP through a static table.
 * It also turns a service name into the tag used for purchase statistics.
 */
package ru.lorrevio.client.model.push;

import java.util.HashMap;
import java.util.Map;

public enum PushPurchaseServiceType {

    SERVICE_COINS("coins"),
    SERVICE_VIP("vip");

    /**
     * Built once in the static block from each constant's text.
     */
    private static final Map<String,PushPurchaseServiceType> textToService =
            new HashMap<String,PushPurchaseServiceType>(values().length);
    static {
        for (PushPurchaseServiceType purchase : values()) {
            textToService.put(purchase.getServiceType(), purchase);
        }
    }

    private final String serviceType;

    PushPurchaseServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * The lookup is case-sensitive: "coins" gives SERVICE_COINS, and anything unlisted, null
     * included, gives null.
     */
    public static PushPurchaseServiceType getPurchaseServiceType(String serviceType) {
        return textToService.get(serviceType);
    }

    /**
     * Возвращает строку для тега service для статистики покупок
     * @param serviceTypeName Типа покупки
     * @return Строку для тега service для статистики покупок
     */
    public static String getProductService(String serviceTypeName) {
        // Only "coins" leads to "topup". The name "vip", unknown names and null all keep the
        // default "vip".
        PushPurchaseServiceType serviceType = PushPurchaseServiceType.getPurchaseServiceType(serviceTypeName);
        String result = "vip";
        if (serviceType == PushPurchaseServiceType.SERVICE_COINS) {
            result = "topup";
        }
        return result;
    }
}

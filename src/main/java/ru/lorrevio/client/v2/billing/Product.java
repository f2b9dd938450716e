package ru.lorrevio.client.v2.billing;

import com.google.gson.annotations.SerializedName;

/**
 * Класс для описания параметров продукта пополнения монет Пакеты в зависимости от пакета доступно: <br>
 * - продукт, который можно приобрести единоразово; <br>
 * - продукт, подключаемый по подписке. <br>
 */
public class Product {
    /**
     * Тип пакета.
     */
    @SerializedName("type")
    protected String mType;

    /**
     * Какое количество монет содержится в пакете
     */
    @SerializedName("coins")
    private int mCoins;

    /**
     * Идентификатор покупки
     */
    @SerializedName("productId")
    private String mProductId;

    /**
     * Сколько экономит пользователь.
     */
    @SerializedName("save")
    private String mSave;

    /**
     * Является ли пакет подпиской или одиночной покупкой.
     */
    @SerializedName("subscription")
    private boolean mSubscription = false;

    /**
     * Описание "Эта цена наиболее популярная".
     */
    @SerializedName("popular")
    private boolean mPopular;

    /**
     * На сколько дней активируется пакет.
     */
    @SerializedName("days")
    private int mDuration;

    /**
     * Детальное описание продукта.
     */
    private SkuDetails mSkuDetails;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public int getCoins() {
        return mCoins;
    }

    public void setCoins(int mCoins) {
        this.mCoins = mCoins;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Returns the raw "save" string as it came from JSON; no number is parsed.
     */
    public String getProfit() {
        return mSave;
    }

    public boolean isSubscription() {
        return mSubscription;
    }

    public boolean isPopular() {
        return mPopular;
    }

    public int getDuration() {
        return mDuration;
    }

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.mSkuDetails = skuDetails;
    }

    /**
     * SKU details are left out of this text.
     */
    @Override
    public String toString() {
        return "Product{" +
                "type='" + mType + '\'' +
                ", coins=" + mCoins +
                ", productId='" + mProductId + '\'' +
                ", save='" + mSave + '\'' +
                ", subscription=" + mSubscription +
                ", popular=" + mPopular +
                ", duration=" + mDuration +
                '}';
    }

    /**
     * Equality rests only on coin count and product id. Type, subscription flag, duration and SKU
     * details are ignored. Because of getClass, a subclass instance is never equal to a plain
     * Product.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        if (mCoins != product.mCoins) return false;
        return mProductId != null ? mProductId.equals(product.mProductId) : product.mProductId == null;

    }

    /**
     * Uses the same two fields as equals, so equal products hash alike. For 100 coins and a null
     * product id the result is 31 * 100 + 0 = 3100.
     */
    @Override
    public int hashCode() {
        int result = mCoins;
        result = 31 * result + (mProductId != null ? mProductId.hashCode() : 0);
        return result;
    }
}

/*
 * Holds one purchasable tariff. Gson fills the annotated fields from the server JSON, and setters
 * let code overwrite several of them. The Parcelable half copies all eleven fields into an Android
 * Parcel and back, so the object can travel between components. writeToParcel and the Parcel
 * constructor walk the fields in the same fixed order, and that order is the only thing tying a
 * written value to the slot it is read into.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tariff implements Parcelable {

    @SerializedName("productId")
    private String productId;

    @SerializedName("coins")
    private int coins;

    @SerializedName("volume")
    private int volume;

    @SerializedName("chosen")
    private boolean chosen;

    @SerializedName("price")
    private String price;

    @SerializedName("currency")
    private String currency;

    @SerializedName("profit")
    private String profit;

    @SerializedName("description")
    private String description;

    private String type;

    private String priceMicros;

    private String skuJson;

    /**
     * Lets a Tariff be built empty and filled through the setters; every field starts as null, 0
     * or false.
     */
    public Tariff() {}

    public int getCoins() {
        return coins;
    }

    public boolean isChosen() {
        return chosen;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProfit() {
        return profit;
    }

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getType() {
        return type;
    }

    public String getPriceMicros() {
        return priceMicros;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setSkuJson(String skuJson) {
        this.skuJson = skuJson;
    }

    public String getSkuJson() {
        return skuJson;
    }

    public int getVolume() {
        return volume;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other shifts every later read; for example,
     * moving volume before coins here would swap their values.
     */
    protected Tariff(Parcel in) {
        coins = in.readInt();
        // chosen travels as one byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        chosen = in.readByte() != 0;
        price = in.readString();
        currency = in.readString();
        profit = in.readString();
        description = in.readString();
        productId = in.readString();
        volume = in.readInt();
        type = in.readString();
        priceMicros = in.readString();
        skuJson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coins);
        dest.writeByte((byte) (chosen ? 1 : 0));
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(profit);
        dest.writeString(description);
        dest.writeString(productId);
        dest.writeInt(volume);
        dest.writeString(type);
        dest.writeString(priceMicros);
        dest.writeString(skuJson);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Tariff objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Tariff> CREATOR = new Parcelable.Creator<Tariff>() {
        @Override
        public Tariff createFromParcel(Parcel in) {
            return new Tariff(in);
        }

        @Override
        public Tariff[] newArray(int size) {
            return new Tariff[size];
        }
    };
}

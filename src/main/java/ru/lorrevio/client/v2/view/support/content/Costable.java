/*
 * Holds an immutable amount and price pair, carries it through a Parcel and compares it by value.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Описывает количество и цену на элемент.
 */
public class Costable implements Parcelable {
    private final int amount;
    private final int price;

    public Costable(int amount, int price) {
        this.amount = amount;
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public int getPrice() {
        return price;
    }

    /**
     * createFromParcel rebuilds the object through the protected Parcel constructor, and newArray
     * allocates an empty array of the requested size.
     */
    public static final Creator<Costable> CREATOR = new Creator<Costable>() {

        public Costable createFromParcel(Parcel source) {
            return readCostable(source);
        }

        public Costable[] newArray(int size) {
            return newCostableArray(size);
        }

        public Costable readCostable(Parcel source) {
            return new Costable(source);
        }

        public Costable[] newCostableArray(int size) {
            return new Costable[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written as amount then price. The Parcel constructor must read them back in
     * that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeInt(price);
    }
    
    protected Costable(Parcel in) {
        amount = in.readInt();
        price = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain Costable.
        if (o == null || getClass() != o.getClass()) return false;

        Costable costable = (Costable) o;

        if (amount != costable.amount) return false;
        return price == costable.price;

    }

    @Override
    public int hashCode() {
        // Worked example: amount 2 and price 5 give 31 * 2 + 5 = 67.
        int result = amount;
        result = 31 * result + price;
        return result;
    }
}

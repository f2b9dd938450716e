/*
 * Describes how a purchase is paid: a type string, a subscription flag and a paid flag, named for
 * Gson as "type", "subscribe" and "paid", with a getter and setter for each.
 */
package ru.lorrevio.client.model.purchase;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PurchaseMethod {

    public static final String TYPE_UNKNOWN = "undefined";
    public static final String TYPE_SMS = "sms";
    public static final String TYPE_ACCOUNT = "account";

    /**
     * Retained only in source, so it marks string parameters such as setMethodType's and has no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type { }

    /**
     * Starts as "undefined", so an object built with the no-argument constructor keeps that type
     * when the JSON has no "type" key.
     */
    @SerializedName("type")
    private String mType = TYPE_UNKNOWN;

    @SerializedName("subscribe")
    private boolean mSubscribe;

    @SerializedName("paid")
    private boolean mIsPaid;

    public String getType() {
        return mType;
    }

    public boolean isSubscribe() {
        return mSubscribe;
    }

    public boolean isPaid() {
        return mIsPaid;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setSubscribe(boolean mSubscribe) {
        this.mSubscribe = mSubscribe;
    }

    public void setPaid(boolean mIsPaid) {
        this.mIsPaid = mIsPaid;
    }

    @Override
    public String toString() {
        return "PurchaseMethod{" +
                "mType='" + mType + '\'' +
                ", mSubscribe=" + mSubscribe +
                ", mIsPaid=" + mIsPaid +
                '}';
    }
}

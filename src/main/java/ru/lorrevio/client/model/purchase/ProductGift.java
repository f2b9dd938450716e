/*
 * Extends Product with gift group details, a hide flag, icon, comment and id, plus a private
 * format URL string reached only through its getter and setter.
 */
package ru.lorrevio.client.model.purchase;

import ru.lorrevio.client.v2.billing.Product;

public class ProductGift extends Product {

    public String groupName;

    public int groupId;

    public boolean hide;

    public String icon;

    public String comment;

    public int id;

    private String formatUrlString;

    public int getId() {
        return id;
    }

    public void setFormatUrlString(String formatUrlString) {
        this.formatUrlString = formatUrlString;
    }

    public String getFormatUrlString() {
        return formatUrlString;
    }

}

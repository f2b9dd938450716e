/*
 * A search result entry with no data; toBundle returns null.
 */
package ru.lorrevio.client.v2.view.search.serp.item;

import android.os.Bundle;

public class ComplexSearchItem extends SearchItem {

    public ComplexSearchItem() {
    }

    @Override
    public Bundle toBundle() {
        return null;
    }

}

package ru.lorrevio.client.v2.view.search.serp.item;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * One cell of the search results grid. Its data reaches the cell's view holder as a Bundle.
 */
public abstract class SearchItem {

    /**
     * The cell data, or null for a cell drawn without a Bundle.
     */
    @Nullable
    public abstract Bundle toBundle();
}

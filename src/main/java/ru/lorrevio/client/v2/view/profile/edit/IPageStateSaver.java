package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.Nullable;

/**
 * Host of the edit pages that keeps each page's data by its pager position, so the data can be
 * saved together.
 */
public interface IPageStateSaver {

    /**
     * @param state the page's data, or null when the page has nothing to save
     */
    void savePageState(int position, @Nullable EditFragmentMediator.DataState state);
}

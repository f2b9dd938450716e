/*
 * Callbacks for refreshing the visitors list and loading more of it.
 */
package ru.lorrevio.client.v2.view.visitors;

public interface VisitorsFragmentListener {

    void onRefresh();

    void onMoreLoad();

}

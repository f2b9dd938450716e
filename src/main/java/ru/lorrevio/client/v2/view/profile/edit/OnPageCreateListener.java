package ru.lorrevio.client.v2.view.profile.edit;

/**
 * Told when the view of an edit page at a pager position is created.
 */
public interface OnPageCreateListener {

    void onPageCreate(int position);
}

package ru.lorrevio.client.v2.view.profile.edit;

/**
 * An edit page told when it becomes the selected pager page and when it stops being it.
 */
public interface OnPageActiveListener {

    void onPageActive(int position);

    void onPageInactive(int position);
}

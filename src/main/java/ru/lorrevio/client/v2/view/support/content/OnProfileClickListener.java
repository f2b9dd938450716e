package ru.lorrevio.client.v2.view.support.content;

/**
 * Receives a tap on a profile item with its id and list position.
 */
public interface OnProfileClickListener {

    /**
     * @param profileId - id профиля
     * @param type - тип нажатия
     * @param position - позиция на которой произошло нажатие
     */
    void onProfileClick(int profileId, int type, int position);
}

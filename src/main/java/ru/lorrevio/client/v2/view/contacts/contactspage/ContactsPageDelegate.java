/*
 * Callbacks a contacts page exposes so a host screen can forward selection-mode actions (move,
 * favorite, ignore, delete, select all), action-mode exit and refresh requests.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import android.support.annotation.Nullable;

public interface ContactsPageDelegate {
    void onMoveToFolderClick(int folderId, @Nullable String folderName);

    void onMoveToFavoriteClick();

    void onUnfavoriteClick();

    void onMoveToIgnoreClick();

    void onUnignoreClick();

    void onDeleteClick();

    void onSelectAllClick();

    void onDestroyActionMode();

    void onActionModeBackClick();

    void needRefresh();
}

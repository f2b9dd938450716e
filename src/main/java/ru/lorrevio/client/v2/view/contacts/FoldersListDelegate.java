/*
 * Callbacks that a contacts page uses to reach its host, which ContactsFragmentMediator
 * implements, covering action mode, the toolbar, snackbars, folder navigation and reloading after
 * a move.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.support.annotation.Nullable;
import android.view.View;

public interface FoldersListDelegate {

    void disableActionMode();

    void enableActionMode(int menuType);

    void showToolbar();

    @Nullable
    IActionModeState getActionModeState();

    void openFavoritePage();

    void onPhotoStartUpload();

    void showSnackbar(@Nullable String message);

    void showActionSnackbar(String text, String actionTitle, View.OnClickListener listener, int duration);

    void onContactsMoved();

}

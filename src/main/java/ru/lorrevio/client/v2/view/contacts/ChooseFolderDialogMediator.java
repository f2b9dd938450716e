/*
 * Turns a folder row click into a call on the listener that ChooseFolderDialog set, adding the
 * request code read from the dialog's arguments, and then closes the dialog. Its lifecycle hooks
 * are empty.
 */
package ru.lorrevio.client.v2.view.contacts;

import ru.lorrevio.client.v2.view.adapters.folders.FoldersAdapter;
import ru.lorrevio.client.v2.view.contacts.ChooseFolderDialog.OnFolderChooseListener;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class ChooseFolderDialogMediator extends FragmentMediator<ChooseFolderDialog> implements FoldersAdapter.ClickCallback {

    private OnFolderChooseListener listener;

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onFolderClick(int position) {
        // With no listener set, the click still dismisses the dialog.
        if (listener != null){
            int requestCode = mView.getArguments().getInt(ChooseFolderDialog.ARG_REQUEST_CODE);
            listener.onFolderChoose(position, requestCode);
        }
        mView.dismiss();
    }

    void setListener(OnFolderChooseListener listener){
        this.listener = listener;
    }
}

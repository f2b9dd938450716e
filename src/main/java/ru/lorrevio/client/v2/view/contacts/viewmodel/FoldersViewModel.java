/*
 * Holds the client-side list of message folders, the selected folder and three special folders,
 * and reports changes to one optional listener. loadFolders asks the ContactsController for the
 * folders; the list callback rebuilds the list with a locally made "Online" entry first, picks
 * special folders by icon name, then reselects the current folder. changeFolder,
 * deleteCurrentFolder and clearIgnoredFolder all work on that shared state, so they do little
 * before a load has succeeded. A deletion is applied to the local list first, and the error
 * callback may put the folder back.
 */
package ru.lorrevio.client.v2.view.contacts.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.view.contacts.ContactsUtility;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Модель для работы с папками
 */
public class FoldersViewModel {
    private static final String TAG = FoldersViewModel.class.getSimpleName();

    /**
     * Used for every server call; set once in the constructor.
     */
    private final ContactsController contactsController;
    @Nullable
    private List<MessageFolder> folders = null;
    @Nullable
    private MessageFolder currentFolder = null;
    @Nullable
    private MessageFolder commonFolder;
    @Nullable
    private MessageFolder favoriteFolder;
    @Nullable
    private MessageFolder ignoreFolder;
    @Nullable
    private FoldersListener listener;

    public interface FoldersListener {

        void onDataUpdated();

        void onError();

        void onActiveFolderChange();

        void onFolderDeleted();

        void onFolderCleared();

        /**
         * Receives the id of the folder whose deletion failed.
         */
        void onDeleteFolderError(int folderId);

        void onClearFolderError();

    }

    public FoldersViewModel(@NonNull ContactsController contactsController) {
        this.contactsController = contactsController;
    }

    public void subscribe(FoldersListener listener) {
        this.listener = listener;
    }

    public void unsubscribe() {
        this.listener = null;
    }

    public void loadFolders(ViewMediator owner) {
        LogHelper.i(TAG, "loadFolders");
        // The result arrives in foldersCallback, which rebuilds the list and then calls
        // onDataUpdated, or onError for a non-resolvable failure.
        contactsController.getAllFolders(owner, foldersCallback);
    }

    /**
     * Does nothing before the first load. If no folder has the id, currentFolder stays as it was,
     * but onActiveFolderChange is still sent.
     */
    public void changeFolder(int folderId) {
        LogHelper.i(TAG, "changeFolder");
        if (folders == null) {
            return;
        }

        for (MessageFolder folder : folders) {
            if (folder.id == folderId) {
                currentFolder = folder;
                break;
            }
        }

        if (listener != null) {
            listener.onActiveFolderChange();
        }
    }

    @Nullable
    public MessageFolder getCurrentFolder() {
        return currentFolder;
    }

    @Nullable
    public List<MessageFolder> getFolders() {
        return folders;
    }

    /**
     * Keeps the Online entry; like the overload it returns null before the first load.
     */
    public List<MessageFolder> getOtherFolders() {
        return getOtherFolders(true);
    }

    /**
     * Builds a new list of every folder except the current one, optionally dropping entries whose
     * icon name is "Online" in any case. With no current folder the live folders list itself is
     * returned and nothing is filtered. Example: folders Online, Income id 1 and Favorite id 2,
     * current id 1 and the flag false give [Favorite].
     */
    @Nullable
    public List<MessageFolder> getOtherFolders(boolean isNeedOnlineFolder) {
        if (folders == null) {
            return null;
        }
        if (currentFolder == null) {
            return folders;
        }
        final List<MessageFolder> otherFolders = new ArrayList<>();
        for (MessageFolder folder : folders) {
            if (folder.id != currentFolder.id
                    && (isNeedOnlineFolder
                    || !"Online".equalsIgnoreCase(folder.iconName))) {
                otherFolders.add(folder);
            }
        }

        return otherFolders;
    }

    /**
     * Linear search by id; null before the first load or when no id matches.
     */
    @Nullable
    public String getFolderNameById(int folderId) {
        if (folders == null) {
            return null;
        }
        for (MessageFolder folder : folders) {
            if (folder.id == folderId) {
                return folder.name;
            }
        }

        return null;
    }

    /**
     * Compares ids, not references, so it still holds after a reload replaces the objects.
     */
    private boolean isCurrentFolderIgnored() {
        return currentFolder != null && ignoreFolder != null && currentFolder.id == ignoreFolder.id;
    }

    /**
     * -1 when nothing is selected; otherwise the value ContactsUtility maps from the icon name.
     */
    public int getCurrentFolderTrait() {
        if (currentFolder == null) {
            return -1;
        }
        return ContactsUtility.mapFolderTrait(currentFolder.iconName);
    }

    @Nullable
    public MessageFolder getCommonFolder() {
        return commonFolder;
    }

    @Nullable
    public MessageFolder getFavoriteFolder() {
        return favoriteFolder;
    }

    @Nullable
    public MessageFolder getIgnoreFolder() {
        return ignoreFolder;
    }

    /**
     * Proceeds only when the current folder's mapped trait is 3. It removes the folder locally,
     * switches to the common folder, then asks the server to delete it. deletedFolder and
     * deletedId are taken before changeFolder replaces currentFolder.
     */
    public void deleteCurrentFolder(ViewMediator owner) {
        LogHelper.i(TAG, "deleteCurrentFolder");
        if (getCurrentFolderTrait() != 3
                || currentFolder == null) {
            return;
        }

        final MessageFolder deletedFolder = currentFolder;
        final int deletedId = currentFolder.id;
        // Counts the positions visited, so after a match it holds the removed folder's index,
        // which the error callback uses to reinsert it.
        int index = -1;
        if (folders != null) {
            Iterator<MessageFolder> iterator = folders.iterator();
            while (iterator.hasNext()) {
                ++index;
                if (iterator.next().id == deletedId) {
                    iterator.remove();
                    break;
                }
            }
        }

        // change on common
        final MessageFolder defaultFolder = getCommonFolder();
        if (defaultFolder != null) {
            changeFolder(defaultFolder.id);
        }

        contactsController.deleteFolder(owner, deletedId,
                createDeleteFolderCallback(deletedFolder, index));

    }

    /**
     * Runs only while the ignore folder is the selected one; the outcome goes to the clear
     * callback.
     */
    public void clearIgnoredFolder(ViewMediator owner) {
        LogHelper.i(TAG, "clearIgnoredFolder");
        if (!isCurrentFolderIgnored() || ignoreFolder == null) {
            return;
        }

        contactsController.clearIgnoredFolder(owner, ignoreFolder.id,
                createClearFolderCallback());
    }

    /**
     * Keeps the selection by id when that id still exists, without notifying; otherwise selects
     * the first folder whose icon is exactly "Income" and notifies. If neither is found,
     * currentFolder keeps its old value.
     */
    private void selectDefaultFolder() {
        if (folders == null) {
            currentFolder = null;
            return;
        }

        Iterator<MessageFolder> it;
        MessageFolder folder;

        if (currentFolder != null) {
            it = folders.iterator();
            while (it.hasNext()) {
                folder = it.next();
                if (folder.id == currentFolder.id) {
                    currentFolder = folder;
                    return;
                }
            }
        }

        it = folders.iterator();
        while (it.hasNext()) {
            folder = it.next();
            if (folder.iconName.equals("Income")) {
                currentFolder = folder;

                if (listener != null) {
                    listener.onActiveFolderChange();
                }

                return;
            }
        }
    }

    /**
     * Scans only the server's folders, so the Online entry never becomes special. If several
     * folders share an icon the last one wins, and a special folder missing from a new response
     * keeps its previous value.
     */
    private void assignSpecialFolders(List<MessageFolder> receivedFolders) {

        for (MessageFolder folder : receivedFolders) {

            switch (folder.iconName) {
                case "Income":
                    commonFolder = folder;
                    break;

                case "VipBlocked":
                    ignoreFolder = folder;
                    break;

                case "Favorite":
                    favoriteFolder = folder;
                    break;

            }

        }

    }

    // create fake folder to list
    private MessageFolder createOnlineFolder() {
        // A fresh entry on every load that cannot be cleaned, deleted or edited and shows zero
        // messages; its id is not set here.
        MessageFolder onlineFolder = new MessageFolder();
        onlineFolder.iconName = "Online";
        onlineFolder.isCleanable = false;
        onlineFolder.isDeletable = false;
        onlineFolder.isEditable = false;
        onlineFolder.name = "Online";
        onlineFolder.totalMessages = 0;
        onlineFolder.unreadMessages = 0;

        return onlineFolder;
    }

    /**
     * The captured folder and index let the error path undo the local removal.
     */
    private Callbacks.ApiCallback createDeleteFolderCallback(
            @NonNull final MessageFolder deletedFolder, final int deletedIndex) {
        final Callbacks.ApiCallback deleteCallback = new Callbacks.ApiCallback() {

            @Override
            public void onSuccess(String response) {
                LogHelper.i(TAG, "DeleteFolderCallback onSuccess");
                 if (listener != null) {
                     listener.onFolderDeleted();
                 }
            }

            @Override
            public void onError(ProcessErrorInfo error) {
                LogHelper.i(TAG, "DeleteFolderCallback onError");
                // A resolvable error ends here: the folder stays removed and the listener hears
                // nothing.
                if (error.isResolvable()) {
                    return;
                }

                // Reinsertion happens only for an index above 0, so it is skipped for -1 when the
                // list was null; the selection is not moved back.
                if (folders != null && deletedIndex > 0) {
                    folders.add(deletedIndex, deletedFolder);
                }

                if (listener != null) {
                   listener.onDeleteFolderError(deletedFolder.id);
                }
           }
        };

        return deleteCallback;
    }

    /**
     * Follows the same resolvable-error rule as the delete callback.
     */
    private Callbacks.ClearFolderCallback createClearFolderCallback() {
        return new Callbacks.ClearFolderCallback() {

            @Override
            public void onFolderCleared() {
                LogHelper.i(TAG, "ClearFolderCallback onFolderCleared");
                if (listener != null) {
                   listener.onFolderCleared();
                }
            }

            @Override
            public void onError(ProcessErrorInfo error) {
                LogHelper.i(TAG, "ClearFolderCallback onError");
                if (error.isResolvable()) {
                    return;
                }

                if (listener != null) {
                    listener.onClearFolderError();
                }
            }
        };
    }

    /**
     * Rebuilds the list in place: clear or create it, add Online first, then the server's folders
     * in their order, then assign special folders, reselect, and notify.
     */
    private final Callbacks.DataListCallback<MessageFolder> foldersCallback =
            new Callbacks.DataListCallback<MessageFolder>() {

        @Override
        public void onDataAvailable(List<MessageFolder> response) {
            LogHelper.i(TAG, "GetFoldersCallback onDataAvailable");
            // A null response leaves the previous list and selection untouched and notifies
            // nobody.
            if (response == null) {
                return;
            }

            if (folders != null) {
                folders.clear();
            } else {
                folders = new ArrayList<>();
            }

            //add onlineFolder to list ( first element)
            folders.add(createOnlineFolder());
            folders.addAll(response);

            assignSpecialFolders(response);
            selectDefaultFolder();

            if (listener != null) {
                listener.onDataUpdated();
            }
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "GetFoldersCallback onError");
            // Null and resolvable errors are silent; the rest are logged and reported.
            if (errorInfo == null || errorInfo.isResolvable()) {
                return;
            }

            LogHelper.d(TAG, "Get contacts error: " + errorInfo.toString());

            if (listener != null) {
                listener.onError();
            }
           }
    };

}

package ru.lorrevio.client.v2.view.contacts.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageInfo;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The contacts of one page in three sections: the page's own list (messages), the new contacts and
 * the favorites, each kept by its {@link ContactsViewModel}. Selection and folder actions work on
 * the page's own list; counters and last messages are updated in every section holding the
 * contact. The page learns the state to show and the updated sections through its
 * {@link ContactsFacadeListener}.
 */
public class ContactsFacade implements ContactsViewModel.ContactsListener {

    private static final String TAG = "ContactsFacade";

    public interface ContactsFacadeListener {
        void showInitState();

        void showIdleState();

        void showEmptyState();

        void showErrorState();

        /**
         * @param canLoadMore          whether the server has more pages of the section.
         * @param haveOutgoingMessages whether some contact's last message was sent by the user.
         */
        void onMainSectionUpdated(List<ContactWrapper> contacts, boolean canLoadMore, boolean haveOutgoingMessages);

        /**
         * @param showBlank true while the first page of the section is still loading.
         */
        void onNewSectionUpdated(List<ContactWrapper> contacts, boolean canLoadMore, boolean showBlank);

        void onFavoriteSectionUpdated(List<ContactWrapper> contacts, boolean canLoadMore, boolean showBlank);

        void onActionSuccess(ContactsViewModel.Action action);

        void onActionError(ContactsViewModel.Action action);
    }

    private final ContactsViewModel mainViewModel;
    private final ContactsViewModel newContactsViewModel;
    private final ContactsViewModel favoritesViewModel;

    private ContactsPageInfo pageInfo;

    @Nullable
    private ContactsFacadeListener listener;

    private boolean loadError;

    public ContactsFacade(ContactsController contactsController) {
        mainViewModel = ContactsViewModel.createFolderContactsViewModel(contactsController);
        newContactsViewModel = ContactsViewModel.createNewContactsViewModel(contactsController);
        favoritesViewModel = ContactsViewModel.createFavoritesViewModel(contactsController);

        mainViewModel.subscribe(this);
        newContactsViewModel.subscribe(new SectionListener() {
            @Override
            public void onContactsUpdated() {
                notifyNewSectionUpdated();
            }
        });
        favoritesViewModel.subscribe(new SectionListener() {
            @Override
            public void onContactsUpdated() {
                notifyFavoriteSectionUpdated();
            }
        });
    }

    public void setPageInfo(ContactsPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * A page subscribing again (back from a stopped state) is handed the sections as they are now,
     * with what changed while it had no listener; before the first load ends there is nothing to hand.
     */
    public void subscribe(ContactsFacadeListener listener) {
        this.listener = listener;
        if (mainViewModel.isInitLoadingComplete()) {
            requestState();
        }
    }

    public void unsubscribe() {
        listener = null;
    }

    /**
     * Loads the first page of every section anew.
     */
    public void init(ViewMediator mediator) {
        loadError = false;
        final int folderTrait = pageInfo.getFolderTrait();
        final String filter = pageInfo.getFilter();
        mainViewModel.initLoad(mediator, pageInfo.getFolderId(), filter, folderTrait);
        newContactsViewModel.initLoad(mediator, pageInfo.getFolderId(), filter, folderTrait);
        favoritesViewModel.initLoad(mediator, pageInfo.getFavoriteFolderId(), filter, folderTrait);
    }

    /**
     * Sends the current state and all sections to the listener, after it has (re)subscribed.
     */
    public void requestState() {
        notifyFavoriteSectionUpdated();
        notifyNewSectionUpdated();
        notifyMainSectionUpdated();
        notifyState();
    }

    public void loadMoreContacts(ViewMediator mediator) {
        mainViewModel.loadMore(mediator);
    }

    public void loadMoreNewContacts(ViewMediator mediator) {
        newContactsViewModel.loadMore(mediator);
    }

    public void loadMoreFavorites(ViewMediator mediator) {
        favoritesViewModel.loadMore(mediator);
    }

    public void refreshNewContacts(ViewMediator mediator) {
        newContactsViewModel.refresh(mediator);
    }

    public boolean hasContact(int contactId) {
        return mainViewModel.hasContact(contactId)
                || newContactsViewModel.hasContact(contactId)
                || favoritesViewModel.hasContact(contactId);
    }

    public void removeContactFromCache(int contactId) {
        mainViewModel.removeContactFromCache(contactId);
        newContactsViewModel.removeContactFromCache(contactId);
        favoritesViewModel.removeContactFromCache(contactId);
    }

    public void resetUnreadCounter(int contactId) {
        mainViewModel.resetUnreadCounter(contactId);
        newContactsViewModel.resetUnreadCounter(contactId);
        favoritesViewModel.resetUnreadCounter(contactId);
    }

    public void updateMessagesCount(int contactId, int diff) {
        mainViewModel.updateMessagesCount(contactId, diff);
        newContactsViewModel.updateMessagesCount(contactId, diff);
        favoritesViewModel.updateMessagesCount(contactId, diff);
    }

    public void incrementUnreadCount(int contactId, String timeCreated) {
        mainViewModel.incrementUnreadCount(contactId, timeCreated);
        newContactsViewModel.incrementUnreadCount(contactId, timeCreated);
        favoritesViewModel.incrementUnreadCount(contactId, timeCreated);
    }

    public void updateLastMessage(@NonNull IMessage message) {
        mainViewModel.updateLastMessage(message);
        newContactsViewModel.updateLastMessage(message);
        favoritesViewModel.updateLastMessage(message);
    }

    public void setLastMessageRead(int userId) {
        mainViewModel.setLastMessageRead(userId);
        newContactsViewModel.setLastMessageRead(userId);
        favoritesViewModel.setLastMessageRead(userId);
    }

    public void sortContacts() {
        mainViewModel.sortContacts();
        newContactsViewModel.sortContacts();
        favoritesViewModel.sortContacts();
    }

    public boolean haveSelectedContacts() {
        return mainViewModel.haveSelectedContacts();
    }

    public int getSelectedCount() {
        return mainViewModel.getSelectedCount();
    }

    public void selectAllContacts() {
        mainViewModel.selectAllContacts();
    }

    public void unselectAllContacts() {
        mainViewModel.unselectAllContacts();
    }

    public void moveAllSelectedToFolder(ViewMediator mediator, int folderId, @Nullable String folderName) {
        mainViewModel.moveAllSelectedToFolder(mediator, folderId, folderName, ContactsViewModel.ActionType.MOVE);
    }

    public void moveToFavorite(ViewMediator mediator) {
        mainViewModel.moveAllSelectedToFolder(mediator, pageInfo.getFavoriteFolderId(), null,
                ContactsViewModel.ActionType.FAVORITE);
    }

    /**
     * Favorites taken out of the favorite folder go back to the common one.
     */
    public void unfavorite(ViewMediator mediator) {
        mainViewModel.moveAllSelectedToFolder(mediator, pageInfo.getCommonFolderId(), null,
                ContactsViewModel.ActionType.UNFAVORITE);
    }

    public void ignoreAllSelected(ViewMediator mediator) {
        mainViewModel.ignoreAllSelected(mediator);
    }

    /**
     * Contacts taken out of the ignore list go back to the common folder.
     */
    public void unignoreAllSelected(ViewMediator mediator) {
        mainViewModel.moveAllSelectedToFolder(mediator, pageInfo.getCommonFolderId(), null,
                ContactsViewModel.ActionType.UNIGNORE);
    }

    /**
     * The page's folder trait tells the view model whether the contacts are already ignored.
     */
    public void deleteAllSelected(ViewMediator mediator) {
        mainViewModel.deleteAllSelected(mediator, pageInfo.getFolderTrait());
    }

    // ContactsViewModel.ContactsListener of the page's own list

    @Override
    public void onContactsUpdated() {
        notifyMainSectionUpdated();
    }

    /**
     * Contacts made favorite appear in the favorites section at once.
     */
    @Override
    public void onContactsMoved(List<ContactWrapper> contacts, int folderId) {
        if (folderId == pageInfo.getFavoriteFolderId()) {
            for (ContactWrapper contact : contacts) {
                contact.setSelected(false);
            }
            favoritesViewModel.addContactsToList(contacts);
        }
    }

    @Override
    public void onContactsDeleted(List<Integer> ids) {
        newContactsViewModel.removeFromCacheById(ids);
        favoritesViewModel.removeFromCacheById(ids);
    }

    @Override
    public void onLoadingInit() {
        loadError = false;
        if (listener != null) {
            listener.showInitState();
        }
    }

    @Override
    public void onLoadingMore() {
        LogHelper.d(TAG, "Loading more contacts");
    }

    @Override
    public void onLoadError() {
        loadError = true;
        notifyState();
    }

    @Override
    public void onStopLoading() {
        notifyState();
    }

    @Override
    public void onActionSuccess(ContactsViewModel.Action action) {
        if (listener != null) {
            listener.onActionSuccess(action);
        }
    }

    @Override
    public void onActionError(ContactsViewModel.Action action) {
        if (listener != null) {
            listener.onActionError(action);
        }
    }

    private void notifyMainSectionUpdated() {
        if (listener != null) {
            final List<ContactWrapper> contacts = mainViewModel.getContacts();
            listener.onMainSectionUpdated(contacts, mainViewModel.canLoadMore(), haveOutgoingMessages(contacts));
        }
    }

    private void notifyNewSectionUpdated() {
        if (listener != null) {
            listener.onNewSectionUpdated(newContactsViewModel.getContacts(), newContactsViewModel.canLoadMore(),
                    !newContactsViewModel.isInitLoadingComplete());
        }
    }

    private void notifyFavoriteSectionUpdated() {
        if (listener != null) {
            listener.onFavoriteSectionUpdated(favoritesViewModel.getContacts(), favoritesViewModel.canLoadMore(),
                    !favoritesViewModel.isInitLoadingComplete());
        }
    }

    /**
     * The page is empty only when none of its sections has contacts.
     */
    private void notifyState() {
        if (listener == null) {
            return;
        }
        if (loadError) {
            listener.showErrorState();
        } else if (!mainViewModel.isInitLoadingComplete()) {
            listener.showInitState();
        } else if (mainViewModel.getContacts().isEmpty()
                && newContactsViewModel.getContacts().isEmpty()
                && favoritesViewModel.getContacts().isEmpty()) {
            listener.showEmptyState();
        } else {
            listener.showIdleState();
        }
    }

    private static boolean haveOutgoingMessages(List<ContactWrapper> contacts) {
        for (ContactWrapper wrapper : contacts) {
            final IMessage lastMessage = wrapper.getContact() != null ? wrapper.getContact().getLastMessage() : null;
            if (lastMessage != null && !lastMessage.isIncoming()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listener of a side section (new contacts, favorites): its list changes are passed on, and
     * the end of its loading may change whether the page is empty.
     */
    private abstract class SectionListener implements ContactsViewModel.ContactsListener {

        @Override
        public void onContactsMoved(List<ContactWrapper> contacts, int folderId) {
            LogHelper.d(TAG, "Section contacts moved to folder " + folderId);
        }

        @Override
        public void onContactsDeleted(List<Integer> ids) {
            mainViewModel.removeFromCacheById(ids);
        }

        @Override
        public void onLoadingInit() {
            LogHelper.d(TAG, "Section loading started");
        }

        @Override
        public void onLoadingMore() {
            LogHelper.d(TAG, "Section loading more");
        }

        @Override
        public void onLoadError() {
            LogHelper.e(TAG, "Section loading failed");
        }

        @Override
        public void onStopLoading() {
            if (mainViewModel.isInitLoadingComplete()) {
                notifyState();
            }
        }

        @Override
        public void onActionSuccess(ContactsViewModel.Action action) {
            ContactsFacade.this.onActionSuccess(action);
        }

        @Override
        public void onActionError(ContactsViewModel.Action action) {
            ContactsFacade.this.onActionError(action);
        }
    }
}

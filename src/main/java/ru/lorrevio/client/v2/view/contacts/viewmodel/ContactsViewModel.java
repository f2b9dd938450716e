/*
 * Keeps a paged, in-memory list of contact wrappers for one folder and drives loading, selection
 * and bulk actions through a ContactsController. initLoad resets state and requests the first page
 * through the strategy picked by the factory method. Each request captures the current requestId,
 * and its callback does nothing unless that id is still current, so answers from an earlier load
 * cannot mix into a newer one. Loaded pages are merged into the list, then the subscribed listener
 * is told to redraw and stop loading. Bulk move, ignore and delete take the ids selected at call
 * time, call the controller, and on success remove or unselect those entries; on an unresolvable
 * error they reselect them and report the failed action.
 */
package ru.lorrevio.client.v2.view.contacts.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.v5.chat.Message;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.contacts.ContactsUtility;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class ContactsViewModel {

    /**
     * IGNORE and DELETE are created inside this class; any other value reaches an Action only
     * through the actionType argument of moveAllSelectedToFolder.
     */
    public enum ActionType {
        MOVE,
        DELETE,
        FAVORITE,
        UNFAVORITE,
        IGNORE,
        UNIGNORE
    }
    /**
     * Non-static inner class, so each Action holds a reference to its view model; folderName stays
     * null when the one-argument constructor is used, as ignoreAllSelected and deleteAllSelected
     * do.
     */
    public class Action {
        private final ActionType type;
        private final String folderName;

        public Action(ActionType type) {
            this.type = type;
            folderName = null;
        }

        public Action(ActionType type, String folderName) {
            this.type = type;
            this.folderName = folderName;
        }

        public ActionType getActionType() {
            return type;
        }

        @Nullable
        public String getFolderName() {
            return folderName;
        }
    }

    /**
     * A single listener at a time; every notify path checks for null, so events raised while
     * nobody is subscribed are dropped, not queued.
     */
    public interface ContactsListener {
        void onContactsUpdated();
        void onContactsMoved(List<ContactWrapper> contacts, int folderId);
        void onContactsDeleted(List<Integer> ids);

        void onLoadingInit();
        void onLoadingMore();
        void onLoadError();
        void onStopLoading();

        void onActionSuccess(Action action);
        void onActionError(Action action);
    }

    private static final String TAG = "ContactsViewModel";

    /**
     * getContacts returns this same instance, so callers see later changes and any change they
     * make alters the view model's state directly.
     */
    private final List<ContactWrapper> contacts;

    private final ContactsController controller;

    private ContactsListener listener;
    /**
     * Remembered so that wrappers built for pages arriving later start selected after
     * selectAllContacts; reset() and refresh leave it unchanged.
     */
    private boolean allSelected;
    private final LoadContactsStrategy strategy;

    /**
     * -1 means no folder chosen; loadPage refuses to request anything while this is negative.
     */
    private int folderId = -1;
    private int folderType = -1;
    /**
     * Count of items already requested, advanced by 20 when a request is issued, before its answer
     * arrives.
     */
    private int offset = 0;
    private String contactsFilter = "all";
    private boolean canLoadMore = true;
    /**
     * Load generation; callbacks compare the value they captured with this field and ignore
     * themselves on mismatch.
     */
    private int requestId = 0;
    private boolean initLoadingComplete = false;

    /**
     * The list is created before reset() because reset() clears it.
     */
    private ContactsViewModel(ContactsController controller, LoadContactsStrategy strategy) {
        this.contacts = new ArrayList<ContactWrapper>();
        this.controller = controller;
        this.strategy = strategy;
        reset();
    }

    /**
     * Loads only when folderType is 0, ignoring the folderId and filter arguments in favour of
     * fixed values; for any other type load returns false, so loadPage ends loading without any
     * listener call. The page size 20 matches the step loadPage adds to offset.
     */
    public static ContactsViewModel createNewContactsViewModel(ContactsController controller) {
        return new ContactsViewModel(controller, new LoadContactsStrategy() {
            @Override
            public boolean load(ViewMediator mediator, ContactsController controller,
                                int folderId, String filter, int offset, int folderType,
                                Callbacks.ContactsForMessageFolderCallback callback) {
                if (folderType == 0) {
                    controller.getAllContacts(mediator, "all",
                            20,
                            offset, true,
                            "zero", callback);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Requests the given folder with the given filter, but only for folderType 0; other types end
     * loading at once.
     */
    public static ContactsViewModel createFavoritesViewModel(ContactsController controller) {
        return new ContactsViewModel(controller, new LoadContactsStrategy() {
            @Override
            public boolean load(ViewMediator mediator, ContactsController controller,
                                int folderId, String filter, int offset, int folderType,
                                Callbacks.ContactsForMessageFolderCallback callback) {
                if (folderType == 0) {
                    controller.getContactsForFolder(mediator, folderId,
                                filter,
                                20,
                                offset, true, callback);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * load always returns true here, so loading for this view model only stops through the
     * callbacks; types 0 and 4 use getAllContacts and ignore folderId, every other type reads that
     * folder.
     */
    public static ContactsViewModel createFolderContactsViewModel(ContactsController controller) {
        return  new ContactsViewModel(controller, new LoadContactsStrategy() {
            @Override
            public boolean load(ViewMediator mediator, ContactsController controller,
                                int folderId, String filter, int offset, int folderType,
                                Callbacks.ContactsForMessageFolderCallback callback) {
                if (folderType == 0 || 4 == folderType) {
                    controller.getAllContacts(mediator, filter, 20,
                            offset, true, "positive", callback);
                } else {
                    controller.getContactsForFolder(mediator, folderId, filter,
                            20,
                            offset, true, callback);
                }
                return true;
            }
        });
    }

    /**
     * Replaces any earlier listener; the current list is not replayed, so the caller reads
     * getContacts itself.
     */
    public void subscribe(ContactsListener listener) {
        this.listener = listener;
    }

    public void unsubscribe() {
        listener = null;
    }

    public boolean isInitLoadingComplete() {
        return initLoadingComplete;
    }

    /**
     * reset() sets folderId to -1 before the new value is stored, and the requestId increment
     * makes callbacks from any earlier request ignore themselves.
     */
    public void initLoad(ViewMediator activity, int folderId, String filter, int type) {
        LogHelper.i(TAG, "initLoad");
        reset();
        this.folderId = folderId;
        this.folderType = type;
        this.contactsFilter = filter;
        requestId++;
        loadPage(activity);
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Keeps folder, type and filter but drops loaded items. The new random requestId replaces the
     * current one, so callbacks holding a different value are dropped; initLoadingComplete keeps
     * its value.
     */
    public void refresh(ViewMediator activity) {
        LogHelper.i(TAG, "refresh");
        offset = 0;
        canLoadMore = true;
        contacts.clear();
        Random random = new Random();
        requestId = random.nextInt();
        loadPage(activity);
    }

    public void loadMore(ViewMediator activity) {
        LogHelper.i(TAG, "loadMore");
        // An empty list means nothing was loaded yet or everything was removed, so the first page
        // must come from initLoad or refresh.
        if (!canLoadMore || contacts.size() <= 0) {
            return;
        }
        loadPage(activity);
    }

    public List<ContactWrapper> getContacts() {
        return contacts;
    }

    public void selectAllContacts() {
        LogHelper.i(TAG, "selectAllContacts: " + contacts.size());
        // Setting the flag also makes pages loaded later arrive selected, through wrapContacts.
        allSelected = true;
        for (ContactWrapper item : contacts) {
            item.setSelected(true);
        }
        notifyContactsUpdated();
    }

    public void unselectAllContacts() {
        LogHelper.i(TAG, "unselectAllContacts");
        allSelected = false;
        for (ContactWrapper item : contacts) {
            item.setSelected(false);
        }
        notifyContactsUpdated();
    }

    /**
     * Counts the per-wrapper flags, so it reflects single deselections made after
     * selectAllContacts.
     */
    public int getSelectedCount() {
        int count = 0;
        for (ContactWrapper wrapper : contacts) {
            if (wrapper.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean haveSelectedContacts() {
        LogHelper.i(TAG, "haveSelectedContacts");
        for (ContactWrapper wrapper : contacts) {
            if (wrapper.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored last message is replaced only when the new one is strictly newer by
     * ContactsUtility.parseTime, or when none is stored. Example: stored time parses to 100; a
     * message at 100 leaves it unchanged, one at 101 replaces it and notifies the listener.
     */
    public void updateLastMessage(@NonNull IMessage message) {
        LogHelper.i(TAG, "Update last message for contact " + message.getContactId());
        IContact contact = findContactById(message.getContactId());
        if (null == contact) {
            return;
        }
        IMessage lastMessage = contact.getLastMessage();
        if (null == lastMessage ||
                ContactsUtility.parseTime(lastMessage.getTimeCreated()) <
                        ContactsUtility.parseTime(message.getTimeCreated())) {
            contact.setLastMessage(message);
            notifyContactsUpdated();
        }
    }

    /**
     * Looks the contact up by profile user id, not contact id. The cast requires the stored last
     * message to be a Message, otherwise a ClassCastException is thrown; only an outgoing last
     * message is marked read.
     */
    public void setLastMessageRead(int userId) {
        LogHelper.i(TAG, String.format(("Set last message from %s read"), userId));
        IContact contact = findContactByUserId(userId);

        if (null == contact) {
            return;
        }

        Message lastMessage = (Message)contact.getLastMessage();
        if (null != lastMessage && !lastMessage.isIncoming()) {
            lastMessage.setUnread(false);
            notifyContactsUpdated();
        }
    }

    public void resetUnreadCounter(int contactId) {
        IContact contact = findContactById(contactId);
        if (null == contact) {
            return;
        }
        contact.setUnreadCount(0);
        notifyContactsUpdated();
    }

    /**
     * diff is added as given, so it may be negative: a count of 10 with diff -3 becomes 7.
     */
    public void updateMessagesCount(int contactId, int diff) {
        IContact contact = findContactById(contactId);
        if (null == contact) {
            return;
        }
        int messagesCount = contact.getMessagesCount();
        contact.setMessagesCount(messagesCount + diff);
        notifyContactsUpdated();
    }

    /**
     * Add to unread and total counters
     */
    public void incrementUnreadCount(int contactId, String timeCreated) {
        // Counters change only when timeCreated is newer than the stored last message, and the
        // last message itself is not replaced here. If updateLastMessage runs first for the same
        // message, the times are equal and both counters stay as they were.
        IContact contact = findContactById(contactId);
        if (null == contact) {
            return;
        }
        IMessage lastMessage = contact.getLastMessage();
        if (null == lastMessage ||
                ContactsUtility.parseTime(lastMessage.getTimeCreated())
                        < ContactsUtility.parseTime(timeCreated)) {
            int unreadCount = contact.getUnreadCount() + 1;
            contact.setUnreadCount(unreadCount);
            contact.setMessagesCount(contact.getMessagesCount() + 1);
            notifyContactsUpdated();
        }
    }

    public boolean hasContact(int contactId) {
        return findContactById(contactId) != null;
    }

    /**
     * Uses ContactWrapper's natural ordering.
     */
    public void sortContacts() {
        Collections.sort(contacts);
        notifyContactsUpdated();
    }

    /**
     * Mutates the caller's list: entries whose contact id is already present are removed from it,
     * so its iterator must support remove. The rest go to the front in their given order. Example:
     * list [5, 7], adding [7, 9] gives [9, 5, 7] and leaves the argument as [9].
     */
    public void addContactsToList(List<ContactWrapper> contactsToAdd) {
        Iterator<ContactWrapper> fromIterator = contactsToAdd.iterator();
        while (fromIterator.hasNext()) {
            ContactWrapper wrapperFrom = fromIterator.next();
            for (ContactWrapper wrapperTo : contacts) {
                if (wrapperTo.getContact().getContactId() == wrapperFrom.getContact().getContactId()) {
                    fromIterator.remove(); //нельзя дважды добавить один и тот же контакт в список
                    break;
                }
            }
        }

        contacts.addAll(0, contactsToAdd);
        notifyContactsUpdated();
    }

    public void removeContactsFromList(List<ContactWrapper> contactsToRemove) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ContactWrapper wrapper : contactsToRemove) {
            ids.add(wrapper.getContact().getContactId());
        }
        removeFromCacheById(ids);
    }

    public void removeContactFromCache(int id) {
        removeFromCacheById(Collections.singletonList(id));
    }

    /**
     * Every wrapper whose contact id is in ids is removed; the listener is notified even if
     * nothing matched.
     */
    public void removeFromCacheById(List<Integer> ids) {
        Iterator<ContactWrapper> fromIterator = contacts.iterator();
        while (fromIterator.hasNext()) {
            ContactWrapper wrapper = fromIterator.next();
            for (Integer id : ids) {
                if (wrapper.getContact().getContactId() == id) {
                    fromIterator.remove();
                }
            }
        }
        notifyContactsUpdated();
    }

    /**
     * The selected ids are taken once here, and the callback acts on that snapshot even if the
     * selection changes before it runs.
     */
    public void moveAllSelectedToFolder(
            ViewMediator mediator, final int folderId,
            @Nullable final String folderName,
            final ActionType actionType) {
        LogHelper.i(TAG, "moveSelectedToFolder");

        final List<Integer> ids = getSelectedContactIds();
        final Action action = new Action(actionType, folderName);
        controller.moveContactsToFolder(mediator, folderId, ids,
                createMoveCallback(ids, action, folderId));
    }

    /**
     * Uses the delete callback, so on success the contacts are reported deleted and removed from
     * the list, with an IGNORE action passed to onActionSuccess.
     */
    public void ignoreAllSelected(ViewMediator mediator) {
        LogHelper.i(TAG, "ignoreAllSelected");

        final List<Integer> ids = getSelectedContactIds();

        final Action action = new Action(ActionType.IGNORE);
        controller.moveContactsToIgnoreList(mediator, ids,
                createDeleteCallback(ids, action));
    }

    /**
     * Outside tab 2 this is two steps: move to the ignore list, then delete ignored contacts. On
     * tab 2 the delete is issued directly with the ids.
     */
    public void deleteAllSelected(final ViewMediator mediator, int currentTab) {
        LogHelper.i(TAG, "deleteAllSelected");
        final List<Integer> ids = getSelectedContactIds();

        final Action deleteAction = new Action(ActionType.DELETE);
        if (2 != currentTab) {
            controller.moveContactsToIgnoreList(mediator, ids, new Callbacks.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    LogHelper.i(TAG, "MoveContactsToIgnoreList onSuccess");

                    // The first step already removes the entries and reports their deletion, so
                    // the second step's callback gets an empty id list and only reports success or
                    // error for deleteAction.
                    removeFromCacheById(ids);
                    notifyContactsDeleted(ids);

                    Callbacks.ApiCallback callback = createDeleteCallback(
                                new ArrayList<Integer>(), deleteAction);
                    controller.deleteIgnoredContacts(mediator, ids, callback);
                }

                @Override
                public void onError(@Nullable ProcessErrorInfo errorInfo) {
                    LogHelper.i(TAG, "MoveContactsToIgnoreList onError");

                    // A null or resolvable error reaches no listener call, and the selection is
                    // restored only when a listener is present.
                    if (errorInfo != null && !errorInfo.isResolvable()) {
                        if (listener != null) {
                            selectByIds(ids);
                            listener.onActionError(deleteAction);
                        }
                    }
                }
            });
        } else {
            controller.deleteIgnoredContacts(mediator, ids, createDeleteCallback(ids, deleteAction));
        }
    }

    /**
     * Returns the first match; wrappers holding a null contact are skipped.
     */
    @Nullable
    private IContact findContactById(int contactId) {
        for (ContactWrapper contactWrapper : contacts) {
            final IContact contact = contactWrapper.getContact();
            if (null != contact && contact.getContactId() == contactId) {
                return contact;
            }
        }
        return null;
    }
    @Nullable
    private IContact findContactByUserId(int userId) {
        for (ContactWrapper contactWrapper : contacts) {
            final IContact contact = contactWrapper.getContact();
            if (null != contact && null != contact.getProfile()
                    && contact.getProfile().getUserId() == userId) {
                return contact;
            }
        }
        return null;
    }
    /**
     * Result follows the order of the list, not of ids.
     */
    private List<ContactWrapper> getWrappersByIds(List<Integer> ids) {
        final List<ContactWrapper> ret = new ArrayList<ContactWrapper>();
        for (ContactWrapper wrapper : contacts) {
            for (Integer id : ids) {
                if (wrapper.getContact().getContactId() == id) {
                    ret.add(wrapper);
                }
            }
        }
        return ret;
    }
    /**
     * Does not notify the listener; the callers report the failure through onActionError right
     * after.
     */
    private void selectByIds(List<Integer> ids) {
        for (ContactWrapper wrapper : contacts) {
            for (Integer id : ids) {
                if (wrapper.getContact().getContactId() == id) {
                    wrapper.setSelected(true);
                }
            }

        }
    }

    /**
     * Ids come out in list order.
     */
    private List<Integer> getSelectedContactIds() {
        List<Integer> list = new LinkedList<Integer>();
        for (ContactWrapper item : contacts) {
            if (item.isSelected()) {
                list.add(item.getContact().getContactId());
            }
        }
        return list;
    }

    private void loadPage(ViewMediator mediator) {
        if (folderId < 0) {
            LogHelper.e(TAG, "Cant load contacts for negative folder id");
            return;
        }

        // The strategy returns false when it issued no request, which ends paging without waiting
        // for a callback.
        if (strategy.load(mediator, controller, folderId, contactsFilter, offset, folderType, createFolderCallback(requestId))) {
            if (listener != null) {
                // The offset before the increment decides the event: first call gives
                // onLoadingInit and offset 20, the next gives onLoadingMore and offset 40.
                if (offset == 0) {
                    listener.onLoadingInit();
                } else {
                    listener.onLoadingMore();
                }
            }
            offset += 20;
        } else {
            initLoadingComplete = true;
            canLoadMore = false;
        }

    }

    /**
     * load returns whether a request was sent to the controller; false means there is nothing to
     * load for this folder type.
     */
    interface LoadContactsStrategy {
        boolean load(ViewMediator mediator, ContactsController controller, int folderId, String filter,
                  int offset, int folderType, Callbacks.ContactsForMessageFolderCallback callback);
    }

    /**
     * Leaves folderType, requestId, allSelected and the listener untouched and sends no
     * notification.
     */
    private void reset() {
        LogHelper.i(TAG, "reset");
        folderId = -1;
        offset = 0;
        contactsFilter = "all";
        canLoadMore = true;
        initLoadingComplete = false;
        contacts.clear();
    }

    /**
     * A contact already in the list replaces the data inside its existing wrapper, keeping
     * position and selection, and is removed from incoming, which mutates the list passed to the
     * callback. Example: list [1, 2], incoming [2, 3] refreshes wrapper 2 and appends 3, giving
     * [1, 2, 3].
     */
    private void mergeContacts(List<IContact> incoming) {
        for (ContactWrapper c : contacts) {
            Iterator<IContact> i = incoming.iterator();
            while (i.hasNext()) {
                IContact newContact = i.next();
                if (c.getContact().getContactId() == newContact.getContactId()) {
                    c.setContact(newContact);
                    i.remove();
                }
            }
        }
        contacts.addAll(wrapContacts(incoming));
    }

    /**
     * Each new wrapper starts with the current allSelected value.
     */
    private List<ContactWrapper> wrapContacts(List<IContact> contacts) {
        List<ContactWrapper> result = new LinkedList<ContactWrapper>();
        for (IContact item : contacts) {
            final ContactWrapper wrapper = new ContactWrapper(item);
            wrapper.setSelected(allSelected);
            result.add(wrapper);
        }
        return result;
    }

    private void notifyContactsUpdated() {
        if (listener != null) {
            listener.onContactsUpdated();
        }
    }

    private void notifyContactsMoved(List<ContactWrapper> contacts, int destFolderId) {
        if (listener != null) {
            listener.onContactsMoved(contacts, destFolderId);
        }
    }

    private void notifyContactsDeleted(List<Integer> ids) {
        if (listener != null) {
            listener.onContactsDeleted(ids);
        }
    }

    /**
     * The requestId parameter shadows the field; each handler compares the two through
     * ContactsViewModel.this.
     */
    private Callbacks.ContactsForMessageFolderCallback createFolderCallback(final int requestId) {
        return new Callbacks.ContactsForMessageFolderCallback() {
            @Override
            public void onNoContactsLoaded() {
                LogHelper.i(TAG, "ContactsForMessageFolderCallback onNoContactsLoaded");
                if (ContactsViewModel.this.requestId != requestId) {
                    return;
                }
                canLoadMore = false;
                initLoadingComplete = true;
                if (listener != null) {
                    notifyContactsUpdated();
                    listener.onStopLoading();
                }
            }

            @Override
            public void onDataAvailable(List<IContact> dataList, MessageFolder folder, int total, int offset) {
                LogHelper.i(TAG, "ContactsForMessageFolderCallback onDataAvailable");
                if (ContactsViewModel.this.requestId != requestId) {
                    return;
                }
                mergeContacts(dataList);
                // contacts.size counts every entry, including ones added by addContactsToList.
                // Example: total 45, pages of 20, 20 and 5 give sizes 20, 40, 45, and paging stops
                // after the third.
                if (contacts.size() >= total) {
                    canLoadMore = false;
                }
                initLoadingComplete = true;
                if (listener != null) {
                    notifyContactsUpdated();
                    listener.onStopLoading();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo info) {
                LogHelper.i(TAG, "ContactsForMessageFolderCallback " + (info != null ? info.toString() : ""));
                if (ContactsViewModel.this.requestId != requestId) {
                    return;
                }
                // canLoadMore and initLoadingComplete keep their values here, and offset stays
                // advanced.
                if (listener != null) {
                    listener.onLoadError();
                    listener.onStopLoading();
                }
            }
        };
    }

    private Callbacks.ApiCallback createMoveCallback(final List<Integer> ids, final Action action,
                                                     final int destFolderId) {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.i(TAG, "MoveContactsCallback onSuccess");
                // Wrappers are looked up before removeFromCacheById runs below; the other order
                // would find none. A destination id of 0 or less sends no move notification.
                if (destFolderId > 0) {
                    notifyContactsMoved(getWrappersByIds(ids), destFolderId);
                }
                // folderType is read when the answer arrives, so an initLoad for another type in
                // between changes which branch runs.
                if (folderType == 0 ||
                        folderType == 4) {
                    //Если перемещение контактов происходит из нулевой папки или из игнора, то старые контакты необходимо не удалять, а снять с них выделение
                    unselectAllContacts();
                } else {
                    removeFromCacheById(ids);
                }
                if (listener != null) {
                    listener.onActionSuccess(action);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.i(TAG, "MoveContactsCallback onError");
                if (errorInfo != null && !errorInfo.isResolvable()) {
                    if (listener != null) {
                        selectByIds(ids);
                        listener.onActionError(action);
                    }
                }
            }
        };
    }

    private Callbacks.ApiCallback createDeleteCallback(final List<Integer> ids,
                                                       final Action action) {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.i(TAG, "DeleteContactsCallback onSuccess");

                // The listener gets the ids while their wrappers are still in the list; removal
                // and a content update follow.
                notifyContactsDeleted(ids);
                removeFromCacheById(ids);

                if (listener != null) {
                    listener.onActionSuccess(action);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.i(TAG, "DeleteContactsCallback onError");

                if (errorInfo != null && !errorInfo.isResolvable()) {
                    if (listener != null) {
                        selectByIds(ids);
                        listener.onActionError(action);
                    }
                }
            }
        };
    }
}

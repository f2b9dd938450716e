/*
 * Drives the contacts screen between ContactsFragment (mView) and a FoldersViewModel built over
 * the injected ContactsController. initData shows loading and requests folders. Results arrive
 * through foldersListener, which fills the app-wide NewMessagesHolder and reports to the
 * DataPresentAdapter. representInitData and representInitError then set the state and build the
 * folder page. The state is redrawn on each change and on every start, and never while the view is
 * stopped. Actions aimed at the visible page go through accessCurrentPage and are dropped when
 * there is no page, and snackbar text can be parked for the fragment to collect.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.NewMessagesHolder;
import ru.lorrevio.client.R;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageDelegate;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageInfo;
import ru.lorrevio.client.v2.view.contacts.viewmodel.FoldersViewModel;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;

public class ContactsFragmentMediator extends FragmentMediator<ContactsFragment>
        implements ChooseFolderDialog.OnFolderChooseListener, ContactsActionMode.Callback,
        FoldersListDelegate, ViewMediator.Representer {
    private static final String TAG = "ContactsFragmentMediator";

    /**
     * Screen status that renderState maps onto the fragment's loading, error or content view.
     */
    enum State {
        LOADING,
        ERROR,
        IDLE
    }

    /**
     * Request codes handed to the folder chooser so that onFolderChoose can tell a toolbar folder
     * switch (228) from moving selected contacts in action mode (229).
     */
    private static final int CHOOSE_FOLDER_DIALOG_REQUEST_CODE_PAGE = 228;

    private static final int CHOOSE_FOLDER_DIALOG_REQUEST_CODE_ACTION_MODE = 229;

    @Inject
    IAccountGateway accountGateway;

    @Inject
    LoginController loginController;

    @Inject
    ContactsController contactsController;

    @Inject
    NotificationChannelsController notificationChannelsController;

    /**
     * Null until the first setState call; initData sets it to LOADING.
     */
    private State state;

    /**
     * The flag and the message are set together by setPendingSnackbar and cleared together by
     * dropPendingSnackbar. The fragment reads them through hasPendingSnackbar and
     * getPendingSnackbarMessage.
     */
    private boolean hasPendingSnackbar;

    private String pendingSnackbarMessage;

    /**
     * Stored by initData; the folder listener reports load completion or failure through it.
     */
    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    /**
     * Receives view-model events only while subscribed, that is, between onMediatorStart and
     * onMediatorStop.
     */
    private final FoldersViewModel.FoldersListener foldersListener = new FoldersViewModel.FoldersListener() {
        @Override
        public void onDataUpdated() {
            log("FoldersListener onDataUpdated");
            List<MessageFolder> folders = foldersViewModel.getFolders();
            // A null list skips the message-count update, but completion is still reported below.
            if (folders != null) {
                NewMessagesHolder newMessagesHolder = MambaApplication.getNewMessagesHolder();
                newMessagesHolder.fill(folders);
                newMessagesHolder.notifyNewMessagesCountChanged();
            }

            // Relies on dataPresentAdapter having been stored by initData.
            dataPresentAdapter.onDataInitComplete();
        }

        @Override
        public void onError() {
            log("FoldersListener onError");
            // Reason 0 is passed; representInitError ignores the reason and only switches to the
            // error state.
            dataPresentAdapter.onDataInitError(0);
        }

        @Override
        @SuppressLint("SwitchIntDef")
        public void onActiveFolderChange() {
            log("FoldersListener onActiveFolderChange");
            showCurrentPage();
        }

        @Override
        public void onFolderCleared() {
            log("FoldersListener onFolderCleared");
            mView.showMessage(mView.getString(R.string.folder_cleared));
            // The listed contacts are stale after clearing, so the visible page, if there is one,
            // is told to refresh.
            accessCurrentPage(new AccessAction() {
                @Override
                public void apply(@NonNull ContactsPageDelegate delegate) {
                    delegate.needRefresh();
                }
            });
        }

        @Override
        public void onFolderDeleted() {
            log("FoldersListener onFolderDeleted");
            mView.showMessage(mView.getString(R.string.folder_deleted));
        }

        @Override
        public void onDeleteFolderError(final int folderId) {
            log("FoldersListener onDeleteFolderError");
            // The snackbar action calls changeFolder with the id of the folder whose deletion
            // failed, which returns the user to that folder.
            mView.showSnackBar(mView.getString(R.string.folder_deleted_error),
                    mView.getString(R.string.folder_deleted_error_action), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            foldersViewModel.changeFolder(folderId);
                        }
                    }, Snackbar.LENGTH_LONG);
        }

        @Override
        public void onClearFolderError() {
            log("FoldersListener onClearFolderError");
            mView.showMessage(mView.getString(R.string.folder_cleared_error));
        }
    };

    private final FoldersViewModel foldersViewModel;

    ContactsFragmentMediator() {
        // Injection must run first, because FoldersViewModel is built from contactsController,
        // which is still null before this call.
        Injector.getAppComponent().inject(this);
        foldersViewModel = new FoldersViewModel(contactsController);
    }

    @Override
    protected void onMediatorCreate() {
        // Passes this mediator as the owner; the same object is later passed to
        // loginController.unbind in onMediatorDestroy.
        loginController.updateProfile(this, null);
    }

    @Override
    protected void onMediatorStart() {
        // Redraws the last state, since changes made while stopped were stored but not drawn.
        renderState();
        foldersViewModel.subscribe(foldersListener);
    }

    @Override
    protected void onMediatorStop() {
        // Stops folder events while the view is stopped; onMediatorStart subscribes again.
        foldersViewModel.unsubscribe();
    }

    @Override
    protected void onMediatorDestroy() {
        // Because each controller is nulled after unbinding, a second destroy call does nothing.
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }
        if (contactsController != null) {
            contactsController.unbind(this);
            contactsController = null;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // Loading is shown before the request starts, and the adapter is stored before loadFolders
        // so that the completion of this request finds it set.
        setState(State.LOADING);

        this.dataPresentAdapter = dataPresentAdapter;

        foldersViewModel.loadFolders(this);
    }

    @Override
    public void representInitData() {
        // With no current folder the state stays LOADING and no page is built.
        MessageFolder currentFolder = foldersViewModel.getCurrentFolder();
        if (currentFolder == null) {
            return;
        }

        mView.setFolderTitle(currentFolder.name, foldersViewModel.getCurrentFolderTrait());
        setState(State.IDLE);

        // A fragment without a page gets a full page built; one that already holds a page only has
        // its toolbar menu refreshed.
        if (!mView.hasContentPage()) {
            LogHelper.d(TAG, "representInitData currentPageIsNotInited, try to instantiate");

            showCurrentPage();
        } else {
            showPageByTrait();
        }
    }

    @Override
    public void representInitError(int reason) {
        setState(State.ERROR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These two request codes are handled before the result check, so they act whatever the
        // result code is.
        if (requestCode == 10036) {
            notificationChannelsController.updateNotificationSubscriptions(null);
        }

        if (requestCode == 1011) {
            RateAppEvents.onChatClose(mView.getActivity());
        }

        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result from activity with code " + requestCode + " is not OK !");
            return;
        }

        String message = null;
        // Only the GetUp showcase result can carry a message, read from the inner bundle under the
        // same key name. A null or empty message sets no snackbar.
        if (requestCode == GetUpActivity.REQUEST_CODE && data != null) {
            Bundle resultBundle = data.getBundleExtra("out_bundleKey_message");
            if (resultBundle != null) {
                message = resultBundle.getString("out_bundleKey_message", "");
            }
        }
        if (!TextUtils.isEmpty(message)) {
            LogHelper.writeShackbarMessage(TAG, message);

            setPendingSnackbar(message);
        }
    }

    boolean hasPendingSnackbar() {
        return hasPendingSnackbar;
    }

    void dropPendingSnackbar() {
        log("dropPendingSnackbar");

        hasPendingSnackbar = false;
        pendingSnackbarMessage = "";
    }

    /**
     * Returns "" after dropPendingSnackbar, and null if no message was ever set.
     */
    String getPendingSnackbarMessage() {
        return pendingSnackbarMessage;
    }

    @Override
    public void onFolderChoose(final int folderId, int requestCode) {
        log("onFolderChoose folderId = " + folderId + ", requestCode = " + requestCode);

        // Any other code, which in this class is the action-mode code 229, moves the selected
        // contacts on the current page to the chosen folder, passing the folder name looked up by
        // id.
        if (requestCode == CHOOSE_FOLDER_DIALOG_REQUEST_CODE_PAGE) {
            foldersViewModel.changeFolder(folderId);
        } else {
            accessCurrentPage(new AccessAction() {
                @Override
                public void apply(@NonNull ContactsPageDelegate delegate) {
                    delegate.onMoveToFolderClick(folderId, foldersViewModel.getFolderNameById(folderId));
                }
            });
        }
    }

    void onFolderSpinnerClick() {
        log("onFolderSpinnerClick");

        // A null list means the folders are unknown, so no dialog opens; the user's choice returns
        // through onFolderChoose with code 228.
        List<MessageFolder> otherFolders = foldersViewModel.getOtherFolders();
        if (otherFolders != null) {
            mView.showChooseFolderDialog(otherFolders, CHOOSE_FOLDER_DIALOG_REQUEST_CODE_PAGE);
        }
    }

    @Override
    public void onCreateActionMode() {
        log("onCreateActionMode");
    }

    @Override
    public boolean onMenuClicked(final MenuItem menuItem) {
        log("onMenuClicked");

        // With no current page nothing happens, not even for the move item, which only opens a
        // dialog.
        accessCurrentPage(new AccessAction() {
            @Override
            public void apply(@NonNull ContactsPageDelegate delegate) {
                switch (menuItem.getItemId()) {
                    case R.id.delete_action: {
                        delegate.onDeleteClick();
                        break;
                    }
                    case R.id.move_action: {
                        // Uses getOtherFolders(false) rather than the no-argument call used by the
                        // spinner; the choice comes back to onFolderChoose with the action-mode
                        // code.
                        mView.showChooseFolderDialog(
                                foldersViewModel.getOtherFolders(false),
                                CHOOSE_FOLDER_DIALOG_REQUEST_CODE_ACTION_MODE
                        );
                        break;
                    }
                    case R.id.select_all_action: {
                        delegate.onSelectAllClick();
                        break;
                    }
                    case R.id.unignore_action: {
                        delegate.onUnignoreClick();
                        break;
                    }
                    case R.id.unfavorite_action: {
                        delegate.onUnfavoriteClick();
                        break;
                    }
                    case R.id.ignore_action: {
                        delegate.onMoveToIgnoreClick();
                        break;
                    }
                    case R.id.favorite_action: {
                        delegate.onMoveToFavoriteClick();
                        break;
                    }
                    case android.R.id.home: {
                        delegate.onActionModeBackClick();
                        break;
                    }
                }
            }
        });

        // False is returned for every item, whether or not it was handled.
        return false;
    }

    void onDeleteFolderClick() {
        log("onDeleteFolderClick");

        mView.showDeleteFolderDialog();
    }

    void onDeleteFolderConfirm() {
        log("onDeleteFolderConfirm");

        foldersViewModel.deleteCurrentFolder(this);
    }

    void onClearFolderClick() {
        log("onClearFolderClick");

        mView.showClearFolderDialog();
    }

    void onClearFolderConfirm() {
        log("onClearFolderConfirm");

        foldersViewModel.clearIgnoredFolder(this);
    }

    void onNotificationsClick() {
        log("onNotificationsClick");

        MambaNavigationUtils.openNotificationSubscriptions(mView, mView.getActivity());
    }

    @Override
    public void onDestroyActionMode() {
        log("onDestroyActionMode");

        accessCurrentPage(new AccessAction() {
            @Override
            public void apply(@NonNull ContactsPageDelegate delegate) {
                delegate.onDestroyActionMode();
            }
        });
    }

    @Override
    public void disableActionMode() {
        log("disableActionMode");

        // Without an attached view, this delegate callback and the two below it return quietly.
        if (mView == null) {
            return;
        }
        mView.disableActionMode();
    }

    @Override
    public void enableActionMode(int menuType) {
        log("enableActionMode");

        if (mView == null) {
            return;
        }
        mView.enableActionMode(menuType);
    }

    @Override
    public void showToolbar() {
        log("showToolbar");

        if (mView == null) {
            return;
        }
        mView.showToolbar();
    }

    @Override
    public IActionModeState getActionModeState() {
        log("getActionModeState");

        // The fragment itself serves as the action-mode state, so this returns null when no view
        // is attached.
        return mView;
    }

    @Override
    public void openFavoritePage() {
        log("onPhotoStartUpload");

        // Does nothing when the folder list has no favorite folder.
        MessageFolder favoriteFolder = foldersViewModel.getFavoriteFolder();
        if (favoriteFolder != null) {
            foldersViewModel.changeFolder(favoriteFolder.id);
        }
    }

    @Override
    public void onPhotoStartUpload() {
        log("onPhotoStartUpload");

        mView.showSnackBar(mView.getString(R.string.contacts_material_message_photo_uploaded),
                mView.getString(R.string.contacts_material_message_photo_uploaded_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is read when the action is tapped, not when the snackbar is
                        // shown.
                        int userId = accountGateway.getUserId();
                        MambaNavigationUtils.openEditProfile(
                                mView, userId, 0, R.style.Mamba_Profile_Opaque_Violet, false
                        );
                    }
                },
                Snackbar.LENGTH_LONG
        );
    }

    @Override
    public void showSnackbar(@Nullable String message) {
        log("showSnackbar");

        // A null message is dropped. Otherwise the text is parked first, so the fragment can read
        // it through the pending-snackbar getters when it is asked to show it.
        if (message == null) {
            return;
        }

        setPendingSnackbar(message);

        mView.showPendingMessage();
    }

    @Override
    public void showActionSnackbar(String text, String actionTitle, View.OnClickListener listener, int duration) {
        log("showActionSnackbar");

        if (mView == null) {
            return;
        }
        mView.showSnackBar(text, actionTitle, listener, duration);
    }

    @Override
    public void onContactsMoved() {
        log("onContactsMoved");

        // Folder counts change after a move, so the whole folder list is reloaded through the view
        // model.
        foldersViewModel.loadFolders(this);
    }

    private void setState(State state) {
        // Each state change is drawn at once unless the view is stopped.
        this.state = state;
        renderState();
    }

    private void renderState() {
        log("showResult mState = " + state);

        // While stopped, the state is only stored; onMediatorStart draws it later.
        if (mViewStopped) {
            return;
        }
        switch (state) {
            case ERROR:
                mView.showError();
                break;
            case IDLE:
                mView.showContent();
                break;
            case LOADING:
                mView.showLoading();
                break;
        }
    }

    private void setPendingSnackbar(String message) {
        this.pendingSnackbarMessage = message;
        this.hasPendingSnackbar = true;
    }

    /**
     * Bundles the current folder id and trait, a page key, and the ids of the favorite, ignored
     * and common folders, each -1 when that folder is missing. Example: trait
     * FOLDER_TRAIT_KEY_ONLINE (4) gives the key "online", and any other trait gives "all". The
     * title is always the all-contacts tab string.
     */
    private ContactsPageInfo buildPageInfo(MessageFolder folder) {
        final int folderTrait = foldersViewModel.getCurrentFolderTrait();
        final MessageFolder favoriteFolder = foldersViewModel.getFavoriteFolder();
        final MessageFolder ignoreFolder = foldersViewModel.getIgnoreFolder();
        final MessageFolder commonFolder = foldersViewModel.getCommonFolder();

        int favoriteFolderId = favoriteFolder != null ? favoriteFolder.id : -1;
        int ignoredFolderId = ignoreFolder != null ? ignoreFolder.id : -1;
        int commonFolderId = commonFolder != null ? commonFolder.id : -1;
        String pageKey = folderTrait == ContactsUtility.FOLDER_TRAIT_KEY_ONLINE ? "online" : "all";

        return new ContactsPageInfo(
                mView.getString(R.string.contacts_material_page_tab_all),
                folder.id, folderTrait, pageKey, favoriteFolderId, ignoredFolderId, commonFolderId
        );
    }

    /**
     * Does nothing without a current folder. Otherwise it sets the title, swaps in a page for that
     * folder and then sets the menu; it runs both on first display and on each change of active
     * folder.
     */
    private void showCurrentPage() {
        final MessageFolder currentFolder = foldersViewModel.getCurrentFolder();
        if (currentFolder == null) {
            return;
        }

        mView.setFolderTitle(currentFolder.name, foldersViewModel.getCurrentFolderTrait());
        mView.changeCurrentContactsPage(buildPageInfo(currentFolder));
        showPageByTrait();
    }

    /**
     * Example: the common folder gets the notification-settings menu, ignored gets clear-folder
     * and custom gets delete-folder, while favorite, online and unknown traits get an empty menu.
     */
    private void showPageByTrait() {
        int folderTrait = foldersViewModel.getCurrentFolderTrait();
        switch (folderTrait) {
            case ContactsUtility.FOLDER_TRAIT_KEY_COMMON:
                mView.setNotificationSettingsMenu();
                break;
            case ContactsUtility.FOLDER_TRAIT_KEY_IGNORED:
                mView.setClearFolderMenu();
                break;
            case ContactsUtility.FOLDER_TRAIT_KEY_CUSTOM:
                mView.setDeleteFolderMenu();
                break;
            default:
                mView.clearMenu();
        }
    }

    /**
     * Runs the action only on an existing page; when the fragment has none, the action is skipped
     * and only a log line is written.
     */
    private void accessCurrentPage(AccessAction action) {
        final ContactsPageDelegate delegate = mView.getContactsPage();
        if (delegate != null) {
            log("accessCurrentPage delegate not null");
            action.apply(delegate);
        } else {
            log("accessCurrentPage delegate null");
        }
    }

    private void log(String message) {
        LogHelper.d(TAG, message);
    }

    /**
     * One-shot callback that accessCurrentPage runs with a non-null page delegate.
     */
    interface AccessAction {
        void apply(@NonNull ContactsPageDelegate delegate);
    }

}

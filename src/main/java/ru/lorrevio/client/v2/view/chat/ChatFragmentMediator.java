/*
 * Drives a one-to-one chat screen: it loads the recipient's profile, then pages of messages kept
 * in messageList, and sends text, photo, sticker and location messages through ChatController.
 * Initial loading goes through the DataPresentAdapter: initData requests the profile,
 * profileCallback chains into loadMessages, and representInitData or representInitError then
 * render or recover. Live events arrive over a comet socket that is bound once system settings are
 * fetched and opened in onMediatorStart or representInitData when canChat holds, while a local
 * broadcast receiver handles push intents between start and stop. Contact-list changes are
 * published as MESSENGER data-update events, and profile flags drive the toolbar through
 * updateProfileState.
 */
package ru.lorrevio.client.v2.view.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.NewMessagesHolder;
import ru.lorrevio.client.R;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.gcm.SubscriptionType;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IComplaintCause;
import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageEvent;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.model.api.IMessagesReadEvent;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IRecipient;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.ui.DialogsManager;
import ru.lorrevio.client.util.ChatUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.chat.ChatController;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.products.ProductsController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList;
import ru.lorrevio.client.v2.network.api.data.IComplaintsState;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.chat.component.ChatBlockView;
import ru.lorrevio.client.v2.view.chat.component.ChatMessagePanel;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Acts as the fragment's mediator and as the listener for its event bus, the message adapter's
 * paging and item clicks, the input panel, and the init-data representer, so most public methods
 * here are called by those collaborators rather than by the fragment directly.
 */
public class ChatFragmentMediator extends FragmentMediator<ChatFragment> implements
        EventListener,
        BaseRecycleAdapter.OnMoreLoadingListener,
        ChatRecyclerAdapter.ChatMessagesListener,
        ChatMessagePanel.IChatMessagePanelListener,
        ViewMediator.Representer {

    /**
     * Action of the local broadcast that gcmReceiver listens for between onMediatorStart and
     * onMediatorStop, via chatUpdateFilter.
     */
    public static final String ACTION_UPDATE_CHAT = "api.method.chat.update.action";

    // /////////////////////////////////////////////////////////////////
    // Constants
    // /////////////////////////////////////////////////////////////////
    @IntDef({STATE_INITIAL, STATE_NEW_MESSAGE, STATE_RETRY, STATE_MORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
    }

    private static final String TAG = "ChatFragmentMediator";
    /**
     * Load states are passed to mView.setState and loadMessages; only STATE_INITIAL and STATE_MORE
     * change how loadMessages behaves, and the rest are display states.
     */
    public static final int STATE_INITIAL = 0;
    public static final int STATE_NEW_MESSAGE = 1;
    public static final int STATE_RETRY = 2;
    public static final int STATE_MORE = 3;
    /**
     * Built once and shared by every instance, since it only carries the single ACTION_UPDATE_CHAT
     * action.
     */
    private static final IntentFilter chatUpdateFilter = new IntentFilter(ACTION_UPDATE_CHAT);

    // /////////////////////////////////////////////////////////////////
    // Vars
    // /////////////////////////////////////////////////////////////////
    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    @Inject
    ChatController chatController;
    @Inject
    ContactsController contactsController;
    @Inject
    ProductsController productsController;
    @Inject
    ProfileController profileController;
    @Inject
    ComplaintController complaintController;
    @Inject
    CometSocketsController cometSocketsController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    NotificationController notificationController;
    @Inject
    SystemSettingsController systemSettingsController;
    @Inject
    IAppSettingsGateway appSettingsGateway;
    /**
     * Created in onMediatorCreate and used by onMessageSent to log first-outgoing and
     * first-response events.
     */
    private AppEventsLogger eventsLogger;
    private ChatDetails chatDetails;
    /**
     * Read from the fragment arguments in initData; -1 when the argument is absent.
     */
    private int recipientId;
    /**
     * contactId, folderId, unreadCount and totalMessagesCount are copied from the recipient in
     * updateRecipient and stay 0 until a message page with a recipient arrives.
     */
    private int contactId;
    private int folderId;
    private IMessages loadedMessages;
    private IRecipient recipient;
    private IProfile recipientProfile;
    private int totalMessagesCount;
    private int unreadCount;
    /**
     * Id of the last push handled by gcmReceiver, used to drop repeats; starts at 0.
     */
    private int lastPushMessageId;
    private boolean profileFavorite;
    private boolean profileIgnored;
    private boolean anketaIgnored;
    private boolean profileDeleted;
    private boolean profileCanComplaint;
    private boolean photoAttachmentsAllowed;
    private boolean loadFoldersOnStart;
    /**
     * Photos queued by onSendPhotos for the next sendMessage and cleared after a successful send.
     */
    private List<IPhoto> selectedPhotos;
    /**
     * Message type handed over with the photos in onSendPhotos and passed unchanged to
     * sendPhotoMessage.
     */
    private int photoMessageType;
    private PhotoLoader photoLoader;


    /**
     * Sends the location cached by the settings gateway rather than asking for a fresh fix; with
     * no cached location the user only sees an alert and nothing is sent.
     */
    private void sendCurrentLocation() {
        final Location location = appSettingsGateway.getLocation();
        if (location != null) {
            sendLocationMessage(location);
        } else {
            DialogsManager.showAlertDialog(mView.getActivity(), R.string.send_location_failed);
        }
    }

    /**
     * Handles only the location request; any other request code falls through the switch and is
     * left to the superclass call above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionsManager.REQUEST_LOCATION_PERMISSION: {
                // An empty results array means the request was interrupted, so it is handled the
                // same way as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendCurrentLocation();

                } else {

                    // On denial the snackbar's action opens the app's system settings, since the
                    // permission can no longer be granted from here.
                    ViewUtility.showSnackbar(
                            mView.getActivity(),
                            mView.getString(R.string.open_settings_message),
                            R.string.open_settings_ok,
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionsManager.get()
                                            .intentToAppSettings(mView.getActivity());
                                }
                            });
                }
                return;
            }
        }
    }

    /**
     * Asks for permission only when it is missing and may still be asked; if the user chose never
     * to be asked again, it goes straight to sendCurrentLocation, which then depends on whatever
     * location is already cached.
     */
    private void sendLocationIfPermitted() {
        if (!PermissionsManager.get().isLocationGranted()
                && !PermissionsManager.get().neverAskForLocation(mView)) {

            PermissionsManager.get().requestLocationPermission(mView);
        } else {
            sendCurrentLocation();
        }
    }

    /**
     * Relies on photoLoader created in onMediatorCreate; calling it earlier would hit a null
     * field.
     */
    public void onPhotoUploadRequest() {
        LogHelper.i(TAG, "On photo upload request");
        photoLoader.startUploadMainPhotoFlow();
    }

    /**
     * Only logs the upload outcome; nothing else in the chat reacts to it.
     */
    private Callback photoUploadCallback = new Callback() {
        @Override
        public void onStarted() {
            LogHelper.i(TAG, "On photo upload succeed");
        }

        @Override
        public void onFailed(boolean cancelled) {
            LogHelper.i(TAG, "On photo upload failed. Cancelled: " + cancelled);
        }
    };

    // /////////////////////////////////////////////////////////////////
    // Callbacks
    // /////////////////////////////////////////////////////////////////


    @Override
    public void onMediatorCreate() {
        // Injection must come first because the next lines use systemSettingsController.
        Injector.getAppComponent().inject(this);

        photoLoader = new PhotoLoader(this, photoUploadCallback);
        // The settings callback binds the comet socket to the URL from the session settings, so
        // live events cannot flow until this request succeeds.
        systemSettingsController.fetchSystemSettings(this, false, createSystemSettingsCallback());

        eventsLogger = AppEventsLogger.newLogger(mView.getActivity());
    }

    @Override
    protected void onMediatorStart() {

        // Folders are reloaded on the next message load when the chat was opened from a push or
        // started fresh; for example, a rotation restore without the push flag leaves this false.
        loadFoldersOnStart =
                mView.getArguments().getBoolean(ChatFragment.EXTRA_FROM_PUSH, false) ||
                        mSavedInstanceState == null;

        // Registered here and unregistered in onMediatorStop, so pushes reach this chat only while
        // it is started.
        LocalBroadcastManager.getInstance(mView.getActivity())
                .registerReceiver(gcmReceiver, chatUpdateFilter);

        // While the initial data is still loading, the socket is not started; representInitData
        // starts it once loading finishes.
        if (dataPresentAdapter.isWaitingForDataInit()) {
            mView.setState(STATE_NEW_MESSAGE);
        } else if (canChat()) {
            startCometConnection();
        }

    }

    @Override
    protected void onMediatorStop() {
        // Mirrors the start condition: the connection is only closed when init had finished,
        // because only then could onMediatorStart have opened it.
        if (!dataPresentAdapter.isWaitingForDataInit()) {
            cometSocketsController.closeConnection(this);
        }

        // Guards the unregister because the view or its activity may already be gone at stop time;
        // the receiver then stays registered.
        if (mView == null || mView.getActivity() == null) {
            LogHelper.w(TAG, "Can't unregister GcmReceiver. View is null!");
        } else {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(gcmReceiver);
        }
    }

    @Override
    public void onMediatorDestroy() {
        // Each controller is unbound from this mediator and the field nulled, so a second destroy
        // call skips every block.
        if (chatController != null) {
            chatController.unbind(this);
            chatController = null;
        }

        if (contactsController != null) {
            contactsController.unbind(this);
            contactsController = null;
        }

        if (productsController != null) {
            productsController.unsubscribe(this);
            productsController = null;
        }

        if (profileController != null) {
            profileController.unbind(this);
            profileController = null;
        }

        if (complaintController != null) {
            complaintController.unbind(this);
            complaintController = null;
        }

        if(cometSocketsController != null) {
            cometSocketsController.unbind(this);
            cometSocketsController = null;
        }

        if(systemSettingsController != null) {
            systemSettingsController.unbind(this);
            systemSettingsController = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // After a RESULT_OK for request code 1004, the gift event is recorded and the chat
            // goes through the same refresh as after a sent message.
            case 1004:
                RateAppEvents.onGiftFromChat(mView.getActivity());
                onMessageSent();
                break;
            // 10015 is the request code used by onLocationButtonClick; the result data is not
            // read, and the location sent comes from the settings gateway.
            case 10015:
                sendLocationIfPermitted();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        this.dataPresentAdapter = dataPresentAdapter;
        // recipientId must be set before the next line, because isSupportProfile reads it.
        recipientId = mView.getArguments().getInt(ChatFragment.EXTRA_RECIPIENT_ID, -1);

        chatDetails = new ChatDetails(isSupportProfile());

        // With no recipient yet the full chain runs: loadProfile, then profileCallback, then
        // loadMessages(STATE_INITIAL), then onDataInitComplete; complaint state loads alongside. A
        // recipient that survived from an earlier init completes at once.
        if (recipient == null) {
            // Before any page arrives both the list size and totalMessagesCount are 0, so 0 < 0
            // disables paging until handleLoadedMessages recomputes it.
            mView.setCanLoadMore(canLoadMoreMessages());
            loadProfile(recipientId); // will load messages after
            loadComplaintStates(recipientId);
        } else {
            dataPresentAdapter.onDataInitComplete();
        }
    }

    @Override
    public void representInitData() {
        // loadedMessages is the page cached by loadMessages(STATE_INITIAL), which deferred its
        // handling to this point.
        if (loadedMessages != null) {
            handleLoadedMessages(loadedMessages);
        }

        mView.restoreMessagePanel();

        // The socket starts only once recipient and profile allow chatting; otherwise the chat
        // stays without live events.
        if (canChat()) {
            startCometConnection();
        }
    }

    @Override
    public void representInitError(int errorCode) {
        // These are the codes this class passes to dataPresentAdapter.onDataInitError: 0 for a
        // missing or failed profile and 2 for a profile arriving while messages are already held
        // both fall back to a 60-message reload, while 1 for a failed message page shows retry.
        switch (errorCode) {
            case 0:
            case 2:
                updateChat(false);
                break;
            case 1:
                mView.setState(STATE_RETRY);
                break;
            default:
        }
    }

    /**
     * Makes the adapter discard its init data so the initData chain runs again.
     */
    public void onRetryButtonClicked() {
        dataPresentAdapter.invalidateInitData();
    }

    public void onRefreshView() {
        // An ignored recipient has nothing to refresh, so only the pull animation is stopped.
        if (anketaIgnored) {
            mView.hideRefreshAnimation();
        } else {
            updateChat(true);
        }
    }

    /**
     * Load messages for recipient with recipientId, starting after the already loaded ones
     */
    private synchronized void loadMessages(@LoadState final int state) {
        // Synchronized so two loads cannot interleave the clear and the offset read below on the
        // same list.
        LogHelper.d(TAG, String.format("Load messages for id %s, state: %s", recipientId, state));

        // Every state except STATE_MORE starts over from an empty list, so the request below uses
        // offset 0.
        if (state != STATE_MORE) {
            messageList.clear();
        }

        // Requests 20 messages starting at the current list size; with 40 messages held,
        // STATE_MORE asks for items 40 to 59.
        chatController.getMessages(this, recipientId, 20, messageList.size(), new Callbacks.MessagesCallback() {
            @Override
            public void onMessagesLoaded(final IMessages messages) {
                LogHelper.d(TAG, String.format("%s messages loaded", messages.getMessages().size()));

                loadedMessages = messages;

                // The initial page is only cached and announced; the adapter later calls
                // representInitData, which handles it. Other states render immediately.
                if (state == STATE_INITIAL) {
                    dataPresentAdapter.onDataInitComplete();
                } else {
                    handleLoadedMessages(messages);
                }
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                LogHelper.e(TAG, "Messages loading error");
                // Reports code 1 for every state, which representInitError turns into the retry
                // state.
                dataPresentAdapter.onDataInitError(1);
            }
        });
    }

    /**
     * Refreshes the global unread counters from the folder list after a message load.
     */
    private void loadFolders() {
        LogHelper.v(TAG, "Loading folders");

        chatController.getFolders(this, new Callbacks.FoldersCallback() {
            @Override
            public void onFoldersLoaded(final IFoldersHolder folders) {
                updateNewMessagesHolder(folders.getFolders());
                // Cleared only on success, so a failed folder load is tried again on the next
                // handleLoadedMessages.
                loadFoldersOnStart = false;
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    private void sendTextMessage(final String message) {
        // The panel stays disabled until sendMessageCallback re-enables it on success or error.
        mView.getChatMessagePanel().setEnabled(false);
        chatController.sendMessage(this, recipientProfile, message, sendMessageCallback);
    }

    private void sendPhotoMessage(String caption) {
        mView.getChatMessagePanel().setEnabled(false);

        // Only photo ids are sent; the message panel text becomes the caption.
        List<Integer> photos = new ArrayList<>();
        for (IPhoto photo : selectedPhotos) {
            photos.add(photo.getId());
        }
        chatController.sendPhotoMessage(this, recipientProfile, caption, photoMessageType, photos, sendMessageCallback);
    }

    /**
     * Unlike the other send methods, this leaves the input panel enabled while the sticker is
     * sent.
     */
    private void sendSticker(int stickerId) {
        chatController.sendStickerMessage(this, recipientProfile, stickerId, sendMessageCallback);
    }

    private void sendLocationMessage(@NonNull Location location) {
        mView.getChatMessagePanel().setEnabled(false);
        // Coordinates are narrowed from double to float, keeping about seven significant digits.
        chatController.sendLocationMessage(
                this,
                recipientProfile,
                (float) location.getLatitude(),
                (float) location.getLongitude(),
                sendMessageCallback);
    }

    /**
     * Subscribes to three per-user channels, matching the three event handlers in
     * createCometCallback; for owner id 42 the first is "mamba.messenger.message.42".
     */
    private void startCometConnection() {
        final int ownerId = accountGateway.getUserId();
        final List<Channel> channels = new ArrayList<>();
        channels.add(new Channel("mamba.messenger.message." + ownerId));
        channels.add(new Channel("mamba.messenger.message_readed." + ownerId));
        channels.add(new Channel("mamba.messenger.ignored." + ownerId));
        cometSocketsController.startReconnection(this, channels);
    }

    @NotNull
    private Callbacks.FetchSystemSettingsCallback createSystemSettingsCallback() {
        return new Callbacks.FetchSystemSettingsCallback() {
            @Override
            public void onSettingsAvailable(@NonNull ISessionSettingsGateway settingsGateway) {
                // Binding needs the socket URL from the session settings, so it waits for this
                // callback; errors leave the socket unbound.
                cometSocketsController.bind(
                        ChatFragmentMediator.this,
                        settingsGateway.getCometWsUrl(),
                        createCometCallback());
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                // nothing to do now
            }
        };
    }

    @NotNull
    private Callbacks.MessagesCometCallback createCometCallback() {
        return new Callbacks.MessagesCometCallback() {
            @Override
            public void onMessageReceived(final IMessageEvent event) {
                final IMessage message = event.getMessage();
                // Events without a message body are dropped.
                if (message == null) {
                    return;
                }

                LogHelper.d(TAG, String.format("New message with id %s from %s received: %s", event.getMessageId(), message.getFromUserId(), message.getMessage()));

                final IMessageOptions options = message.getOptions();
                // Gives the incoming message the best icon URL format from the last loaded page;
                // before any page is cached the format is left untouched.
                if (options != null && loadedMessages != null) {
                    options.setImageUrlFormat(
                            MambaUtils.getBestIconUrlFormat(loadedMessages.getUrlFormats()));
                }
                // Only messages from this chat's recipient enter the list and update the
                // contacts list with a count of 1. recipientProfile is set here,
                // because the socket is only started when canChat holds.
                if (message.getFromUserId() == recipientProfile.getId()) {
                    onNewMessage(message);
                    notifyLastMessageChanged(message, 1);
                }
            }

            @Override
            public void onMessagesRead(final IMessagesReadEvent event) {
                int readBy = event.getReadBy();

                LogHelper.d(TAG, "Messages read by " + readBy);

                // Only read receipts from this chat's recipient mark the outgoing messages as
                // read.
                if (readBy == recipientProfile.getId()) {
                    ChatUtils.setOutcomingMessagesRead(messageList);
                    mView.notifyDataSetChanged();
                }
            }

            @Override
            public void onIgnored(IEventIgnore ignore) {
                int ignoredBy = ignore.getIgnoredBy();

                LogHelper.d(TAG, "User ignored by " + ignoredBy);

                if (ignoredBy == recipientProfile.getId()) {
                    // Keeps the favorite, ignored and deleted flags and sets only anketaIgnored,
                    // then shows the blocked view.
                    updateProfileState(profileFavorite, profileIgnored, true, profileDeleted);
                    mView.updateChatBlockedView(recipient, anketaIgnored, hasMessages());
                    // Once the recipient has ignored the user the chat can no longer be used, so
                    // live events stop here.
                    cometSocketsController.closeConnection(ChatFragmentMediator.this);
                }
            }

            // Any socket error switches the view to retry; no reconnect is attempted in this
            // callback.
            @Override
            public void onError() {
                LogHelper.d(TAG, "Connection error");
                LogHelper.e(TAG, new IllegalStateException("Can't connect to ChatWebSocket"));
                mView.setState(STATE_RETRY);
            }
        };
    }

    private void updateChat(final boolean scrollToBottom) {
        LogHelper.d(TAG, String.format("Update chat for recipient id %s", recipientId));

        // Reloads the newest 60 messages from offset 0 and merges them into the current list
        // instead of clearing it first.
        chatController.getMessages(this, recipientId, 60, 0, new Callbacks.MessagesCallback() {
            @Override
            public void onMessagesLoaded(final IMessages messages) {
                LogHelper.d(TAG, String.format("Update chat, %s messages loaded", messages.getMessages().size()));
                handleLoadedMessages(messages);
                mView.hideRefreshAnimation();
                // Position 0 is also where onNewMessage scrolls when the list sits at its newest
                // end.
                if (scrollToBottom) {
                    mView.scrollToPosition(0);
                }
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    private void changeIncognitoAccess(final boolean incognitoAccessOn) {
        LogHelper.d(TAG, "Change incognito access request");
        final int anketaId = recipientProfile.getId();

        // On success the server's message is shown as a toast and the chat is reloaded to pick up
        // the new access state.
        chatController.changeIncognitoAccess(this, anketaId, incognitoAccessOn, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                LogHelper.d(TAG, "Change incognito access successful");
                Toast.makeText(mView.getActivity(), message, Toast.LENGTH_SHORT).show();
                updateChat(false);
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    /**
     * Fills profileCanComplaint through createComplaintStateCallback, which also refreshes the
     * toolbar.
     */
    private void loadComplaintStates(final int anketaId) {
        complaintController.getComplaintsStates(
                this,
                anketaId,
                IComplaint.ComplaintType.ANKETA,
                createComplaintStateCallback());
    }

    /**
     * Move profile to income folder
     */
    private void loadFoldersForIncome() {
        // Folders are fetched first because the target folder id is only known by its iconName.
        chatController.getFolders(this, new Callbacks.FoldersCallback() {
            @Override
            public void onFoldersLoaded(IFoldersHolder folders) {
                moveToIncomeFolder(folders.getFolders());
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    private void loadProfile(final int anketaId) {
        LogHelper.d(TAG, String.format("Get profile with id %s", anketaId));
        // Results land in profileCallback, which continues the init chain.
        chatController.getProfile(this, anketaId, profileCallback);
    }

    public boolean isProfileFavorite() {
        return profileFavorite;
    }

    public boolean isProfileIgnored() {
        return profileIgnored;
    }

    public boolean isProfileNotDeleted() {
        return !profileDeleted;
    }

    public boolean isSupportProfile() {
        // Ids below 10000 count as support profiles; the default id of -1 from initData also
        // counts as one.
        return recipientId < 10000;
    }

    public boolean isProfileCanComplaint() {
        return profileCanComplaint;
    }

    public boolean isRecipientInContacts() {
        // Positive folder ids mean the recipient sits in one of the user's folders; 0, the value
        // before any page loads, means not.
        return folderId > 0;
    }

    /**
     * Removing a favorite is done by moving the contact to the folder whose iconName is "Income";
     * adding goes through addAnketaToFavourite.
     */
    private void toggleFavorite() {
        // determine whether it is a request to add to contacts
        if (isProfileFavorite()) {
            loadFoldersForIncome();
        } else {
            RateAppEvents.onAddContactToFavoriteFromChat(mView.getActivity());
            chatController.addAnketaToFavourite(this, recipientId, new Callbacks.ApiCallback() {
                @Override
                public void onSuccess(String successMessage) {
                    // Becoming a favorite also clears the ignored flag, while anketaIgnored and
                    // deleted are kept.
                    updateProfileState(true, false, anketaIgnored, profileDeleted);
                    mView.showSnackbar(successMessage);
                    mView.setState(STATE_INITIAL);

                    notifyContactMoved();
                }

                @Override
                public void onError(final ProcessErrorInfo error) {
                    mView.setState(STATE_RETRY);
                }
            });
        }
    }

    /**
     * The dialog's button only dismisses it.
     */
    private void showAttachImageError() {
        DialogsManager.showAlertDialog(mView.getActivity(), R.string.chat_not_attach_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Reflects the flag from the last loaded page, so it is false until a page arrives.
     */
    private boolean canSendPhotos() {
        return photoAttachmentsAllowed;
    }

    /**
     * Returns the live list itself, so the adapter sees the same instance this class clears and
     * merges.
     */
    public List<IMessage> getMessages() {
        return messageList;
    }

    public ChatDetails getChatDetails() {
        return chatDetails;
    }

    /**
     * Paging is allowed while fewer messages are held than the recipient's total; 20 held of 35
     * allows one more page.
     */
    private boolean canLoadMoreMessages() {
        return messageList.size() < totalMessagesCount;
    }

    /**
     * @return true if there are loaded messages, false otherwise
     */
    public boolean hasMessages() {
        return !messageList.isEmpty();
    }

    /**
     * True only when photos were queued and not yet cleared.
     */
    private boolean hasPendingPhotos() {
        return selectedPhotos != null && !selectedPhotos.isEmpty();
    }

    /**
     * Prefers the profile set by profileCallback or updateRecipient and falls back to the one
     * inside the recipient; null until either has loaded.
     */
    @Nullable
    public IProfile getRecipientProfile() {
        if (recipientProfile != null) {
            return recipientProfile;
        } else if (recipient != null) {
            return recipient.getProfile();
        }
        return null;
    }

    /**
     * All five conditions must hold; a missing recipient or profile blocks chatting just as a
     * blocked chat or an ignored profile does.
     */
    private boolean canChat() {
        return recipient != null
                && !recipient.isChatBlocked()
                && !recipient.isStopChat()
                && recipientProfile != null
                && !recipientProfile.isInIgnored();
    }

    /**
     * Every profile-flag change goes through here so the toolbar menu is always rebuilt after it.
     */
    private void updateProfileState(boolean favorite, boolean ignored, boolean anketaIgnored, boolean deleted) {
        this.profileFavorite = favorite;
        this.profileIgnored = ignored;
        this.anketaIgnored = anketaIgnored;
        this.profileDeleted = deleted;

        mView.updateToolbarMenuActions();
    }

    private void handleLoadedMessages(@NonNull IMessages messages) {
        final List<IMessage> loadedMessages = messages.getMessages();
        // Runs first so the recipient, counters and profile used below come from this page.
        updateRecipient(messages);

        // An empty list means this is the first page shown, so the chat-loaded event fires only
        // once per fresh list.
        if (messageList.isEmpty()) {
            RateAppEvents.onChatLoaded(mView.getActivity(), loadedMessages);
        }
        // The merge result holds only the messages new to this chat, which both the event below
        // and handleMessages use.
        List<IMessage> newMessageList = ChatUtils.mergeMessages(messageList, loadedMessages);
        RateAppEvents.onChatLoadedNewMessages(mView.getActivity(), newMessageList);

        LogHelper.d(TAG, String.format("Messages loaded: %s, total messages: %s", loadedMessages.size(), messageList.size()));

        // The local loadedMessages in this method is the page's list and hides the field of the
        // same name.
        handleMessages(newMessageList);

        // Reloads folders only while loadFoldersOnStart is still true, which loadFolders clears on
        // success.
        if (loadFoldersOnStart) {
            loadFolders();
        }
        // Set after handleMessages, so the first page never counts as a newly started conversation
        // there.
        historyLoaded = true;
        moreLoadingAllowed = true;

        // A page without a recipient or profile leaves the chat unusable, so retry is shown.
        if (recipient == null || recipientProfile == null) {
            mView.setState(STATE_RETRY);
        } else {
            mView.setState(STATE_INITIAL);
            updateProfileState(recipientProfile.isInFavorite(), recipientProfile.isInIgnored(), recipientProfile.isAnketaIgnored(), recipientProfile.isDeleted());
            mView.onChatRecipientUpdated();
            // The blocked view is told whether this page was empty, not whether the whole list is.
            mView.updateChatBlockedView(recipient, anketaIgnored, loadedMessages.isEmpty());
        }
        // unreadCount comes from updateRecipient, so the notifications cleared match this
        // recipient's latest count.
        mView.setCanLoadMore(canLoadMoreMessages());
        // Clear the unread counter
        mView.clearNotifications(unreadCount);
    }

    private void handleMessages(List<IMessage> newMessageList) {
        // Sent for every page, even an empty one, so the contact list drops its unread badge.
        notifyUnreadCleared();
        if (newMessageList.isEmpty()) {
            return;
        }
        // A move is reported only when outgoing messages first appear after the initial history;
        // for example, a first reply sent after the chat loaded. Otherwise the first new message
        // and the count of new ones update the contact row.
        if (!ChatUtils.haveOutcomingMessages(messageList)
                && ChatUtils.haveOutcomingMessages(newMessageList)
                && historyLoaded) {
            notifyContactMoved();
        } else {
            notifyLastMessageChanged(newMessageList.get(0), newMessageList.size());
        }
    }

    /**
     * Only the first folder with iconName "Income" is used; if none matches, nothing is sent and
     * the flags stay as they were.
     */
    private void moveToIncomeFolder(List<MessageFolder> folders) {
        for (MessageFolder folder : folders) {
            if ("Income".equals(folder.iconName)) {
                List<Integer> contactIds = new ArrayList<>();
                contactIds.add(contactId);
                chatController.moveContactsToFolder(this, folder.id, contactIds, new Callbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String successMessage) {
                        mView.showSnackbar(successMessage);
                        updateProfileState(false, false, anketaIgnored, profileDeleted);
                        mView.setState(STATE_INITIAL);

                        notifyContactMoved();
                    }

                    @Override
                    public void onError(final ProcessErrorInfo error) {
                        mView.setState(STATE_RETRY);
                    }
                });
                return;
            }
        }
    }

    /**
     * Called by the adapter when the list nears its end; the flag blocks new pages until
     * handleLoadedMessages sets it back.
     */
    @Override
    public void onMoreLoading() {
        if (moreLoadingAllowed && canLoadMoreMessages()) {
            moreLoadingAllowed = false;
            loadMessages(STATE_MORE);
        }
    }

    /**
     * Shared by every send path so all of them re-enable the panel and refresh the chat the same
     * way.
     */
    private Callbacks.ApiCallback sendMessageCallback = new Callbacks.ApiCallback() {
        @Override
        public void onSuccess(String successMessage) {
            LogHelper.d(TAG, "Message successfully sent. " + successMessage);
            RateAppEvents.onMessageSent(mView.getActivity());

            mView.getChatMessagePanel().setEnabled(true);

            // Queued photos are dropped only after a successful send, so after an error they
            // remain for the next attempt.
            if (hasPendingPhotos()) {
                selectedPhotos.clear();
            }

            // Refresh messages list
            onMessageSent();
        }

        @Override
        public void onError(final ProcessErrorInfo error) {
            Log.e(TAG, "Send message error");
            mView.getChatMessagePanel().setEnabled(true);
            mView.setState(STATE_RETRY);
        }
    };

    private void updateRecipient(@NonNull final IMessages messages) {
        // Read before the null checks, so the photo flag updates even for a page without a
        // recipient.
        photoAttachmentsAllowed = messages.isPhotoAttachmentsAllow();

        // Without a recipient the earlier recipient and its counters are kept.
        if (messages.getRecipient() == null) {
            LogHelper.e(TAG, "Chat recipient is null");
            return;
        }

        recipient = messages.getRecipient();
        unreadCount = recipient.getUnreadCount();
        totalMessagesCount = recipient.getMessagesCount();
        folderId = recipient.getFolderId();
        contactId = recipient.getContactId();

        // Without a profile the recipientProfile set earlier, for example by profileCallback, is
        // kept.
        if (recipient.getProfile() == null) {
            LogHelper.e(TAG, "Chat recipient profile is null");
            return;
        }
        recipientProfile = recipient.getProfile();
    }

    /**
     * Feeds the global NewMessagesHolder from the folder list, leaving out the first "VipBlocked"
     * folder.
     */
    private void updateNewMessagesHolder(List<MessageFolder> folders) {
        MessageFolder blockedFolder = null;

        for (MessageFolder folder : folders) {
            if (folder.iconName.equals("VipBlocked")) {
                blockedFolder = folder;
                break;
            }
        }

        if (blockedFolder != null) {
            // This removes the folder from the list passed in, not from a copy.
            folders.remove(blockedFolder);
        }

        NewMessagesHolder newMessagesHolder = MambaApplication.getNewMessagesHolder();
        newMessagesHolder.fill(folders);
        newMessagesHolder.notifyNewMessagesCountChanged();
    }

    private void onMessageSent() {
        // The list is checked before the reload below, so it reflects the chat as it was before
        // this send.
        if (hasMessages()) {
            // A chat that held only incoming messages means this send is the user's first reply
            // there; the event is logged once per account.
            if (!ChatUtils.haveOutcomingMessages(messageList) && !accountGateway.hasResponseMessages()) {
                // FB event reaching when first message response sent
                LogHelper.i(TAG, "First response message");
                eventsLogger.logEvent("fb_first_response_message");
                accountGateway.setHasResponseMessages();
            }
        } else {
            // Sending into an empty chat hides the start stub and may log the account's first
            // outgoing message.
            mView.setStartStubVisibility(false);
            if (!accountGateway.hasOutgoingMessages()) {
                // FB event reaching when first outgoing message sent
                LogHelper.i(TAG, "First outgoing message");
                eventsLogger.logEvent("fb_first_outgoing_message");
                accountGateway.setHasOutgoingMessages();
            }
        }

        // Reloads the newest page and scrolls to it so the sent message appears.
        updateChat(true);
    }

    private void sendMessage() {
        final String message = mView.getChatMessagePanel().getMessage();

        // Nothing to send when the text is empty and no photos are queued; the panel state is
        // kept.
        if (TextUtils.isEmpty(message) && !hasPendingPhotos()) {
            return;
        }

        // With photos queued, the text goes along as their caption instead of as a separate
        // message.
        if (!hasPendingPhotos()) {
            sendTextMessage(message);
        } else if (canSendPhotos()) {
            sendPhotoMessage(message);
        } else {
            // The panel is cleared in this case too, even though nothing was sent.
            showAttachImageError();
        }
        // Чистим активный UI ввода сообщения
        mView.getChatMessagePanel().clearState();
    }

    /**
     * Callback is received only for corresponding chat
     */
    private void onNewMessage(IMessage message) {
        // Only reached for messages from this chat's recipient, so the counters and scroll apply
        // to this chat.
        RateAppEvents.onReceivedNewMessageForCurrentChat(mView.getActivity());

        LogHelper.d(TAG, "New message notification received: " + message.toString());

        // if it was in the end of list, scroll down to show new item, else do nothing
        if (mView.isMessagesListInDownPosition()) {
            mView.scrollToPosition(0);
        } else {
            // if user has scrolled up - inform him that there is a new message
            mView.showNewMessageButton();
        }
        // not to do new request to API, let's just add one more item in local set
        final List<IMessage> newMessages = ChatUtils.mergeMessages(messageList, Collections.singletonList(message));
        RateAppEvents.onChatLoadedNewMessages(mView.getActivity(), newMessages);
        // The chat is open, so the new message is marked read on the server straight away.
        chatController.setMessagesRead(this, contactId, null);
        // Update list view
        mView.notifyDataSetChanged();
    }

    @Override
    public void onChangeIncognitoAccess(boolean enabled) {
        changeIncognitoAccess(enabled);
    }

    @Override
    public void onImageAttachedClick(IMessage message, int photoIndex) {

        // Copies the message's photos into an ArrayList to pass them to the photo viewer.
        final ArrayList<IAttachedPhoto> photos = new ArrayList<>(message.getOptions().getPhotos());

        Intent intent = PhotoViewActivity.getIntent(
                mView.getActivity(),
                recipientProfile.getId(),
                photos,
                photoIndex,
                false,
                getPhotoViewTheme());

        mView.startActivity(intent);
    }

    @Override
    public void onPhotoClick(final IMessage message) {
        final IMessageOptions options = message.getOptions();

        // Only messages with both an album id and a photo id can open the viewer; others are
        // logged and ignored.
        final boolean isCommentPhoto = !TextUtils.isEmpty(options.getAlbumId())
                && !TextUtils.isEmpty(options.getPhotoId());
        if (!isCommentPhoto) {
            LogHelper.w(TAG, "Cant show photo for comment");
            return;
        }

        int targetUserId;
        int albumId;
        int photoId;
        try {

            albumId = Integer.parseInt(options.getAlbumId());
            photoId = Integer.parseInt(options.getPhotoId());

            // Incoming messages open the photo under the current user's id and outgoing ones under
            // the recipient's; an id like "12a" fails parsing and returns before choosing.
            targetUserId = (message.isIncoming())
                    ? accountGateway.getUserId()
                    : recipientProfile.getId();
        } catch (NumberFormatException ignored) {
            LogHelper.e(TAG, "Cant show photo for comment");
            return;
        }

        final Intent intent = PhotoViewActivity.getIntent(
                mView.getActivity(),
                targetUserId,
                albumId,
                photoId,
                getPhotoViewTheme());
        mView.startActivity(intent);
    }

    @Override
    public void onIncognitoAccessedButtonClick() {
        openRecipientActivity();
    }

    @Override
    public void onUserAvatarClick() {
        openRecipientActivity();
    }

    @Override
    public void onUserLocationClick(final double recipientLatitude, final double recipientLongitude) {
        final Location location = appSettingsGateway.getLocation();
        final double userLatitude;
        final double userLongitude;
        // Without a cached own location the route starts at the recipient's point, so start and
        // destination are the same.
        if (location != null) {
            userLatitude = location.getLatitude();
            userLongitude = location.getLongitude();
        } else {
            userLatitude = recipientLatitude;
            userLongitude = recipientLongitude;
        }

        // Locale.ENGLISH keeps '.' as the decimal separator; a locale using ',' would merge the
        // coordinate pairs. %f prints six decimals, so 55.75 becomes 55.750000.
        String link = String.format(
                Locale.ENGLISH,
                "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f&ll=%f,%f",
                userLatitude, userLongitude,
                recipientLatitude, recipientLongitude,
                userLatitude, userLongitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        // Restricting the intent to the maps app makes resolveActivity return null when it is not
        // installed, and then only a warning is logged.
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(mView.getActivity().getPackageManager()) != null) {
            mView.startActivity(intent);
        } else {
            LogHelper.w(TAG, "Can not open Google Maps");
        }
    }

    @Override
    public void onElectionKnowMoreClick() {
        MambaNavigationUtils.openElectionPromo(mView, mView.getThemeResourceId());
    }

    @Override
    public void onLinkClick() {
        MambaNavigationUtils.openElectionPromo(mView, mView.getThemeResourceId());
    }

    /**
     * Opens any profile linked from a message, not only the recipient's.
     */
    @Override
    public void onProfileLinkClick(final int userId) {
        MambaNavigationUtils.openProfile(mView, userId, 3);
    }

    /**
     * Only PAYMENTS events arrive here, as defineSourceCategories requests; other actions and
     * purchase types are ignored.
     */
    @Override
    public void onDataUpdate(int sourceIdentifier, int actionCode, @Nullable Bundle args) {
        // CREATE with service type "vip" means the user bought VIP, so the chat is reloaded to
        // pick up the new state.
        if (actionCode == EventConfig.CREATE) {
            if (args == null) {
                return;
            }

            String purchaseType = args.getString("extra_payment_service_type");
            if (purchaseType != null && purchaseType.equals("vip")) {
                LogHelper.d(TAG, "User bought vip status");
                updateChat(false);
            }
        }
    }

    /**
     * Limits the events this listener receives to the payments category.
     */
    @Override
    public List<Integer> defineSourceCategories() {
        return Arrays.asList(EventConfig.PAYMENTS);
    }

    /**
     * Built from hashCode so different mediator instances can be told apart in logs.
     */
    @Override
    public String toString() {
        return String.format("ChatFragmentMediator@%s", hashCode());
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
    }

    /**
     * Uses request code 10015, which onActivityResult answers by checking permission and sending
     * the cached location.
     */
    @Override
    public void onLocationButtonClick() {
        final int currentTheme = ThemeUtility.getThemeTypeByChatTheme(mView.getThemeResourceId());

        mView.startActivityForResult(
                ChatLocationActivity.getIntent(mView.getActivity(), currentTheme),
                10015);
    }

    @Override
    public void onSendButtonClick() {
        sendMessage();
    }

    @Override
    public void onSendSticker(int stickerId, boolean isFree) {
        // Paid stickers need VIP; a user without it is sent to the VIP showcase and the sticker is
        // not sent.
        if (!accountGateway.hasVip() && !isFree) {
            openVipShowcase(7);
        } else {
            sendSticker(stickerId);
        }
    }

    /**
     * Opens the showcase and records the open as coming from the chat; the referrer code differs
     * by entry point.
     */
    private void openVipShowcase(int referrerCode) {
        MambaNavigationUtils.openVipShowcase(mView.getActivity(), referrerCode, true);
        AnalyticManager.sendOpenShowcaseEvent("vip", "Chat");
    }

    @Override
    public void onSendPhotos(final List<IPhoto> photos,
                             final int photoMessageType) {
        if (canSendPhotos()) {
            // Copying the list keeps the later selectedPhotos.clear() from touching the caller's
            // list.
            selectedPhotos = new ArrayList<>(photos);
            this.photoMessageType = photoMessageType;
            sendMessage();
        } else {
            showAttachImageError();
        }
    }

    /**
     * Support profiles and deleted or unloaded recipients have no profile to open.
     */
    public void onRecipientExploreRequest() {
        if (isRecipientUnavailable() || isSupportProfile()) {
            return;
        }
        openRecipientActivity();
    }

    public void onGiveAGiftRequest() {
        if (isRecipientUnavailable()) {
            return;
        }
        MambaNavigationUtils.openGifts(mView, getRecipientProfile());
    }

    /**
     * Fetches complaint causes for the recipient; picking one in the dialog first ignores the
     * profile and then files the complaint.
     */
    public void onComplaintRequest() {
        if (isRecipientUnavailable()) {
            return;
        }

        // The recipient id is passed both as the profile and as the object the complaint is about.
        complaintController.getComplaintCauses(
                this,
                recipientId,
                IComplaint.ComplaintType.ANKETA,
                recipientId,
                new Callbacks.ObjectCallback<IComplaintCausesList>() {

                    @Override
                    public void onObjectReceived(IComplaintCausesList complaintCausesList) {
                        showComplaintDialog(complaintCausesList.getCauses());
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo error) {
                        LogHelper.d(TAG, "Loading complaint causes error!");
                    }
                });
    }

    /**
     * A selected cause goes to ignoreAnketa, not straight to sendComplaint.
     */
    private void showComplaintDialog(List<IComplaintCause> complaintCauses) {
        ProfileUtils.showComplainDialog(
                mView.getActivity(),
                complaintCauses,
                new ProfileUtils.OnComplaintSelectedListener() {
                    @Override
                    public void onComplaintSelected(IComplaintCause item) {
                        ignoreAnketa(item);
                    }
                });
    }

    private void sendComplaint(final IComplaintCause complaintCause) {
        final String causeMessage = complaintCause.getMessage();
        LogHelper.d(TAG, "Selected complaint cause = " + causeMessage);
        complaintController.addComplaint(
                this,
                recipientId,
                IComplaint.ComplaintType.ANKETA,
                recipientId,
                complaintCause.getId(),
                new Callbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String successMessage) {
                        LogHelper.d(TAG, "Complaint was sent " + causeMessage);
                        // After one accepted complaint the menu stops offering another.
                        profileCanComplaint = false;
                        mView.updateToolbarMenuActions();
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo error) {
                        LogHelper.d(TAG, "Complaint sending error " + causeMessage);
                    }
                });
    }

    private void ignoreAnketa(final IComplaintCause cause) {
        chatController.addAnketaToIgnore(
                this,
                recipientId,
                new Callbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String successMessage) {
                        // Ignoring clears favorite and sets ignored, keeping anketaIgnored and
                        // deleted as they were.
                        updateProfileState(
                                false,
                                true,
                                anketaIgnored,
                                profileDeleted);

                        notifyContactDeleted();
                        mView.showSnackbar(successMessage);
                        mView.setState(ChatFragmentMediator.STATE_INITIAL);
                        // The complaint is sent only after the ignore succeeded; if the ignore
                        // fails, no complaint is filed.
                        sendComplaint(cause);
                    }

                    @Override
                    public void onError(final ProcessErrorInfo error) {
                        mView.setState(ChatFragmentMediator.STATE_RETRY);
                    }
                });
    }

    /**
     * Ignored while the recipient is unknown or deleted.
     */
    public void onFavoriteStateChangeRequest() {
        if (isRecipientUnavailable()) {
            return;
        }
        toggleFavorite();
    }

    /**
     * Unavailable means no profile loaded yet or a deleted one.
     */
    private boolean isRecipientUnavailable() {
        return getRecipientProfile() == null || getRecipientProfile().isDeleted();
    }

    public void onClearMessagesRequest() {
        LogHelper.d(TAG, "Clear messages request");
        chatController.clearMessages(this, contactId, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String successMessage) {
                LogHelper.d(TAG, "Clear messages successful");
                // The local list is emptied before the reload so the refreshed chat starts empty
                // instead of merging into old messages.
                messageList.clear();
                updateChat(true);
                mView.showSuccessClearedMessages();

                // The contact list gets both a delete for this contact and a general refresh.
                notifyContactDeleted();
                notifyNewContactsUpdate();
            }

            @Override
            public void onError(final ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    public void onContactDeleteRequest() {
        final List<Integer> contactIds = new ArrayList<>();
        contactIds.add(contactId);

        // Second step of deletion: once done, the fragment closes and the contact list drops the
        // row.
        final Callbacks.ApiCallback deleteCallback = new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String successMessage) {
                mView.showSnackbar(successMessage);
                mView.closeFragment();
                notifyContactDeleted();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        };

        // Contacts are deleted in two steps, first moved to the ignore list and then removed from
        // it; a failure in either step shows retry.
        contactsController.moveContactsToIgnoreList(this, contactIds, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String successMessage) {
                contactsController.deleteIgnoredContacts(
                        ChatFragmentMediator.this,
                        contactIds,
                        deleteCallback);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                mView.setState(STATE_RETRY);
            }
        });
    }

    @NotNull
    private Callbacks.ObjectCallback<IComplaintsState> createComplaintStateCallback() {
        return new Callbacks.ObjectCallback<IComplaintsState>() {
            @Override
            public void onObjectReceived(IComplaintsState object) {
                // Complaining is allowed only when no complaint exists yet and the permissions
                // allow it; on error the flag keeps its value, false by default.
                profileCanComplaint = (object.getExistingComplaint() == null
                        && object.getPermissions().isAllowedToComplain());
                mView.updateToolbarMenuActions();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
            }
        };
    }

    /**
     * Maps the chat theme to its theme type and then to the matching main theme, so the opened
     * screen looks like the chat.
     */
    @StyleRes
    private int getPhotoViewTheme() {
        return ThemeUtility.getMainThemeByThemeType(
                ThemeUtility.getThemeTypeByChatTheme(mView.getThemeResourceId()));
    }

    /**
     * Support profiles have no profile screen, so the call does nothing for them.
     */
    public void openRecipientActivity() {
        if (!isSupportProfile()) {
            MambaNavigationUtils.openProfile(mView, getPhotoViewTheme(), recipientId, 3);
        }
    }

    /**
     * Opens the contacts list in the contacts theme that matches the current chat theme.
     */
    public void openMessageActivity() {
        final int currentTheme = ThemeUtility.getContactsThemeByThemeType(
                ThemeUtility.getThemeTypeByChatTheme(mView.getThemeResourceId()));
        MambaNavigationUtils.openContacts(mView, currentTheme);
    }

    private void notifyContactDeleted() {
        LogHelper.d(TAG, "notifyContactDelete");
        Bundle args = new Bundle();
        args.putInt("ContactsFragmentMediator.ContactId", contactId);
        // Contact-list events go to MESSENGER, and the contact id lets the list find its row.
        notifyDataUpdate(EventConfig.MESSENGER, EventConfig.DELETE, args);
    }

    /**
     * Sent with no arguments, so the contact list treats it as a change of the whole list.
     */
    private void notifyContactMoved() {
        LogHelper.d(TAG, "notifyContactMoved");
        notifyDataUpdate(EventConfig.MESSENGER, EventConfig.SOURCE_CHANGE, new Bundle());
    }

    /**
     * Same UPDATE action as notifyUnreadCleared but without a contact id.
     */
    private void notifyNewContactsUpdate() {
        LogHelper.d(TAG, "notifyNewContactsUpdate");
        notifyDataUpdate(EventConfig.MESSENGER, EventConfig.UPDATE, new Bundle());
    }

    /**
     * This shares UPDATE with notifyNewContactsUpdate; the two are told apart by the contact id
     * argument.
     */
    private void notifyUnreadCleared() {
        LogHelper.d(TAG, "notifyClearUnreadCounter");
        final Bundle args = new Bundle();
        args.putInt("ContactsFragmentMediator.ContactId", contactId);
        notifyDataUpdate(EventConfig.MESSENGER, EventConfig.UPDATE, args);
    }

    /**
     * Carries the message itself, the contact id and how many messages are new, so the contact row
     * can be updated in place.
     */
    private void notifyLastMessageChanged(final IMessage lastMessage, final int newMessagesCount) {
        LogHelper.d(TAG, "notifyLastMessageChanged");
        Bundle args = new Bundle();
        args.putParcelable("ContactsFragmentMediator.LastMessage", lastMessage);
        args.putInt("ContactsFragmentMediator.ContactId", contactId);
        args.putInt("ContactsFragmentMediator.NewMessagesCount", newMessagesCount);
        notifyDataUpdate(EventConfig.MESSENGER, EventConfig.ADD, args);
    }

    /**
     * Routes each button on the blocked-chat view to its screen or flow; a value without a case
     * does nothing.
     */
    public void onChatBlockAction(@NotNull ChatBlockView.ActionType actionType) {
        LogHelper.d(TAG, "Current chat blocked action = " + actionType);
        switch (actionType) {
            case ACTION_MAKE_GIFT:
                openRecipientGifts();
                break;
            case ACTION_ACTIVATE_VIP:
                openVipActivation();
                break;
            case ACTION_VERIFY_USER:
                openPhoneConfirmation();
                break;
            case ACTION_ADD_PHOTO:
                onPhotoUploadRequest();
                break;
            case ACTION_ENCOUNTERS:
                openEncounters();
                break;
        }
    }

    /**
     * Does nothing once the view is gone.
     */
    private void openEncounters() {
        if (mView != null) {
            MambaNavigationUtils.openEncountersIfNotCurrent(mView.getActivity());
        }
    }

    /**
     * Does nothing without a recipient profile or a view.
     */
    private void openRecipientGifts() {
        final IProfile recipient = getRecipientProfile();
        if (recipient == null) {
            LogHelper.e(TAG, "Can not find recipient profile!");
            return;
        }

        if (mView != null) {
            MambaNavigationUtils.openGifts(mView, recipient);
        }
    }

    /**
     * Uses its own referrer code, separate from the one the sticker path passes.
     */
    private void openVipActivation() {
        openVipShowcase(8);
    }

    private void openPhoneConfirmation() {
        MambaNavigationUtils.openPhoneConfirm(mView, true, true);
    }

    /**
     * Second link of the init chain: a profile either starts the first message page or reports an
     * init error code.
     */
    private Callbacks.ObjectCallback<IProfile> profileCallback = new Callbacks.ObjectCallback<IProfile>() {
        @Override
        public void onObjectReceived(final IProfile profile) {
            LogHelper.d(TAG, String.format("Profile received: %s", profile == null ? "null" : profile.getUserId()));

            // A null profile reports code 0, which representInitError answers with a full chat
            // reload.
            if (profile == null) {
                dataPresentAdapter.onDataInitError(0);
            } else {
                recipientProfile = profile;
                updateProfileState(
                        profile.isInFavorite(),
                        profile.isInIgnored(),
                        profile.isAnketaIgnored(),
                        profile.isDeleted());
                // Messages are loaded only for an empty list; if messages are already held, code 2
                // makes representInitError refresh them instead.
                if (messageList.isEmpty()) {
                    loadMessages(STATE_INITIAL);
                } else {
                    dataPresentAdapter.onDataInitError(2);
                }
            }
        }

        @Override
        public void onError(final ProcessErrorInfo error) {
            LogHelper.e(TAG, "Profile failed to load (maybe anketa deleted)");
            dataPresentAdapter.onDataInitError(0);
        }
    };
    /**
     * Shared by loading, paging, socket events and the adapter; final so the instance given out by
     * getMessages stays valid.
     */
    private final List<IMessage> messageList = new ArrayList<>();

    /**
     * Stays false until the first page has been handled, so handleMessages never treats the
     * initial history as a new conversation.
     */
    private boolean historyLoaded = false;
    /**
     * Gate for onMoreLoading, set to false while a page is in flight.
     */
    private boolean moreLoadingAllowed = true;

    private final BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Pushes arriving before the profile loads are dropped, since they cannot be matched
            // to this chat.
            if (recipientProfile == null) {
                LogHelper.w(TAG, "Chat has received GCM push notification before being ready to process it. Skip");
                return;
            }

            // A missing or non-numeric extra leaves its value at 0; with lastPushMessageId still
            // at its initial 0, such a push counts as a repeat.
            int messageId = 0;
            int id = 0;
            try {
                messageId = Integer.valueOf(intent.getStringExtra("messageId"));
                id = Integer.valueOf(intent.getStringExtra("userId"));
            } catch (NumberFormatException e) {
                LogHelper.e(TAG, e);
            }
            // Only the last id is kept, so a repeat is caught only when it directly follows the
            // original.
            if (messageId != lastPushMessageId) {
                lastPushMessageId = messageId;
                // A push for this chat's recipient shows no notification here; pushes for other
                // users are still shown.
                if (id != recipientProfile.getId()) {
                    LogHelper.d(TAG, "Message is for user from another chat.");
                    notificationController.showPushNotification(
                            context,
                            intent.getExtras(),
                            SubscriptionType.SUBSCRIPTION_MESSAGES.getValue());
                }
            } else {
                LogHelper.v(TAG, "Skip duplicate GCM push notifications if any");
            }
        }
    };

}

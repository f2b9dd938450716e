/*
 * Drives one page of the contacts list: it loads contacts through a ContactsFacade, fills the
 * sections of a ContactsAdapter, adds promo items, and keeps the list current from app events and
 * a comet socket. The facade reports back through facadeListener. Its state changes pass through
 * setState into updateViewState, which picks the fragment's progress, error, content, refreshing
 * or empty view. The parent folders delegate, reached through withFoldersDelegate, owns action
 * mode, snackbars and the toolbar, so each call to it is skipped when it is absent. Start and stop
 * dereference dataPresentAdapter, so initData has to run first, and the socket is bound only after
 * system settings arrive.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageEvent;
import ru.lorrevio.client.model.api.IMessagesReadEvent;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.ad.ContactsListAdRenderer;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.contacts.ContactsAdapter;
import ru.lorrevio.client.v2.view.adapters.contacts.IContactClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.IContactLinkClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.IHeaderClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.advertising.AdFragment;
import ru.lorrevio.client.v2.view.contacts.ContactsEmptyPage;
import ru.lorrevio.client.v2.view.contacts.ContactsFragment;
import ru.lorrevio.client.v2.view.contacts.ContactsUtility;
import ru.lorrevio.client.v2.view.contacts.FoldersListDelegate;
import ru.lorrevio.client.v2.view.contacts.IActionModeState;
import ru.lorrevio.client.v2.view.contacts.viewmodel.ContactsFacade;
import ru.lorrevio.client.v2.view.contacts.viewmodel.ContactsPromoViewModel;
import ru.lorrevio.client.v2.view.contacts.viewmodel.ContactsViewModel;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.promo.PromoFactory;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class ContactsPageFragmentMediator extends FragmentMediator<ContactsPageFragment> implements EventListener,
    ContactsPageDelegate, ViewMediator.Representer {

    private static final String LOG_TAG = "ContactsPageFragmentMediator";

    /**
     * These injected fields are filled by the constructor's inject call, and the constructor reads
     * accountGateway, promoFactory and contactsController right after it, so injection must stay
     * first.
     */
    @Inject
    IAccountGateway accountGateway;
    @Inject
    ContactsController contactsController;
    @Inject
    PromoController promoController;
    @Inject
    SystemSettingsController systemSettingsController;
    @Inject
    CometSocketsController cometSocketsController;

    /**
     * Created in onMediatorCreate, so the add-photo promo click works only after that point.
     */
    private PhotoLoader photoLoader;
    private ContactsPageInfo pageInfo;
    private ContactsAdapter contactsAdapter;
    /**
     * Starts as INIT so the first showInitState shows plain progress; any later INIT request is
     * turned into REFRESH by setState.
     */
    private State state = State.INIT;

    private final ContactsFacade contactsFacade;
    private final ContactsPromoViewModel promoViewModel;
    /**
     * Set only by initData; onMediatorStart, onMediatorStop and the facade callbacks dereference
     * it without a null check.
     */
    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    /**
     * Created in onMediatorCreate from the fragment's activity; used once, when the
     * outgoing-messages threshold is first crossed.
     */
    private AppEventsLogger appEventsLogger;

    @Inject
    PromoFactory promoFactory;

    /**
     * When an upload starts, forwards that to the folders delegate on top of the default handling;
     * nothing is forwarded if the delegate is absent.
     */
    private final Callback photoCallback = new DefaultCallback(LOG_TAG) {
        @Override
        public void onStarted() {
            super.onStarted();
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.onPhotoStartUpload();
                }
            });
        }
    };

    private final IHeaderClicks headerClicks = new IHeaderClicks() {
        @Override
        public void onHeaderClick() {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.openFavoritePage();
                }
            });
        }
    };

    private final IContactLinkClicks favoriteLinkClicks = new IContactLinkClicks() {
        @Override
        public void onClickContact(ContactWrapper contactWrapper) {
            openChat(contactWrapper);
        }
    };

    private final IContactLinkClicks newContactLinkClicks = new IContactLinkClicks() {
        @Override
        public void onClickContact(ContactWrapper contactWrapper) {
            openChat(contactWrapper);
        }
    };

    /**
     * Routes a tapped ad: a native ad opens an AdFragment dialog for the CONTACTS placement with
     * the ad's tag, while a promo opens the screen for its promo type. Other ad types, and promo
     * types not listed, do nothing.
     */
    private final IPromoClickListener promoClickListener = new IPromoClickListener() {

        @Override
        public void onPromoClick(IAd ad) {
            if (ad.getType() == AdType.NATIVE) {
                AdFragment.newInstance(PlacementType.CONTACTS, ((NativeAd) ad).getTag())
                        .show(mView.getFragmentManager(), "Ad");
            } else if (ad.getType() == AdType.PROMO) {
                IPromoAd promoAd = (IPromoAd) ad;
                switch (promoAd.getPromoType()) {
                    case PROMO_TYPE_FEATURE_PHOTO:
                        MambaNavigationUtils.openFeaturePhotoShowcase(getContactsFragment(),
                                ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(ThemeUtility.THEME_VIOLET));
                        break;
                    case PROMO_TYPE_ADD_PHOTO:
                        photoLoader.startUploadMainPhotoFlow();
                        AnalyticManager.sendPhotoloadMethodList("Messages");
                        break;
                    case PROMO_TYPE_BUY_VIP_STATUS:
                        MambaNavigationUtils.openVipShowcase(getContactsFragment(), 9, true);
                        AnalyticManager.sendOpenShowcaseEvent("vip", "Messages");
                        break;
                    case PROMO_TYPE_GET_UP:
                        MambaNavigationUtils.openGetUpShowcase(getContactsFragment(),
                                ThemeUtility.getGetUpThemeByThemeType(ThemeUtility.THEME_VIOLET), true);
                        break;
                    case PROMO_TYPE_INVITATION:
                        // Promo options may not be loaded yet; the invitation screen opens only
                        // when they are non-null, so an early tap is silently ignored.
                        PromoController.PromoOptions promoOptions = promoViewModel.getPromoOptions();
                        if (promoOptions != null) {
                            MambaNavigationUtils.openInvitation(mView.getActivity(),
                                    promoOptions.getInvitationMessage(), ThemeUtility.THEME_VIOLET, 10023);
                        }
                        break;
                    case PROMO_TYPE_RIDE_ON_PHOTOLINE:
                        MambaNavigationUtils.openPhotolineShowcase(getContactsFragment(),
                                ThemeUtility.getRideOnPhotolineThemeByThemeType(ThemeUtility.THEME_VIOLET));
                        break;
                    default:
                        // Nothing to do
                }
            }
        }
    };

    private final IContactClicks contactClicks = new IContactClicks() {
        @Override
        public void onClickContact(ContactWrapper contactWrapper) {
            openChat(contactWrapper);
        }

        // Toggles selection, then lets updateActionMode turn action mode on for the first selected
        // contact or off when the last one is cleared.
        @Override
        public void onSelectContact(ContactWrapper contactWrapper) {
            contactWrapper.setSelected(!contactWrapper.isSelected());
            updateActionMode();
        }
    };

    /**
     * View states chosen by setState and rendered by updateViewState; REFRESH is never requested
     * directly and only arises from an INIT request after the first load.
     */
    enum State {
        INIT,
        REFRESH,
        IDLE,
        ERROR,
        EMPTY
    }

    /**
     * Receives the facade's results. While dataPresentAdapter is still waiting for its first data,
     * section updates are not pushed into the adapter, because the list is not yet being shown.
     */
    private final ContactsFacade.ContactsFacadeListener facadeListener = new ContactsFacade.ContactsFacadeListener() {
        @Override
        public void showInitState() {
            setState(State.INIT);
        }

        @Override
        public void showIdleState() {
            setState(State.IDLE);
        }

        // An empty page has no contacts left to select, so action mode is re-synced, which
        // disables it if it was on.
        @Override
        public void showEmptyState() {
            setState(State.EMPTY);
            updateActionMode();
        }

        @Override
        public void showErrorState() {
            setState(State.ERROR);
        }

        @Override
        public void onMainSectionUpdated(List<ContactWrapper> contacts, boolean endOfDataReached,
                                         boolean haveOutgoingMessages) {
            // The first main-section result only completes the pending data init; the adapter is
            // updated with the list on later results.
            if (dataPresentAdapter.isWaitingForDataInit()) {
                dataPresentAdapter.onDataInitComplete();
            } else {
                contactsAdapter.updateContactsList(contacts, endOfDataReached);
                updateActionMode();
            }
            // Logs a one-off analytics event. Example: outgoing messages exist, the flag is unset
            // and 4 contacts arrive, so 4 > 3 sets the flag and logs; a later update with the flag
            // set logs nothing. Exactly 3 contacts does not trigger it.
            if (haveOutgoingMessages && !accountGateway.hasThreeContactsWithOutgoingMessages() &&
                    contacts.size() > 3) {
                accountGateway.setHasThreeContactsWithOutgoingMessages();
                LogHelper.i(LOG_TAG, "Number of contacts with outgoing messages exceeded three");
                appEventsLogger.logEvent("fb_has_three_contacts_with_outgoing_messages");
            }
        }

        @Override
        public void onNewSectionUpdated(List<ContactWrapper> contacts, boolean endOfDataReached, boolean updateAll) {
            if (!dataPresentAdapter.isWaitingForDataInit()) {
                contactsAdapter.updateNewContactsList(contacts, endOfDataReached, updateAll);
                updateActionMode();
            }
        }

        @Override
        public void onFavoriteSectionUpdated(List<ContactWrapper> contacts, boolean endOfDataReached, boolean updateAll) {
            // Runs even while waiting for init, so the promo view model always knows whether the
            // favorites section has any contacts.
            promoViewModel.setFavoritesSectionShowing(contacts.size() > 0);
            if (!dataPresentAdapter.isWaitingForDataInit()) {
                contactsAdapter.updateFavoritesList(contacts, endOfDataReached, updateAll);
            }
        }

        // After a bulk action succeeds, the delegate shows the action's message and is told
        // contacts moved; on failure only the failure message is shown.
        @Override
        public void onActionSuccess(final ContactsViewModel.Action action) {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.showSnackbar(mView.getActionMessage(action));
                    delegate.onContactsMoved();
                }
            });
        }

        @Override
        public void onActionError(final ContactsViewModel.Action action) {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.showSnackbar(mView.getFailedActionMessage(action));
                }
            });
        }
    };

    private final ContactsPromoViewModel.ContactsPromoListener promoListener =
        new ContactsPromoViewModel.ContactsPromoListener() {
            // Once promo options load, the main and favorites providers get their injection
            // strategies, and every section is redrawn so promos appear. The new-contacts provider
            // gets no strategy here.
            @Override
            public void onPromoInited() {
                mainPromoItems.setPromoInjectionStrategy(promoViewModel.getMainContactsPromoStrategy());
                favoritesPromoItems.setPromoInjectionStrategy(promoViewModel.getFavoritesPromoStrategy());
                contactsAdapter.notifyAllSectionsDataSetChanged();
            }
        };

    /**
     * Action mode lives in the folders delegate; with no delegate, or no state from it, action
     * mode counts as disabled and enable or disable requests do nothing.
     */
    private final IActionModeState actionModeState = new IActionModeState() {
        @Override
        public boolean isActionModeEnabled() {
            FoldersListDelegate foldersListDelegate = getFoldersDelegate();
            if (foldersListDelegate != null) {
                IActionModeState state = foldersListDelegate.getActionModeState();
                if (state != null) {
                    return state.isActionModeEnabled();
                }
            }
            return false;
        }

        @Override
        public void disableActionMode() {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.disableActionMode();
                }
            });
        }

        @Override
        public void enableActionMode(int viewsSwitcherActionMode) {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    // Always asks for the page's own mode from getFolderActionMode, which depends
                    // on the folder trait.
                    delegate.enableActionMode(getFolderActionMode());
                }
            });
        }
    };

    /**
     * Three promo providers, one per adapter section; main and new contacts use the same factory
     * type, and favorites use its own.
     */
    private final PromoItemsProvider<ContactWrapper> mainPromoItems;
    private final PromoItemsProvider<ContactWrapper> favoritesPromoItems;
    private final PromoItemsProvider<ContactWrapper> newContactsPromoItems;

    ContactsPageFragmentMediator() {
        Injector.getAppComponent().inject(this);
        contactsFacade = new ContactsFacade(contactsController);
        promoViewModel = new ContactsPromoViewModel(accountGateway, promoFactory);
        mainPromoItems = new PromoItemsProvider<>(promoViewModel.getPromoItemsFactory());
        favoritesPromoItems = new PromoItemsProvider<>(promoViewModel.getFavoritesPromoFactory());
        newContactsPromoItems = new PromoItemsProvider<>(promoViewModel.getPromoItemsFactory());
    }

    /**
     * pageInfo is read from the fragment arguments first, because the adapter, the facade and the
     * promo model all depend on its folder trait. The adapter's last argument is true only for
     * folder trait 0.
     */
    @Override
    protected void onMediatorCreate() {
        pageInfo = (ContactsPageInfo) mView.getArguments().getParcelable("arg_page_info");
        contactsAdapter = new ContactsAdapter(mView.getActivity(),
                mainPromoItems, favoritesPromoItems, newContactsPromoItems,
                new ContactsListAdRenderer(),
                new ContactsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        contactsFacade.loadMoreNewContacts(ContactsPageFragmentMediator.this);
                    }
                },
                new ContactsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        contactsFacade.loadMoreFavorites(ContactsPageFragmentMediator.this);
                    }
                },
                contactClicks, newContactLinkClicks, favoriteLinkClicks, headerClicks, promoClickListener,
                getActionModeState(), (pageInfo.getFolderTrait() == 0));

        // Subscribing before initPromoOptions makes sure promoListener is already attached when
        // the options finish loading.
        promoViewModel.subscribe(promoController, promoListener);
        contactsFacade.setPageInfo(pageInfo);
        promoViewModel.setCurrentFolderTrait(pageInfo.getFolderTrait());
        promoViewModel.initPromoOptions(this);
        photoLoader = new PhotoLoader(this, photoCallback);
        // The settings callback binds the comet socket, so no realtime updates arrive until system
        // settings have been fetched.
        systemSettingsController.fetchSystemSettings(this, false, createSettingsCallback());
        appEventsLogger = AppEventsLogger.newLogger(mView.getActivity());
    }

    /**
     * The facade is subscribed before updateViewState so state it reports is not missed.
     * Reconnection starts here only once init data exists; the first time it is started by
     * representInitData.
     */
    @Override
    protected void onMediatorStart() {
        contactsFacade.subscribe(facadeListener);
        updateViewState();

        if (!dataPresentAdapter.isWaitingForDataInit()) {
            startCometReconnection();
        }
    }

    /**
     * Closing the socket mirrors onMediatorStart: it is skipped while init is still pending, when
     * no reconnection was started from here.
     */
    @Override
    protected void onMediatorStop() {
        contactsFacade.unsubscribe();

        if (!dataPresentAdapter.isWaitingForDataInit()) {
            cometSocketsController.closeConnection(this);
        }
    }

    /**
     * Each controller is unbound and cleared; the null checks make a second call harmless.
     */
    @Override
    protected void onMediatorDestroy() {
        promoViewModel.unsubscribe(this);
        if (contactsController != null) {
            contactsController.unbind(this);
            contactsController = null;
        }
        if (promoController != null) {
            promoController.unbind(this);
            promoController = null;
        }
        if (cometSocketsController != null) {
            cometSocketsController.unbind(this);
            cometSocketsController = null;
        }
        if (systemSettingsController != null) {
            systemSettingsController.unbind(this);
            systemSettingsController = null;
        }
    }

    /**
     * Only messenger events reach onDataUpdate.
     */
    @Override
    public List<Integer> defineSourceCategories() {
        return Collections.singletonList(EventConfig.MESSENGER);
    }

    @Override
    public void onDataUpdate(int category, int eventId, @Nullable Bundle data) {
        // Every event without a bundle is dropped, including SOURCE_CHANGE, which reads nothing
        // from the bundle.
        if (data == null) {
            return;
        }

        int contactId;
        // A missing int key reads as 0 from a Bundle, so every contactId check below treats an
        // absent id like a non-positive one.
        switch (eventId) {
            case EventConfig.SOURCE_CHANGE:
                contactsFacade.init(this);
                break;
            case EventConfig.DELETE:
                contactId = data.getInt("ContactsFragmentMediator.ContactId");
                if (contactId > 0) {
                    contactsFacade.removeContactFromCache(contactId);
                }
                break;
            case EventConfig.UPDATE:
                contactId = data.getInt("ContactsFragmentMediator.ContactId");
                // A positive id resets that contact's unread counter; with no id the whole
                // new-contacts section is refreshed.
                if (contactId > 0) {
                    contactsFacade.resetUnreadCounter(contactId);
                } else {
                    contactsFacade.refreshNewContacts(this);
                }
                break;
            case EventConfig.ADD:
                IMessage message = (IMessage) data.getParcelable("ContactsFragmentMediator.LastMessage");
                contactId = data.getInt("ContactsFragmentMediator.ContactId");
                int unreadMessagesCount = data.getInt("ContactsFragmentMediator.NewMessagesCount");

                if (message != null && contactId > 0) {
                    LogHelper.d(LOG_TAG, String.format("onDataUpdate. ADD. message: %s, contactId: %s, " +
                            "message contactId: %s, newMessagesCount: %s",
                            message.getMessage(), contactId, message.getContactId(), unreadMessagesCount));

                    // When the event's contact matches the message's contact, the count from the
                    // bundle replaces the stored one, e.g. contactId 42, message contact 42 and
                    // count 3 sets 3. Otherwise the message's own contact is incremented by one.
                    // Either way, the last message is updated and the list re-sorted.
                    if (contactId == message.getContactId()) {
                        contactsFacade.updateMessagesCount(contactId, unreadMessagesCount);
                    } else {
                        contactsFacade.incrementUnreadCount(message.getContactId(), message.getTimeCreated());
                    }
                    contactsFacade.updateLastMessage(message);
                    contactsFacade.sortContacts();
                }

                break;

            default:
                // Irrelevant message
                break;
        }
    }

    @Override
    public void onNavigationUpdate(int category, int eventId) {
        // This is data managing mediator, it is irrelevant
    }

    /**
     * Stores the adapter that gates the first load and starts the facade; this must happen before
     * onMediatorStart.
     */
    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        this.dataPresentAdapter = dataPresentAdapter;
        contactsFacade.init(this);
    }

    /**
     * Called once init data is ready: asks the facade to report its current state and starts the
     * comet subscription.
     */
    @Override
    public void representInitData() {
        contactsFacade.requestState();
        startCometReconnection();
    }

    @Override
    public void representInitError(int error) {
        setState(State.ERROR);
    }

    /**
     * Search actions also finish the fragment with a result, while the get-up showcase opens over
     * the current screen.
     */
    void handleEmptyViewAction(ContactsEmptyPage.EmptyType emptyType) {
        LogHelper.i(LOG_TAG, "onEmptyViewActionClick type: " + emptyType.name());
        switch (emptyType) {
            case ALL:
            case ONLINE:
                MambaNavigationUtils.openSearch(getContactsFragment());
                mView.finishWithResult();
                break;
            case GET_UP:
                int theme = ThemeUtility.getSearchThemeByThemeType(ThemeUtility.THEME_VIOLET);
                MambaNavigationUtils.openGetUpShowcase(getContactsFragment(), theme, true);
                break;
            default:
                // Nothing to do
        }
    }

    ContactsAdapter getContactsAdapter() {
        return contactsAdapter;
    }

    /**
     * Like needRefresh, this drops the loaded data so the data present adapter runs init again.
     */
    void invalidate() {
        dataPresentAdapter.invalidateInitData();
    }

    void loadMoreContacts() {
        contactsFacade.loadMoreContacts(this);
    }

    /**
     * Clears selection only when something is selected, which avoids a needless unselect pass.
     */
    @Override
    public void onDestroyActionMode() {
        if (contactsFacade.haveSelectedContacts()) {
            contactsFacade.unselectAllContacts();
        }
    }

    @Override
    public void onSelectAllClick() {
        contactsFacade.selectAllContacts();
        withFoldersDelegate(new FoldersDelegateAccessCallback() {
            @Override
            public void access(FoldersListDelegate delegate) {
                delegate.showSnackbar(mView.getString(R.string.contacts_material_action_select_all_all));
            }
        });
    }

    @Override
    public void onMoveToFolderClick(int folderId, @Nullable String folderName) {
        contactsFacade.moveAllSelectedToFolder(this, folderId, folderName);
    }

    @Override
    public void needRefresh() {
        dataPresentAdapter.invalidateInitData();
    }

    @Override
    public void onMoveToIgnoreClick() {
        contactsFacade.ignoreAllSelected(this);
    }

    @Override
    public void onUnignoreClick() {
        contactsFacade.unignoreAllSelected(this);
    }

    @Override
    public void onMoveToFavoriteClick() {
        contactsFacade.moveToFavorite(this);
    }

    @Override
    public void onUnfavoriteClick() {
        contactsFacade.unfavorite(this);
    }

    /**
     * Only shows the confirmation dialog with the selected count; deletion itself runs only
     * through deleteSelected.
     */
    @Override
    public void onDeleteClick() {
        mView.showDeleteDialog(contactsFacade.getSelectedCount());
    }

    /**
     * Action mode is turned off before selections are cleared, so nothing re-enables it in
     * between.
     */
    @Override
    public void onActionModeBackClick() {
        getActionModeState().disableActionMode();
        contactsFacade.unselectAllContacts();
    }

    void deleteSelected() {
        contactsFacade.deleteAllSelected(this);
    }

    /**
     * Subscribes to two messenger channels, for new messages and read receipts, whose names end in
     * the current account id.
     */
    private void startCometReconnection() {
        int accountId = accountGateway.getUserId();
        List<Channel> channels = new ArrayList<>();
        channels.add(new Channel("mamba.messenger.message." + accountId));
        channels.add(new Channel("mamba.messenger.message_readed." + accountId));
        cometSocketsController.startReconnection(this, channels);
    }

    /**
     * Keeps action mode in step with selection: enabled with nothing selected turns it off,
     * disabled with a selection turns it on, and any other combination leaves it unchanged.
     */
    private void updateActionMode() {
        boolean haveSelectedContacts = contactsFacade.haveSelectedContacts();
        boolean isActionModeEnabled = getActionModeState().isActionModeEnabled();
        if (isActionModeEnabled && !haveSelectedContacts) {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.disableActionMode();
                }
            });
        } else if (!isActionModeEnabled && haveSelectedContacts) {
            withFoldersDelegate(new FoldersDelegateAccessCallback() {
                @Override
                public void access(FoldersListDelegate delegate) {
                    delegate.enableActionMode(getFolderActionMode());
                }
            });
        }
    }

    /**
     * Runs the callback only when the folders delegate exists; otherwise the request is dropped
     * without error.
     */
    private void withFoldersDelegate(FoldersDelegateAccessCallback callback) {
        FoldersListDelegate foldersListDelegate = getFoldersDelegate();
        if (foldersListDelegate != null) {
            callback.access(foldersListDelegate);
        }
    }

    @Nullable
    private FoldersListDelegate getFoldersDelegate() {
        return getContactsFragment().getFoldersListDelegate();
    }

    /**
     * From API 17 the parent fragment is used directly; older versions look the contacts fragment
     * up by its tag.
     */
    private ContactsFragment getContactsFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (ContactsFragment) mView.getParentFragment();
        } else {
            return (ContactsFragment) mView.getFragmentManager().findFragmentByTag(ContactsFragment.FRAGMENT_TAG);
        }
    }

    private IActionModeState getActionModeState() {
        return actionModeState;
    }

    /**
     * Opens the chat with the contact's profile user id.
     */
    private void openChat(ContactWrapper contactWrapper) {
        MambaNavigationUtils.openChat(getContactsFragment(), contactWrapper.getContact().getProfile().getUserId(), ThemeUtility.THEME_VIOLET);
    }

    interface FoldersDelegateAccessCallback {
        void access(FoldersListDelegate delegate);
    }

    /**
     * Maps folder trait 1 to mode 1 and trait 2 to mode 2; every other trait, including 0, gives
     * mode 0.
     */
    private int getFolderActionMode() {
        switch (pageInfo.getFolderTrait()) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Turns a repeated INIT into REFRESH. Example: state IDLE, facade calls showInitState, so
     * state becomes REFRESH and the content stays visible with a refresh indicator instead of a
     * full progress view.
     */
    private void setState(State newState) {
        if (newState == State.INIT && state != State.INIT) {
            state = State.REFRESH;
        } else {
            state = newState;
        }
        updateViewState();
    }

    private void updateViewState() {
        // A stopped view is not touched; onMediatorStart calls this again, so the latest state is
        // shown on return.
        if (mViewStopped) {
            return;
        }

        switch (state) {
            case INIT:
                mView.showProgress();
                break;
            case ERROR:
                mView.showError();
                break;
            case IDLE:
                mView.showContent();
                break;
            case REFRESH:
                mView.showContentRefreshing();
                break;
            case EMPTY:
                // The empty page's label depends on folder trait and filter, and its text also
                // uses the user's gender and place in search; the toolbar is shown because a
                // hidden one would stay hidden over an empty list.
                ContactsEmptyPage.EmptyType type = ContactsUtility.getEmptyPageLabel(
                        pageInfo.getFolderTrait(), pageInfo.getFilter(), false);

                int placeInSearch = promoViewModel.getPlaceInSearch();
                Gender gender = accountGateway.getGender();
                mView.showEmptyContent(type, gender, placeInSearch);
                mView.showEmpty();
                withFoldersDelegate(new FoldersDelegateAccessCallback() {
                    @Override
                    public void access(FoldersListDelegate delegate) {
                        delegate.showToolbar();
                    }
                });
                break;
        }
    }

    /**
     * Builds the socket only on success; if settings fail, the page stays without realtime
     * updates.
     */
    private Callbacks.FetchSystemSettingsCallback createSettingsCallback() {
        return new Callbacks.FetchSystemSettingsCallback() {
            @Override
            public void onSettingsAvailable(ISessionSettingsGateway session) {
                cometSocketsController.bind(ContactsPageFragmentMediator.this, session.getCometWsUrl(),
                        createCometCallback());
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // Nothing to do
            }
        };
    }

    private Callbacks.CometSocketsCallback createCometCallback() {
        return new Callbacks.MessagesCometCallback() {
            @Override
            public void onMessageReceived(IMessageEvent event) {
                final IMessage message = event.getMessage();
                if (message == null) {
                    return;
                }

                LogHelper.d(LOG_TAG, String.format("New message with id %s from %s in folder %s received: %s",
                        event.getMessageId(), message.getFromUserId(), message.getFolderId(), message.getMessage()));
                updateContactsForMessage(message);
            }

            // A non-positive reader id is ignored; otherwise that contact's last message is marked
            // read.
            @Override
            public void onMessagesRead(IMessagesReadEvent event) {
                int contactId = event.getReadBy();
                LogHelper.d(LOG_TAG, "Messages read by " + contactId);
                if (contactId > 0) {
                    contactsFacade.setLastMessageRead(contactId);
                }
            }

            @Override
            public void onIgnored(IEventIgnore event) {
                LogHelper.d(LOG_TAG, "User ignored by " + event.getIgnoredBy());
            }

            // A socket failure moves the whole page into the error view.
            @Override
            public void onError() {
                LogHelper.e(LOG_TAG, "Connection error");
                setState(State.ERROR);
            }
        };
    }

    /**
     * Guards run in order, and any failure logs and drops the message. Pages with folder trait 0
     * accept messages from any folder, while others accept only their own folder, e.g. page folder
     * 5 drops a message for folder 7.
     */
    private void updateContactsForMessage(@NonNull final IMessage message) {
        if (mView == null) {
            LogHelper.w(LOG_TAG, "Folder changed: Slave page's already been GC'ed");
            return;
        }

        if (contactsFacade == null) {
            LogHelper.w(LOG_TAG, "Can not update contacts: contacts facade is null");
            return;
        }

        if (pageInfo == null) {
            LogHelper.w(LOG_TAG, "Can not update contacts: page info is null");
            return;
        }

        int folderId = message.getFolderId();
        if (folderId == -1) {
            LogHelper.w(LOG_TAG, "Can not update contacts: bad folder id");
            return;
        }

        int folderTrait = pageInfo.getFolderTrait();
        if (folderTrait != 0 && folderId != pageInfo.getFolderId()) {
            LogHelper.w(LOG_TAG, "Contact from another folder is changed");
            return;
        }

        // A known contact is updated in place, with a snackbar offered if the user is scrolled
        // away from the top; an unknown contact needs a full reload via invalidateOrRefresh.
        if (contactsFacade.hasContact(message.getContactId())) {
            if (!mView.isNearTop()) {
                showPushNotificationSnackbar(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scrollToTopAndShowToolbar();
                    }
                });
            }
            contactsFacade.incrementUnreadCount(message.getContactId(), message.getTimeCreated());
            contactsFacade.updateLastMessage(message);
            contactsFacade.sortContacts();
        } else {
            invalidateOrRefresh();
        }
    }

    /**
     * Near the top the data reloads at once; otherwise, or without an adapter, a snackbar offers
     * the reload, and its click checks the adapter again before reloading and scrolling up.
     */
    private void invalidateOrRefresh() {
        if (mView.isNearTop() && dataPresentAdapter != null) {
            dataPresentAdapter.invalidateInitData();
        } else {
            showPushNotificationSnackbar(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataPresentAdapter != null) {
                        dataPresentAdapter.invalidateInitData();
                        scrollToTopAndShowToolbar();
                    }
                }
            });
        }
    }

    /**
     * Shown through the folders delegate, so no snackbar appears when the delegate is absent.
     */
    private void showPushNotificationSnackbar(final View.OnClickListener listener) {
        withFoldersDelegate(new FoldersDelegateAccessCallback() {
            @Override
            public void access(FoldersListDelegate delegate) {
                delegate.showActionSnackbar(mView.getString(R.string.contacts_material_message_push_notification_text),
                        mView.getString(R.string.contacts_material_message_push_notification_button),
                        listener, 0);
            }
        });
    }

    private void scrollToTopAndShowToolbar() {
        mView.scrollToTop();
        withFoldersDelegate(new FoldersDelegateAccessCallback() {
            @Override
            public void access(FoldersListDelegate delegate) {
                delegate.showToolbar();
            }
        });
    }

    /**
     * Gives the class name and hash code only, independent of page state.
     */
    @Override
    public String toString() {
        return String.format("ContactsPageFragmentMediator@%s", hashCode());
    }
}

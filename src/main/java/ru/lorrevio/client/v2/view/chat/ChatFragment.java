/*
 * Shows one conversation: a reversed message list with pull-to-refresh, a message panel, and a
 * toolbar with the recipient's name, age, online mark and action menu. It also holds views for
 * loading, error, chat start and blocked chat. Settings come from the arguments bundle on first
 * creation and from saved state afterwards, and the resolved theme is exposed through
 * getThemeResourceId. User actions go to ChatFragmentMediator (mMediator), which also supplies the
 * profile, messages and flags. Public methods such as setState, updateChatBlockedView,
 * notifyDataSetChanged and scrollToPosition let the screen be updated from outside. All bound
 * views, the panel and the adapter exist only after onCreateView.
 */
package ru.lorrevio.client.v2.view.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.StyleRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ChatBlockType;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IRecipient;
import ru.lorrevio.client.ui.DialogsManager;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.util.IntentUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.chat.component.ChatBlockView;
import ru.lorrevio.client.v2.view.chat.component.ChatMessagePanel;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class ChatFragment extends ToolbarBaseFragment<ChatFragmentMediator>
        implements AdapterView.OnItemClickListener, ThemeSupplier {

    /**
     * TAG doubles as the fragment tag used by ChatActivity and as the prefix of every extra key
     * below.
     */
    public static final String TAG = "ChatFragment";
    public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";
    public static final String EXTRA_FROM_PUSH = TAG + "_from_push";
    public static final String EXTRA_IS_APP_RUNNING = TAG + "_is_app_running";
    public static final String EXTRA_RECIPIENT_ID = TAG + "_recipient_id";
    public static final String EXTRA_IS_EMBEDDED = TAG + "_is_embedded";
    /**
     * Values accepted by setState; the State annotation restricts callers to these three.
     */
    public static final int STATE_DATA = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    /**
     * Request code reported to an embedding host when an embedded chat is closed.
     */
    public static final int REQUEST_CODE = 10016;

    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.message_panel_container)
    View mMessagePanelViewContainer;
    @BindView(R.id.message_panel)
    View mMessagePanelView;
    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(R.id.stub_start_chat)
    View mChatStartStubView;

    @BindView(R.id.chat_loading_view)
    View mLoadingView;

    @BindView(R.id.stub_chat_blocked)
    ChatBlockView mChatBlockStubView;

    @BindView(R.id.page_error_v2)
    View mErrorView;

    @BindView(R.id.content)
    View mChatContent;

    @BindView(R.id.new_message_button)
    View mNewMessageButton;

    private LinearLayoutManager layoutManager;
    private ChatRecyclerAdapter messageAdapter;
    /**
     * Defaults to true. When it is false, closing the chat opens the messages screen before
     * finishing.
     */
    private boolean appRunning = true;
    private ChatMessagePanel messagePanel;
    /**
     * Set in onAttach only when the activity implements IEmbeddingHost and stays null otherwise;
     * closeFragment checks for that.
     */
    private IEmbeddingHost embeddingHost;
    /**
     * Chat style resource taken from arguments or saved state. It decides the orange tinting and
     * is what getThemeResourceId returns.
     */
    @StyleRes
    private int themeResId;
    /**
     * True when the chat is shown inside a host. Closing then reports to the host instead of
     * finishing the activity.
     */
    private boolean embedded;
    /**
     * Routes toolbar items to mediator requests. Only deletion goes through a confirmation dialog
     * first, and unknown ids return false so they stay unconsumed.
     */
    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_favorite:
                    mMediator.onFavoriteStateChangeRequest();
                    return true;
                case R.id.action_anketa:
                    mMediator.onRecipientExploreRequest();
                    return true;
                case R.id.action_gift:
                    mMediator.onGiveAGiftRequest();
                    return true;
                case R.id.action_complaint:
                    mMediator.onComplaintRequest();
                    return true;
                case R.id.action_clear:
                    mMediator.onClearMessagesRequest();
                    return true;
                case R.id.action_delete:
                    showDeleteDialog();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Source-only IntDef that lint uses to check setState arguments; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_DATA, STATE_LOADING, STATE_ERROR})
    @interface State {

    }

    public static ChatFragment newInstance(Bundle args) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatFragmentMediator createMediator() {
        return new ChatFragmentMediator();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (IEmbeddingHost.class.isInstance(activity)) {
            embeddingHost = (IEmbeddingHost) activity;
        } else {
            LogHelper.w(TAG, "Parent Activity is not an embedding host");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the theme, embedding and app-running fields are filled
        // before the base class's creation code runs.
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The instance is not retained, so on recreation it is rebuilt and refilled through
        // readArguments and onSaveInstanceState.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_v2_chat, container, false);
        // Binding must come first; every @BindView field used below is null until then.
        ButterKnife.bind(this, rootView);
        initToolbar(rootView);
        // Does nothing until the mediator has a recipient profile; onChatRecipientUpdated repeats
        // the update later.
        updateToolbarTitle();
        mErrorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onRetryButtonClicked();
            }
        });
        // The button starts hidden and showNewMessageButton reveals it. A tap hides it again and
        // jumps to position 0, which the reversed layout places at the bottom.
        mNewMessageButton.setVisibility(View.GONE);
        mNewMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewMessageButton.setVisibility(View.GONE);
                scrollToPosition(0);
            }
        });
        // The panel receives the recipient id from the arguments (-1 when absent) and sends its
        // events to the mediator.
        messagePanel = new ChatMessagePanel(mMessagePanelView, mMessagePanelViewContainer,
                this.getFragmentManager(), getArguments().getInt(EXTRA_RECIPIENT_ID, -1));
        messagePanel.setChatMessagePanelListener(mMediator);
        // Restores panel content that messagePanel.saveState wrote in onSaveInstanceState.
        if (savedInstanceState != null) {
            messagePanel.restoreState(savedInstanceState);
        }
        setupList(rootView);
        return rootView;
    }

    /**
     * Saved state takes precedence over arguments, so after recreation the values last written by
     * onSaveInstanceState are used. Missing keys give the defaults: true, the default chat style,
     * and false.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            appRunning = savedInstanceState.getBoolean(EXTRA_IS_APP_RUNNING, true);
            themeResId = savedInstanceState.getInt(EXTRA_THEME_ID, R.style.Mamba_Chat_Default);
            embedded = savedInstanceState.getBoolean(EXTRA_IS_EMBEDDED, false);
        } else {
            Bundle arguments = getArguments();
            themeResId = arguments.getInt(EXTRA_THEME_ID, R.style.Mamba_Chat_Default);
            // On first creation the app-running flag is read from the activity's intent extras,
            // not from the arguments bundle.
            appRunning = getActivity().getIntent().getBooleanExtra(EXTRA_IS_APP_RUNNING, true);
            embedded = arguments.getBoolean(EXTRA_IS_EMBEDDED, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_THEME_ID, themeResId);
        outState.putBoolean(EXTRA_IS_APP_RUNNING, appRunning);
        outState.putBoolean(EXTRA_IS_EMBEDDED, embedded);
        // messagePanel is created in onCreateView, so this relies on the view having been built.
        messagePanel.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Call this when the recipient profile changes. Both the title update and the tinting return
     * early while the profile is null.
     */
    public void onChatRecipientUpdated() {
        updateToolbarTitle();
        tintToolbarIcons();
    }

    /**
     * Lets the message panel consume Back. True means it did, and the activity must not navigate.
     */
    public boolean processOnBackPressed() {
        return messagePanel.processOnBackPressed();
    }

    public ChatMessagePanel getChatMessagePanel() {
        return messagePanel;
    }

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);
        mToolbar.inflateMenu(R.menu.menu_chat);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
        mToolbar.setOnMenuItemClickListener(menuItemListener);
        updateToolbarMenuActions();
        tintToolbarIcons();
    }

    /**
     * When embedded, reports RESULT_CANCELED with REQUEST_CODE and no data to the host (if there
     * is one) and leaves the activity alone. Otherwise the activity finishes, first opening the
     * messages activity when the app was not running.
     */
    public void closeFragment() {
        if (embedded) {
            if (embeddingHost != null) {
                embeddingHost.onEmbeddedChildResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
            return;
        }

        if (!appRunning) {
            mMediator.openMessageActivity();
        }
        getActivity().finish();
    }

    /**
     * Items are addressed by position in menu_chat, so reordering that menu changes which item
     * each index controls; index 3 is not touched here. A support profile hides the whole
     * chat_actions group; otherwise the group is shown only for a profile that is not deleted.
     */
    public void updateToolbarMenuActions() {
        if (mMediator.getRecipientProfile() == null) {
            return;
        }
        Menu menu = mToolbar.getMenu();
        if (mMediator.isSupportProfile()) {
            menu.setGroupVisible(R.id.chat_actions, false);
        } else {
            boolean notDeleted = !mMediator.getRecipientProfile().isDeleted();
            menu.setGroupVisible(R.id.chat_actions, notDeleted);
            // Item 0's title switches between the favourite and already-favourite strings. Items 1
            // and 2 also require the profile not to be ignored and not deleted, and item 2
            // additionally needs complaints to be allowed.
            menu.getItem(0).setTitle(mMediator.isProfileFavorite() ?
                    R.string.action_favorite_already : R.string.action_favorite);
            menu.getItem(1).setVisible(!mMediator.isProfileIgnored() && mMediator.isProfileNotDeleted());
            menu.getItem(2).setVisible(mMediator.isProfileCanComplaint() &&
                            mMediator.isProfileNotDeleted() &&
                            !mMediator.isProfileIgnored()
            );
            // Items 4 and 5 are shown only when there are messages and when the recipient is in
            // contacts.
            menu.getItem(4).setVisible(mMediator.hasMessages());
            menu.getItem(5).setVisible(mMediator.isRecipientInContacts());
        }
    }

    /**
     * Only the two orange chat styles are tinted. Menu icons are tinted only for a profile that is
     * not deleted, while the title and the overflow icon are tinted either way. Wrapping through
     * DrawableCompat lets setTint work on older platform versions.
     */
    private void tintToolbarIcons() {
        if (mMediator.getRecipientProfile() == null) {
            return;
        }
        boolean notDeleted = !mMediator.getRecipientProfile().isDeleted();
        Menu menu = mToolbar.getMenu();
        if (isOrangeTheme()) {
            int tintColor = getResources().getColor(R.color.chat_message_status_text);
            if (notDeleted) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    Drawable drawable = item.getIcon();
                    if (drawable != null) {
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable, tintColor);
                        item.setIcon(drawable);
                    }
                }
            }
            mTitleView.setTextColor(tintColor);
            if (mToolbar.getOverflowIcon() != null) {
                Drawable drawable = DrawableCompat.wrap(mToolbar.getOverflowIcon());
                DrawableCompat.setTint(drawable, tintColor);
                mToolbar.setOverflowIcon(drawable);
            }
        }
    }

    private boolean isOrangeTheme() {
        return themeResId == R.style.Mamba_Chat_Orange || themeResId == R.style.Mamba_Chat_Opaque_Orange;
    }

    private void updateToolbarTitle() {
        if (mMediator.getRecipientProfile() == null) {
            return;
        }

        NameWithAgeTextView title = (NameWithAgeTextView) mToolbar.findViewById(R.id.toolbar_title);
        ImageView online = (ImageView) mToolbar.findViewById(R.id.toolbar_online);
        if (mMediator.getRecipientProfile().isOnline()) {
            online.setVisibility(View.VISIBLE);
        } else {
            online.setVisibility(View.GONE);
        }

        title.setName(mMediator.getRecipientProfile().getName());
        // An age of 0 or less clears the age instead of showing a number; for example, age 0
        // passes null.
        title.setAge(mMediator.getRecipientProfile().getAge() > 0
                ? String.valueOf(mMediator.getRecipientProfile().getAge()) : null);
        // Tapping the title opens the recipient's screen through the mediator.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.openRecipientActivity();
            }
        });
    }

    /**
     * Only STATE_DATA reattaches the panel to the mediator and enables it; loading and error
     * detach the listener and disable the panel so no input reaches the mediator. Exactly one area
     * is shown: STATE_LOADING shows the loading and progress views and hides error and content. A
     * value outside the three hides all four views.
     */
    public void setState(@State int state) {
        switch (state) {
            case STATE_DATA: {
                updateToolbarMenuActions();
                messagePanel.setChatMessagePanelListener(mMediator);
                messagePanel.setEnabled(true);
                break;
            }
            case STATE_ERROR:
                // Fall through
            case STATE_LOADING: {
                messagePanel.setChatMessagePanelListener(null);
                messagePanel.setEnabled(false);
                break;
            }
        }
        updateToolbarTitle();
        mLoadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mProgressView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        mChatContent.setVisibility(state == STATE_DATA ? View.VISIBLE : View.GONE);
    }

    public void restoreMessagePanel() {
        messagePanel.restoreStickers();
    }

    /**
     * Assigned in setupList, so hideRefreshAnimation must not run before onCreateView.
     */
    private SwipyRefreshLayout refreshLayout;

    private void setupList(View view) {
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(MambaUiUtils.getAttributeColor(getActivity(), R.attr.refChatPrimaryColor));
        // The swipe direction is ignored; any refresh asks the mediator to reload.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                LogHelper.d(TAG, "Refresh");
                mMediator.onRefreshView();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout puts adapter position 0 at the bottom edge of the list.
        layoutManager.setReverseLayout(true);
        mListView.setLayoutManager(layoutManager);
        // The adapter is built over the mediator's message list and chat details. It also receives
        // the mediator as its listener and as the handler for load-more requests.
        messageAdapter = new ChatRecyclerAdapter(getActivity(), mMediator.getMessages(),
                mMediator.getChatDetails(), mMediator);
        messageAdapter.setOnMoreLoadingListener(mMediator);
        mListView.setAdapter(messageAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isMessagesListInDownPosition()) {
                    mNewMessageButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Order matters here. A blocked chat shows the block view and stops. Otherwise the block view
     * is hidden, and a stopped chat, deleted profile or trusted dialog hides the message panel,
     * with a snackbar only for the trusted dialog. Only when none of these applies does
     * startStubVisible decide the start stub.
     */
    public void updateChatBlockedView(IRecipient recipient, boolean hasTrustedDialog, boolean startStubVisible) {
        final IProfile profile = recipient.getProfile();

        mLoadingView.setVisibility(View.GONE);
        messageAdapter.setRecipient(profile);

        if (recipient.isChatBlocked()) {
            showChatBlocked(recipient.getChatBlockedReason(), recipient.getChatBlockedKey());
            return;
        }

        hideChatBlocked();

        if (recipient.isStopChat() || profile.isDeleted() || hasTrustedDialog) {
            messagePanel.setVisible(false);
            if (hasTrustedDialog) {
                ViewUtility.showSnackbar(getActivity(), R.string.reject_content_ignored_description);
            }
            return;
        }
        setStartStubVisibility(startStubVisible);
    }

    public void notifyDataSetChanged() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * RESULT_OK is set only when there were unread messages: 3 unread gives OK, while 0 leaves the
     * result as it was.
     */
    public void clearNotifications(int unreadedMessagesCount) {
        Injector.getAppComponent().getNotificationController().clearMessageNotification();
        if (unreadedMessagesCount > 0) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * The adapter exists only after onCreateView, hence the null check; the flag is forwarded to
     * setIsLoadingMore.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        if (messageAdapter != null) {
            messageAdapter.setIsLoadingMore(canLoadMore);
        }
    }

    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    public void hideRefreshAnimation() {
        refreshLayout.setRefreshing(false);
    }

    public void showNewMessageButton() {
        mNewMessageButton.setVisibility(View.VISIBLE);
    }

    /**
     * findFirstVisibleItemPosition returns 0 at the bottom of the reversed list and -1 when
     * nothing is shown, so an empty list also counts as being at the bottom.
     */
    public boolean isMessagesListInDownPosition() {
        return layoutManager.findFirstVisibleItemPosition() <= 0;
    }

    /**
     * The start stub and the keyboard are handled before the view check. The list and panel are
     * hidden, and the block view is filled and wired to the mediator, only while a view exists.
     */
    private void showChatBlocked(String chatBlockReason, ChatBlockType chatBlockType) {
        LogHelper.d(TAG, "Current chat blocked type = " + chatBlockType);
        setStartStubVisibility(false);
        MambaUiUtils.hideSoftKeyboard(getActivity());
        if (getView() == null) {
            return;
        }

        setListVisibility(View.GONE);
        mChatBlockStubView.setVisibility(View.VISIBLE);
        mChatBlockStubView.setChatBlocked(chatBlockType, chatBlockReason);
        mChatBlockStubView.setActionClickListener(new ChatBlockView.OnActionClickedListener() {
            @Override
            public void onActionClicked(@NotNull ChatBlockView.ActionType actionType) {
                mMediator.onChatBlockAction(actionType);
            }
        });
    }

    /**
     * Shows the list and panel again and hides the block view; without a view there is nothing to
     * change.
     */
    private void hideChatBlocked() {
        if (getView() == null) {
            return;
        }

        setListVisibility(View.VISIBLE);
        mChatBlockStubView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final List<IMessage> items = mMediator.getMessages();
        if (items == null) {
            return;
        }
        // The click position is shifted down by one, so position 1 maps to message 0. Position 0
        // and anything past the end of the list are ignored.
        int correctedPosition = position - 1;
        if (correctedPosition < items.size() && correctedPosition >= 0) {
            IMessage message = items.get(correctedPosition);
            // Location messages open a maps intent; if no app can handle it, the click does
            // nothing.
            if (message.getType() == IMessage.MessageType.LOCATION) {
                Intent intentMap = IntentUtils.newMapsIntent(message.getOptions().getLatitude(),
                        message.getOptions().getLongitude(), message.getMessage(), 16);
                try {
                    startActivity(intentMap);
                } catch (ActivityNotFoundException ignored) {

                }
            } else {
                // Text messages use their text and other types use their options comment. With no
                // text, nothing is offered for copying.
                String messageText;
                if (message.getType() == IMessage.MessageType.TEXT) {
                    messageText = message.getMessage();
                } else {
                    messageText = message.getOptions() != null ? message.getOptions().getComment() : null;
                }
                if (TextUtils.isEmpty(messageText)) {
                    return;
                }
                final Activity hostActivity = getActivity();
                final String text = messageText;
                // The host is cast directly, so it must be an AppCompatActivity.
                DialogsManager.showCopyToClipboardDialog(
                        (AppCompatActivity) hostActivity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogHelper.v(TAG, "try to copy text to clipboard");
                                MambaUtils.copyToClipboard(hostActivity, text);
                            }
                        });
            }
        }
    }

    /**
     * Does nothing while the fragment has no view.
     */
    public void setStartStubVisibility(boolean visible) {
        if (getView() == null) {
            return;
        }

        mChatStartStubView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the list and the message panel together.
     */
    private void setListVisibility(int visibility) {
        if (getView() == null) {
            return;
        }

        mListView.setVisibility(visibility);
        mMessagePanelView.setVisibility(visibility);
    }

    public void showSuccessClearedMessages() {
        showSnackbar(getResources().getString(R.string.messages_clear_done));
    }

    protected void showSnackbar(String message) {
        ViewUtility.showSnackbar(getActivity(), message);
    }

    /**
     * Both buttons use the colorControlActivated attribute colour. Cancel has no listener and just
     * closes the dialog, while delete asks the mediator to remove the contact.
     */
    private void showDeleteDialog() {
        int color_accent = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorControlActivated);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.TYPE_TEXT)
                .setTitle(R.string.chat_material_dialog_title_delete_contact)
                .setDescription(R.string.chat_material_dialog_description_delete_contact)
                .setLeftButton(R.string.button_cancel, null, color_accent)
                .setRightButton(R.string.button_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMediator.onContactDeleteRequest();
                    }
                }, color_accent)
                .build();
        alertDialog.show(getActivity().getFragmentManager(), "dialog_tag");
    }

    /**
     * Part of ThemeSupplier; returns the chat style resolved in readArguments.
     */
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }
}

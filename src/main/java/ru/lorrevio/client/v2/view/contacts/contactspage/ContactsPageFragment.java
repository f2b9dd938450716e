/*
 * Shows one page of contacts in a RecyclerView and switches between full-page progress, refreshing
 * content, plain content, empty and error states through package-private methods callable from
 * this package. onCreateView binds the views and prepares the error panel, then onViewCreated
 * wires the sticky-header layout manager, the mediator's adapter, endless-scroll paging,
 * pull-to-refresh and the empty-page button. The fields must be bound before either step runs.
 * User gestures (retry, refresh, load more, empty-page action, delete confirmation) go to the
 * mediator. The mediator is also returned as the page delegate, so outside callers reach the same
 * object.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.ui.MambaSwipeRefreshLayout;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.utils.EndlessRecyclerViewScrollListener;
import ru.lorrevio.client.v2.view.adapters.sectioning.StickyHeaderLayoutManager;
import ru.lorrevio.client.v2.view.contacts.ContactsEmptyPage;
import ru.lorrevio.client.v2.view.contacts.viewmodel.ContactsViewModel;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

/**
 * Контактная страница с листом. Отображает контакты в виде списка и предоставляет функции их
 * редактирования.
 */
public class ContactsPageFragment extends BaseFragment<ContactsPageFragmentMediator> {

    /**
     * Built from the fully qualified class name, so it stays unique among fragment tags as long as
     * the class isn't renamed into a clash.
     */
    public static final String FRAGMENT_TAG = ContactsPageFragment.class.getName();

    @BindView(R.id.contacts_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MambaSwipeRefreshLayout mRefreshLayout;
    @BindView(com.yonja.love.R.id.page_progress)
    View mPageProgress;
    @BindView(R.id.page_empty_contacts)
    ContactsEmptyPage mEmptyView;
    @BindView(R.id.error_view)
    View mErrorView;
    @BindView(R.id.error_img)
    ImageView errorImg;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_button)
    Button errorButton;
    @BindView(R.id.vip_button)
    Button vipButton;

    /**
     * Created in setupViews and read by isNearTop; it is null until onViewCreated has run, so
     * isNearTop must not be called before then.
     */
    private StickyHeaderLayoutManager layoutManager;

    /**
     * Stores the page info under the key "arg_page_info"; any code reading the arguments must use
     * exactly this key, and ContactsPageInfo has to be Parcelable for putParcelable to accept it.
     */
    public static ContactsPageFragment newInstance(ContactsPageInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_page_info", info);
        ContactsPageFragment fragment = new ContactsPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ContactsPageFragmentMediator createMediator() {
        return new ContactsPageFragmentMediator();
    }

    @Override
    public boolean mustBeRetainable() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View view = inflater.inflate(R.layout.fragment_v2_contacts_page, container, false);
        // Binding has to happen before setupErrorView, which writes to the bound error views and
        // would otherwise hit null fields.
        ButterKnife.bind(this, view);
        setupErrorView();
        return view;
    }

    /**
     * Reuses a shared error layout: the image and the VIP button are hidden, leaving only the
     * network-error text and a retry button that asks the mediator to invalidate the page.
     */
    private void setupErrorView() {
        errorImg.setVisibility(View.GONE);
        vipButton.setVisibility(View.GONE);
        errorText.setText(R.string.network_error_text);
        errorButton.setText(R.string.try_again);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.invalidate();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Интерфейс для взаимодействия с делегатом.
     */
    public ContactsPageDelegate getPageDelegate() {
        // The mediator itself implements the delegate, so actions reported through this interface
        // are handled by the same object that drives this fragment.
        return mMediator;
    }

    /**
     * Заглушка-индикатор.
     */
    void showProgress() {
        // Unlike the other state methods, this one neither starts nor stops the swipe spinner, so
        // its state is left as it was; the refresh layout is hidden while the page progress is
        // shown.
        mRefreshLayout.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mPageProgress.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Индикатор, когда есть контент на странице.
     */
    void showContentRefreshing() {
        // The list stays visible and the swipe spinner is shown over it in place of the full-page
        // progress.
        startRefreshing();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mPageProgress.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Есть контент, без индикаторов activity.
     */
    void showContent() {
        // Stops the swipe spinner and leaves only the refresh layout and the list visible among
        // the page containers.
        stopRefreshing();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mPageProgress.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Пустой лист.
     */
    void showEmpty() {
        // The refresh layout stays visible here, unlike in showError, while the list is hidden and
        // the empty page is shown.
        stopRefreshing();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mPageProgress.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Сбоившая страница - просто ошибка.
     */
    void showError() {
        // Every other container is hidden, so the error view with its retry button is all the page
        // shows.
        stopRefreshing();
        mRefreshLayout.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mPageProgress.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    void scrollToTop() {
        // Animated scroll to the first adapter position, as opposed to an immediate jump.
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Each plural resource picks its form from count, so the title and message agree with one or
     * several contacts; the title template gets the contacts phrase, the message template gets the
     * delete phrase and then the messages phrase, in that order.
     */
    void showDeleteDialog(int count) {
        Resources resources = getResources();
        String contactsAmount = resources.getQuantityString(R.plurals.plurals_contacts_selected_count, count);
        String deleteAction = resources.getQuantityString(R.plurals.plurals_delete_this_contact, count);
        String messagesAction = resources.getQuantityString(R.plurals.plurals_delete_his_messages, count);
        String titleTemplate = resources.getString(R.string.delete_contact_dialog_title);
        String messageTemplate = resources.getString(R.string.delete_contact_dialog_message);
        String title = String.format(titleTemplate, contactsAmount);
        String message = String.format(messageTemplate, deleteAction, messagesAction);
        // Both dialog buttons share the theme's colorControlActivated color, resolved against the
        // host activity.
        int combinedColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorControlActivated);
        // Only the confirm button has a listener; it asks the mediator to delete the current
        // selection.
        new AlertDialog.Builder(getActivity(), AlertDialog.TYPE_TEXT)
                .setTitle(title)
                .setDescription(message)
                .setLeftButton(R.string.delete_contact_decline_button, null, combinedColor)
                .setRightButton(R.string.delete_contact_confirm_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMediator.deleteSelected();
                    }
                }, combinedColor)
                .build()
                .show(getActivity().getFragmentManager(), DialogUtility.DIALOG_TAG);
    }

    void showEmptyContent(ContactsEmptyPage.EmptyType emptyType,
                          Gender gender,
                          int drawerFolderId) {
        mEmptyView.fillEmptyContent(emptyType, gender, drawerFolderId);
    }

    /**
     * True when the topmost visible child is at position 0 or 1; for example position 1 counts as
     * near the top, position 2 does not.
     */
    boolean isNearTop() {
        return layoutManager.getTopmostChildViewPosition() <= 1;
    }

    /**
     * Возвращаем код RESULT_OK в предыдущее активити.
     */
    void finishWithResult() {
        // The result is set before finish so the previous activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Returns the notice text for a finished action, or null when there is nothing to show: a MOVE
     * whose folder name is null, or any action type not listed below.
     */
    @Nullable
    String getActionMessage(ContactsViewModel.Action action) {
        switch (action.getActionType()) {
            case MOVE:
                // The folder name is inserted into the move template, e.g. a move to a named
                // folder yields a message containing that name.
                return action.getFolderName() != null ?
                        getString(R.string.contacts_material_action_move_to_folder, action.getFolderName()) :
                        null;
            case DELETE:
                return getString(R.string.contacts_material_action_delete);
            case FAVORITE:
                return getString(R.string.contacts_material_action_move_to_favorites);
            case UNFAVORITE:
                return getString(R.string.contacts_material_action_move_from_favorites);
            case IGNORE:
                return getString(R.string.contacts_material_action_move_to_ignored);
            case UNIGNORE:
                return getString(R.string.contacts_material_action_move_from_ignored);
            default:
                return null;
        }
    }

    /**
     * Starts from the move-failed text, so MOVE and any type not listed fall back to it; unlike
     * getActionMessage this never returns null.
     */
    String getFailedActionMessage(ContactsViewModel.Action action) {
        int message = R.string.contact_action_failed_move;
        switch (action.getActionType()) {
            case DELETE: {
                message = R.string.contact_action_failed_delete;
                break;
            }
            case FAVORITE: {
                message = R.string.contact_action_failed_favorite;
                break;
            }
            case UNFAVORITE: {
                message = R.string.contact_action_failed_unfavorite;
                break;
            }
            case IGNORE: {
                message = R.string.contact_action_failed_ignore;
                break;
            }
            case UNIGNORE: {
                message = R.string.contact_action_failed_unignore;
                break;
            }
        }
        return getString(message);
    }

    /**
     * Posted to the refresh layout's queue, so the spinner changes on the UI thread after the
     * visibility changes made in the same state method; a start and a stop posted back to back run
     * in that order.
     */
    private void startRefreshing() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Needs the bound views and the mediator's adapter, so it runs from onViewCreated after
     * binding.
     */
    private void setupViews() {
        layoutManager = new StickyHeaderLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMediator.getContactsAdapter());
        // The page and item count arguments are ignored; each time the listener asks for more, the
        // mediator loads the next batch itself.
        final EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mMediator.loadMoreContacts();
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        scrollListener.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The mediator reloads the page and the scroll listener's paging state is reset
                // alongside, so it doesn't carry over from the previous list.
                mMediator.invalidate();
                scrollListener.resetState();
            }
        });
        mEmptyView.setActionButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current empty type is passed so the mediator can react according to which
                // empty state is shown.
                mMediator.handleEmptyViewAction(mEmptyView.getEmptyType());
            }
        });
    }
}

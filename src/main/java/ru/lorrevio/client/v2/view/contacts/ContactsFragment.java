/*
 * A fragment that hosts the contacts screen: a toolbar whose title acts as a folder spinner, and a
 * container into which one ContactsPageFragment per selected page is swapped. Spinner taps, menu
 * items, dialog confirmations and action-mode events are forwarded to mMediator. The
 * package-private show and set methods update the title, the menu, snackbars and dialogs. Page
 * changes requested while the fragment is not resumed are stored in pendingPageInfo and applied
 * from onResume. On API 17 and above, child fragments and the folder dialog use the child fragment
 * manager; on older versions they use the regular one.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageDelegate;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageFragment;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageInfo;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

public class ContactsFragment extends BaseFragment<ContactsFragmentMediator> implements IActionModeState {

    /**
     * Built from the fully qualified class name, so it cannot collide with tags built the same way
     * from other classes.
     */
    public static final String FRAGMENT_TAG = ContactsFragment.class.getName() + "_fragment_tag";

    @BindView(R.id.root_coordinator)
    CoordinatorLayout mRootCoordinator;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mCurrentFolderName;
    @BindView(R.id.toolbar_spinner_arrow)
    View mSpinnerArrow;
    @BindView(R.id.toolbar_spinner_layout)
    LinearLayout mToolbarSpinnerLayout;

    @BindView(R.id.contact_list_container)
    FrameLayout mContainer;

    /**
     * Created in initToolbar, so it is null until onViewCreated has run; enableActionMode and
     * disableActionMode assume it exists.
     */
    private ContactsActionMode actionMode;
    /**
     * Only the latest request survives; a second request made while paused overwrites the first.
     */
    private ContactsPageInfo pendingPageInfo = null;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_v2_folders_contacts, container, false);
        // Binding must happen here so the annotated views are set before onViewCreated configures
        // the toolbar.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        setupSpinnerClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        showPendingMessage();
        // Replays a page change requested while paused; since isResumed is now true,
        // changeCurrentContactsPage performs the swap and clears the field.
        if (pendingPageInfo != null) {
            changeCurrentContactsPage(pendingPageInfo);
        }
    }

    public void showError() {

    }

    /**
     * Becomes true once a page fragment's view has been added to the container.
     */
    boolean hasContentPage() {
        return mContainer.getChildCount() > 0;
    }

    @Override
    protected ContactsFragmentMediator createMediator() {
        return new ContactsFragmentMediator();
    }

    @Override
    public boolean isActionModeEnabled() {
        return actionMode != null && actionMode.isActive();
    }

    /**
     * While loading, the title shows the loading text, and the arrow and spinner click are
     * disabled, so the folder dialog cannot open.
     */
    public void showLoading() {
        mCurrentFolderName.setText(ru.lorrevio.client.R.string.loading);
        mSpinnerArrow.setVisibility(View.GONE);
        mToolbarSpinnerLayout.setClickable(false);
    }

    /**
     * Restores the arrow and the click but leaves the title alone; setFolderTitle sets it.
     */
    public void showContent() {
        mSpinnerArrow.setVisibility(View.VISIBLE);
        mToolbarSpinnerLayout.setClickable(true);
    }

    public void showChooseFolderDialog(List<MessageFolder> folderList, int currentFolderId) {
        int[] location = new int[2];
        mCurrentFolderName.getLocationOnScreen(location);
        // The absolute y coordinate of the title on screen goes to the dialog under the parameter
        // named statusBarHeight; for example, a y of 72 yields 72.
        int statusBarHeight = Math.abs(location[1]);
        DialogFragment dialogFragment = ChooseFolderDialog.newInstance(folderList, currentFolderId, statusBarHeight, mMediator);

        // getChildFragmentManager exists on platform fragments only from API 17, hence the branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialogFragment.show(getChildFragmentManager(), "dd");
        } else {
            dialogFragment.show(getFragmentManager(), "dd");
        }
    }

    @Override
    public void enableActionMode(int selectedMessagesCount) {
        // Requires initToolbar to have run, because actionMode is dereferenced without a null
        // check.
        actionMode.start(getActivity(), selectedMessagesCount);
    }

    @Override
    public void disableActionMode() {
        actionMode.finish();
    }

    /**
     * Assumes the toolbar's direct parent is an AppBarLayout; expanding it brings a collapsed
     * toolbar back into view.
     */
    public void showToolbar() {
        ((AppBarLayout) mToolbar.getParent()).setExpanded(true);
    }

    /**
     * Отображает отложенное сообщение,
     * если есть такая необходимость
     */
    void showPendingMessage() {
        // Runs on every resume. When the mediator returns true, the text from
        // getPendingSnackbarMessage is shown and dropPendingSnackbar follows.
        if (mMediator.hasPendingSnackbar()) {
            MambaUiUtils.createSnackBar(mRootCoordinator, mMediator.getPendingSnackbarMessage()).show();
            mMediator.dropPendingSnackbar();
        }
    }

    /**
     * Показ сообщения
     *
     * @param message сообщение
     */
    void showMessage(String message) {
        MambaUiUtils.createSnackBar(mRootCoordinator, message).show();
    }

    void showClearFolderDialog() {
        // The theme's activated-control color is applied to both buttons of the dialog.
        @ColorInt int accentColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorControlActivated);
        AlertDialog clearFolderDialog = new AlertDialog.Builder(getActivity(), AlertDialog.TYPE_TEXT)
                .setTitle(R.string.contacts_material_dialog_title_clear_ignored_folder)
                .setDescription(R.string.contacts_material_dialog_description_clear_ignored_folder)
                .setLeftButton(R.string.button_cancel, null, accentColor)
                .setRightButton(R.string.button_clear, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button reaches the mediator; the cancel button is given
                        // no listener.
                        mMediator.onClearFolderConfirm();
                    }
                }, accentColor)
                .build();
        // These confirmation dialogs use the activity's fragment manager on every API level,
        // unlike the folder dialog.
        clearFolderDialog.show(getActivity().getFragmentManager(), DialogUtility.DIALOG_TAG);
    }

    void showDeleteFolderDialog() {
        @ColorInt int accentColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorControlActivated);
        AlertDialog deleteFolderDialog = new AlertDialog.Builder(getActivity(), AlertDialog.TYPE_TEXT)
                .setTitle(R.string.contacts_material_dialog_title_delete_folder)
                .setDescription(R.string.contacts_material_dialog_description_delete_folder)
                .setLeftButton(R.string.button_cancel, null, accentColor)
                .setRightButton(R.string.button_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMediator.onDeleteFolderConfirm();
                    }
                }, accentColor)
                .build();
        deleteFolderDialog.show(getActivity().getFragmentManager(), DialogUtility.DIALOG_TAG);
    }

    void setDeleteFolderMenu() {
        // Menu swaps go through replaceMenu, which defers the change to the toolbar's message
        // queue.
        replaceMenu(R.menu.menu_delete_folder);
    }

    void setClearFolderMenu() {
        replaceMenu(R.menu.menu_clear_folder);

    }

    void setNotificationSettingsMenu() {
        replaceMenu(R.menu.menu_notification_settings);
    }

    void clearMenu() {
        // Clears at once, whereas replaceMenu is posted; a replaceMenu queued just before this
        // call still runs afterwards and leaves its menu in place.
        mToolbar.getMenu().clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_folder_action:
                mMediator.onDeleteFolderClick();
                break;
            case R.id.clear_folder_action:
                mMediator.onClearFolderClick();
                break;
            case R.id.notifications_action:
                mMediator.onNotificationsClick();
        }
        // The result always comes from super, whether or not one of the items above handled the
        // click.
        return super.onOptionsItemSelected(item);
    }

    public void changeCurrentContactsPage(ContactsPageInfo pageInfo) {
        // The fragment transaction runs only while the fragment is resumed; otherwise the request
        // is parked for onResume.
        if (!isResumed()) {
            pendingPageInfo = pageInfo;
            return;
        }

        // Clearing here stops onResume from replaying a page that has already been applied.
        pendingPageInfo = null;

        showToolbar();
        // Picks the same API-dependent manager that getContactsPage reads from, so the lookup
        // finds the fragment placed here.
        FragmentManager fm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? getChildFragmentManager() : getFragmentManager();
        if (fm != null) {
            // commit schedules the replacement asynchronously, so getContactsPage may still return
            // the old page right after this call.
            fm.beginTransaction()
                    .replace(mContainer.getId(), ContactsPageFragment.newInstance(pageInfo), ContactsPageFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    @Nullable
    public ContactsPageDelegate getContactsPage() {
        ContactsPageFragment pageFragment;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The cast assumes any fragment in the container is a ContactsPageFragment.
            pageFragment = (ContactsPageFragment) getChildFragmentManager().findFragmentById(mContainer.getId());
        } else {
            pageFragment = (ContactsPageFragment) getFragmentManager().findFragmentById(mContainer.getId());
        }
        if (pageFragment != null) {
            return pageFragment.getPageDelegate();
        }

        return null;
    }

    public FoldersListDelegate getFoldersListDelegate() {
        return mMediator;
    }

    void setFolderTitle(String folderTitle, int folderId) {
        // Matches titles made only of spaces, such as "   "; an empty string does not match and is
        // covered by isEmpty below, and a null title throws here before that check.
        boolean isBlank = folderTitle.matches("^ +$");
        // Folder ids 0 and 4 always get fixed resource titles, whatever folderTitle holds.
        if (folderId == 0) {
            mCurrentFolderName.setText(getString(R.string.tab_messages_title));
        } else if (folderId == 4){
            mCurrentFolderName.setText(getString(R.string.search_filter_tag_online));
        } else if (TextUtils.isEmpty(folderTitle) || isBlank) {
            mCurrentFolderName.setText(getString(R.string.folder_noname));
        } else {
            mCurrentFolderName.setText(folderTitle);
        }
    }

    void showSnackBar(String actionText, String message, View.OnClickListener listener, int duration) {
        MambaUiUtils.createSnackBar(mRootCoordinator, actionText, message, listener, duration).show();
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            // The action bar title is cleared so only mCurrentFolderName shows the folder name.
            supportActionBar.setTitle(null);
        }

        // Phones align the spinner to the start; tablets below Lollipop get a tinted close icon as
        // the navigation icon; tablets on Lollipop and above keep the defaults.
        if (!MambaApplication.isTablet()) {
            mToolbarSpinnerLayout.setGravity(Gravity.START);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_close_white));
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            drawable.mutate();
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.universal_button_blue_normal));
            mToolbar.setNavigationIcon(drawable);
        }

        setHasOptionsMenu(true);
        // Needs mMediator and the bound toolbar, so it can only be created after view binding.
        actionMode = new ContactsActionMode(mToolbar, mMediator);
    }

    private void replaceMenu(@MenuRes final int menuId) {
        // Posting defers the swap to the toolbar's queue; the isAdded check skips it if the
        // fragment was detached in the meantime.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mToolbar.getMenu().clear();
                    // Clearing first stops items from the previous menu from piling up with the
                    // new ones.
                    mToolbar.inflateMenu(menuId);
                }
            }
        });
    }

    private void setupSpinnerClick() {
        mToolbarSpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while showLoading has made the layout unclickable.
                mMediator.onFolderSpinnerClick();
            }
        });
    }
}

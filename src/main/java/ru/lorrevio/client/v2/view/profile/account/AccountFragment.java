/*
 * Shows the account information as a RecyclerView list, with a progress view that replaces the
 * list while loading. newInstance stores the theme style in the arguments and onCreate reads it
 * back for getThemeResourceId. The mediator drives the screen through showLoading, showAccount,
 * onVipActivated, onCoinsChanged and showLogoutDialog; showAccount creates the adapter that the
 * VIP and coin updates then modify. A GetUpActivity result that comes back OK with data has its
 * message extracted and logged.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yonja.love.R;

import java.util.List;

import ru.lorrevio.client.ui.ItemOffsetDecoration;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.adapters.account.AccountInfoAdapter;
import ru.lorrevio.client.v2.view.adapters.account.items.BaseItem;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

public class AccountFragment extends BaseFragment<AccountFragmentMediator> implements ThemeSupplier {
    /**
     * AccountActivity looks the fragment up by this tag, so the tag keeps an existing instance
     * from being added again.
     */
    public static final String TAG = AccountFragment.class.getSimpleName();

    @BindView(ru.lorrevio.client.R.id.account_info_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.page_progress)
    View mProgressView;

    private AccountInfoAdapter infoAdapter;

    @StyleRes
    private int themeResId;

    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    public static AccountFragment newInstance(@StyleRes final int themeResId) {
        final AccountFragment fragment = new AccountFragment();
        final Bundle arguments = new Bundle();
        // This key must match the one read in onCreate; the two literals are kept in step by hand.
        arguments.putInt("bundle_key_theme_res_id", themeResId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected AccountFragmentMediator createMediator() {
        return new AccountFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept by the framework across recreation, so the theme survives a restore;
        // a fragment built without newInstance has no arguments here.
        themeResId = getArguments().getInt("bundle_key_theme_res_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(ru.lorrevio.client.R.layout.fragment_v2_account, container, false);

        // Binding must come before the recycler setup below, because mRecyclerView and
        // mProgressView are null until it runs.
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The first three offsets share one side dimension and the last uses a separate list item
        // dimension.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(),
                ru.lorrevio.client.R.dimen.universal_account_list_item_side_offset,
                ru.lorrevio.client.R.dimen.universal_account_list_item_side_offset,
                ru.lorrevio.client.R.dimen.universal_account_list_item_side_offset,
                ru.lorrevio.client.R.dimen.universal_account_list_item_offset);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFitsSystemWindows(true);
        // Up to 5 off-screen item views are kept ready for reuse before they go to the shared
        // recycled pool, which cuts rebinding when scrolling back a short distance.
        mRecyclerView.setItemViewCacheSize(5);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result is only logged; the method goes on, but the check below then skips it.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK from Activity with request code: " + requestCode);
        }

        // Only the GetUp showcase returning OK with data produces a message. The inner bundle uses
        // the same key as the outer extra, and a missing message becomes "".
        if (requestCode == GetUpActivity.REQUEST_CODE
                && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getBundleExtra("out_bundleKey_message");
            if (extras != null) {
                String message = extras.getString("out_bundleKey_message", "");
                LogHelper.writeShackbarMessage(TAG, message);
            }
        }
    }

    protected void showAccount(List<BaseItem> items, IAccountGateway accountGateway) {
        // Each call hides the progress view and builds a new adapter, replacing any earlier list
        // contents.
        setProgressVisible(false);
        infoAdapter = new AccountInfoAdapter(getActivity(), items, mMediator, accountGateway);
        mRecyclerView.setAdapter(infoAdapter);
    }

    protected void showLoading() {
        setProgressVisible(true);
    }

    protected void showLogoutDialog(final DialogInterface.OnClickListener clickListener) {
        // The dialog is shown with the activity's fragment manager, and the supplied listener
        // receives the user's choice.
        LogoutDialogFragment.newInstance(clickListener)
                .show(getActivity().getFragmentManager(), LogoutDialogFragment.class.getSimpleName());
    }

    protected void onVipActivated() {
        // infoAdapter is created in showAccount, so these updates require showAccount to have been
        // called first.
        infoAdapter.onVipActivated();
    }


    protected void onCoinsChanged(int coins) {
        infoAdapter.onAccountBalanceChanged(coins);
    }

    /**
     * The list and the progress view are mutually exclusive: exactly one of them is visible after
     * each call.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
        }
    }

}

/*
 * Drives the account screen list. Each BaseItem in items reports a type, getItemViewType hands
 * that type to onCreateViewHolder, which picks the matching holder class and layout, and
 * onBindViewHolder passes the item's getItem() value to that holder's bind. Every holder shares
 * the one AccountClickListener, and the statuses holder also gets the IAccountGateway. When the
 * statuses row is bound, its ProfileItem is kept in profileItem, so onVipActivated and
 * onAccountBalanceChanged can change that item in place and have just that row redrawn and bound
 * again.
 */
package ru.lorrevio.client.v2.view.adapters.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.adapters.account.holder.AboutMeViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.AccountItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.AccountStatusesViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.CommonInfoItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.GiftsItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.InterestsItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.LogoutViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.holder.SexualPreferencesViewHolder;
import ru.lorrevio.client.v2.view.adapters.account.items.BaseItem;
import ru.lorrevio.client.v2.view.adapters.account.items.ProfileItem;

public class AccountInfoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String LOG_TAG = "AccountInfoAdapter";

    /**
     * The constructor keeps the caller's list object itself, so the caller must make a matching
     * notify call before the list shows any later change to it.
     */
    private List<BaseItem> items;
    private Context context;
    private AccountClickListener clickListener;
    private IAccountGateway accountGateway;
    /**
     * Stays null until the statuses row is first bound, and is read by the VIP and balance
     * updates.
     */
    private ProfileItem profileItem;

    public AccountInfoAdapter(Context context, List<BaseItem> items, AccountClickListener clickListener, IAccountGateway accountGateway) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.accountGateway = accountGateway;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while the row titles below are read through the
        // context passed to the constructor.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This text layout is inflated for every type, but only the common info, about me and
        // sexual preferences types use it. The other types inflate their own layouts.
        View view = inflater.inflate(R.layout.account_text_info_layout, parent, false);

        // The cases are the BaseItem item types. Any other value is logged and then throws.
        switch (viewType) {
            case BaseItem.ACCOUNT_STATUSES_TYPE:
                View verificationView = inflater.inflate(R.layout.account_statuses_layout, parent, false);
                return new AccountStatusesViewHolder(verificationView, clickListener, accountGateway);
            case BaseItem.ACCOUNT_INFO_TYPE:
                View accountInfoView = inflater.inflate(R.layout.account_item_layout, parent, false);
                return new AccountItemViewHolder(accountInfoView, clickListener);
            case BaseItem.COMMON_INFO_TYPE:
                return new CommonInfoItemViewHolder(view, context.getString(R.string.account_common_info_title), clickListener);
            case BaseItem.INTERESTS_INFO_TYPE:
                View interestsView = inflater.inflate(R.layout.account_interests_layout, parent, false);
                return new InterestsItemViewHolder(interestsView, context.getString(R.string.account_interests_title), clickListener);
            case BaseItem.ABOUT_ME_INFO_TYPE:
                return new AboutMeViewHolder(view, context.getString(R.string.profile_material_tipage_title), clickListener);
            case BaseItem.SEXUAL_PREFERENCES_INFO_TYPE:
                return new SexualPreferencesViewHolder(view, context.getString(R.string.profile_material_sexual_title), clickListener);
            case BaseItem.GIFTS_TYPE:
                View giftsView = inflater.inflate(R.layout.account_gifts_layout, parent, false);
                return new GiftsItemViewHolder(giftsView, clickListener);
            case BaseItem.LOGOUT_TYPE:
                View logoutView = inflater.inflate(R.layout.account_logout_layout, parent, false);
                return new LogoutViewHolder(logoutView, clickListener);
        }
        // The message is logged before the throw, so the unknown type still shows in the log if
        // the exception is caught higher up.
        final String message = "Unrecognized itemType: " + viewType;
        LogHelper.e(LOG_TAG, message);
        throw new IllegalArgumentException(message);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseItem viewModelItem = items.get(position);

        if (viewModelItem != null) {

            // ACCOUNT_STATUSES_TYPE rows must be ProfileItem or this cast throws. The last one
            // bound is kept for the VIP and balance updates below.
            if (getItemViewType(position) == BaseItem.ACCOUNT_STATUSES_TYPE) {
                profileItem = (ProfileItem) viewModelItem;
            }

            // getItem() yields the payload that each holder's bind works on; the holders shown
            // here take a Profile.
            holder.bind(viewModelItem.getItem());
        } else {
            // A null entry is still bound, with null; the holders shown here return at once on
            // null and keep their previous content.
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type decides the holder, so the item at each position must report one of
        // the types handled in onCreateViewHolder.
        return items.get(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        // The base class returns RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    /**
     * Does nothing until the ACCOUNT_STATUSES_TYPE row has been bound at least once.
     */
    public void onVipActivated() {
        if (profileItem == null) {
            return;
        }

        profileItem.setVip();
        // indexOf finds the row that holds profileItem, for example index 0 if the statuses item
        // comes first. notifyItemChanged then redraws that row, which binds the holder again with
        // the updated VIP flag.
        notifyItemChanged(items.indexOf(profileItem));
    }

    public void onAccountBalanceChanged(int balance) {
        // Same guard as onVipActivated: until the statuses row has been bound there is no
        // ProfileItem to update.
        if (profileItem == null) {
            return;
        }

        // The balance is stored in the item first, so the rebind started on the next line reads
        // the new value.
        profileItem.updateBalance(balance);
        notifyItemChanged(items.indexOf(profileItem));
    }

}

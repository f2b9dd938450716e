package ru.lorrevio.client.v2.view.adapters.contacts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.nested.ContactLinkViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.nested.PromoLinkViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;

/**
 * Adapter for nested adapters inside contacts list.
 * Unites contacts list and ad items to single list.
 *
 * @see ru.lorrevio.client.v2.view.adapters.contacts.holder.NestedContactsViewHolder
 * @see PromoItemsProvider
 */
public class ContactsNestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for offer ads objects.
     */
    private static final int TYPE_PROMO_LINK = 4;

    /**
     * View type for user list items.
     */
    private static final int TYPE_ITEM = 1;

    /**
     * View type for 'now loading' text at bottom of the list.
     */
    private static final int TYPE_LOADING_MORE = 2;

    /**
     * Type for the placeholder rows shown instead of contacts while showBlank is set.
     */
    private static final int TYPE_BLANK = 3;

    private boolean loadingMore = false;

    private boolean showBlank = false;

    private final LayoutInflater inflater;

    private final PromoItemsProvider<ContactWrapper> contactsProvider;

    @Nullable
    private final IContactLinkClicks linkClicks;

    @Nullable
    private final IPromoClickListener promoClickListener;

    /**
     * Constructor.
     *
     * @param context        {@link Context} for using in getting system services.
     * @param contactsList   {@link PromoItemsProvider} with list of contacts items.
     * @param linkClicks     {@link IContactLinkClicks} for processing click events of
     *                       contact clicks.
     * @param promoClickListener {@link IPromoClickListener} for processing click events of
     *                           on Ad clicks.
     */
    public ContactsNestedAdapter(
            @NonNull Context context,
            @NonNull PromoItemsProvider<ContactWrapper> contactsList,
            @Nullable IContactLinkClicks linkClicks,
            @Nullable IPromoClickListener promoClickListener) {
        this.inflater = LayoutInflater.from(context);

        this.contactsProvider = contactsList;

        this.linkClicks = linkClicks;
        this.promoClickListener = promoClickListener;
    }

    /**
     * Update user list saved to local {@link #contactsProvider}.
     *
     * @param contactsList {@link List} of contacts items.
     * @param loadingMore  {@link Boolean} whether the list isn`t loaded completely.
     * @return {@link Boolean} whether the size of the new list is equal to or less
     * than the current item count.
     */
    public boolean updateContacts(List<ContactWrapper> contactsList, boolean loadingMore, boolean showBlank) {
        // Sizes are compared before the provider is replaced. With 5 items counted and a new list
        // of 5, it returns true. With a new list of 6, it returns false.
        boolean equal = contactsList.size() <= contactsProvider.getItemsCount();
        contactsProvider.updateList(contactsList);
        this.loadingMore = loadingMore;
        this.showBlank = showBlank;
        // A full refresh, so rows are rebound without per-item change animations.
        notifyDataSetChanged();
        return equal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case TYPE_ITEM:
                return new ContactLinkViewHolder(inflater.inflate(R.layout.item_v2_contact_link, parent, false));
            case TYPE_PROMO_LINK:
                return new PromoLinkViewHolder(inflater.inflate(R.layout.item_v2_contact_link_promo, parent, false), promoClickListener);
            case TYPE_LOADING_MORE:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_v2_contact_link_loading_more, parent, false)) {};
            case TYPE_BLANK:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_v2_contact_link_blank, parent, false)) {};
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding goes by holder class. A promo holder is bound only for PROMO ads. Loading and
        // blank holders have nothing to bind.
        if (holder instanceof PromoLinkViewHolder) {
            IAd ad = contactsProvider.getPromoForPosition(position);
            if (ad.getType() == AdType.PROMO) {
                ((PromoLinkViewHolder) holder).bind((IPromoAd) ad);
            }
            return;
        }
        if (holder instanceof ContactLinkViewHolder) {
            ContactWrapper item = contactsProvider.getItemForPosition(position);
            ((ContactLinkViewHolder) holder).bind(item, linkClicks);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Blank mode overrides loadingMore and promos, so every row is a placeholder.
        if (showBlank) {
            return TYPE_BLANK;
        }
        // The loading row is always the last position. With 7 provider entries and loadingMore
        // true, the count is 8 and position 7 is the loading row.
        return loadingMore && position+1 == getItemCount() ? TYPE_LOADING_MORE
            : contactsProvider.isPromoPosition(position) ? TYPE_PROMO_LINK : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Blank mode always shows exactly 3 rows, whatever the list holds. Otherwise the count is
        // the provider's count, plus one for the loading row.
        return showBlank ? 3 : contactsProvider.getCount() + (loadingMore ? 1 : 0);
    }
}

/*
 * Hosts a horizontal RecyclerView of contacts inside one row of the outer list. The constructor
 * builds the nested adapter and an endless scroll listener that forwards page requests to an
 * optional load-more listener. bind pushes the wrapper's contacts, load-more flag and blank flag
 * into the adapter. When the adapter reports a change, bind resets the scroll listener so paging
 * starts again for the new data.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.utils.EndlessRecyclerViewScrollListener;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.contacts.ContactsAdapter;
import ru.lorrevio.client.v2.view.adapters.contacts.ContactsNestedAdapter;
import ru.lorrevio.client.v2.view.adapters.contacts.IContactLinkClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.adapters.contacts.model.NestedContactListWrapper;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;

public class NestedContactsViewHolder extends SectioningItemViewHolder<NestedContactListWrapper> {

    @BindView(R.id.contacts_list)
    RecyclerView mContactsList;

    /**
     * Created once per holder in the constructor and reused across binds; only its contents
     * change.
     */
    private ContactsNestedAdapter contactsAdapter;

    private EndlessRecyclerViewScrollListener scrollListener;
    private ContactsAdapter.OnLoadMoreListener loadMoreListener;

    public NestedContactsViewHolder(View itemView, @NonNull PromoItemsProvider<ContactWrapper> promoItemsData,
                                    @Nullable ContactsAdapter.OnLoadMoreListener loadMoreListener,
                                    @Nullable IPromoClickListener promoClickListener,
                                    @Nullable IContactLinkClicks contactLinkClicks) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        contactsAdapter = new ContactsNestedAdapter(itemView.getContext(), promoItemsData,
                contactLinkClicks, promoClickListener);

        LinearLayoutManager manager =
                new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mContactsList.setLayoutManager(manager);
        // Stops the horizontal list's scrolling from being passed on to an enclosing scrolling
        // parent.
        mContactsList.setNestedScrollingEnabled(false);
        mContactsList.setAdapter(contactsAdapter);

        // Reads the loadMoreListener field at scroll time rather than the constructor parameter;
        // when that field is null, page requests are dropped.
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (NestedContactsViewHolder.this.loadMoreListener != null) {
                    NestedContactsViewHolder.this.loadMoreListener.onLoadMore();
                }
            }
        };
        mContactsList.addOnScrollListener(scrollListener);
        scrollListener.setEnabled(true);
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void bind(@Nullable NestedContactListWrapper data) {
        if (data == null) {
            return;
        }

        // updateContacts returns whether the adapter's list changed; only then is the scroll
        // listener reset.
        boolean isUpdated = contactsAdapter.updateContacts(data.getContacts(), data.canLoadMore(), data.needShowBlank());

        if (isUpdated) {
            // resetState clears the listener's paging progress. The zero-distance onScrolled call
            // then runs its load check at once, instead of waiting for the user to scroll.
            scrollListener.resetState();
            scrollListener.onScrolled(mContactsList, 0, 0);
        }
    }
}

package ru.lorrevio.client.v2.view.adapters.contacts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.ad.ContactsListAdRenderer;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.ContactDetailViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.NestedContactsViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.TitleHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.adapters.contacts.model.NestedContactListWrapper;
import ru.lorrevio.client.v2.view.adapters.contacts.model.TitleHeader;
import ru.lorrevio.client.v2.view.adapters.contacts.section.ContactsSection;
import ru.lorrevio.client.v2.view.adapters.contacts.section.FavoritesSection;
import ru.lorrevio.client.v2.view.adapters.contacts.section.NewContactsSection;
import ru.lorrevio.client.v2.view.adapters.sectioning.SectioningAdapter;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningFooterViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningGhostHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningPromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.ISection;
import ru.lorrevio.client.v2.view.contacts.IActionModeState;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;

/**
 * Contacts screen list adapter. It uses {@link SectioningAdapter} for creating sections
 * and sorting items view types.
 * <p>
 * List contains four sections: new contacts, messages (first contacts, with title),
 * favorites and the rest of contacts (without title). Each section has own
 * view types for items and headers correspondently.
 * </p>
 */
public class ContactsAdapter extends SectioningAdapter {

    /**
     * Passed to the new contacts nested holder, which uses it to ask for more items.
     */
    @Nullable
    private final OnLoadMoreListener newContactsLoadMoreListener;

    @Nullable
    private final OnLoadMoreListener favoritesLoadMoreListener;

    /**
     * Item view type for messages and contacts sections.
     *
     * @see ContactDetailViewHolder
     */
    public static final int ITEM_TYPE_CONTACTS = 3;

    /**
     * Item view type for favorite section with nested contacts list.
     *
     * @see NestedContactsViewHolder
     */
    public static final int ITEM_TYPE_FAVORITES = 2;

    /**
     * Item view type for new contacts section with nested new contacts list.
     *
     * @see NestedContactsViewHolder
     */
    public static final int ITEM_TYPE_NEW_CONTACTS = 1;

    /**
     * Header view type for messages and contacts sections.
     */
    public static final int HEADER_TYPE_CONTACTS = 3;

    /**
     * Header view type for favorite section.
     */
    public static final int HEADER_TYPE_FAVORITES = 2;

    /**
     * Header view type for new contacts section.
     */
    public static final int HEADER_TYPE_NEW_CONTACTS = 1;

    /**
     * Promo view type for contacts section.
     */
    public static final int PROMO_TYPE_CONTACTS = 3;

    /**
     * Promo view type for favorite section.
     */
    public static final int PROMO_TYPE_FAVORITES = 2;

    /**
     * Promo view type for new contacts section.
     */
    public static final int PROMO_TYPE_NEW_CONTACTS = 1;

    private final LayoutInflater inflater;

    private final PromoItemsProvider<ContactWrapper> contactsProvider;

    private final PromoItemsProvider<ContactWrapper> favoritesProvider;

    private final PromoItemsProvider<ContactWrapper> newContactsProvider;

    private final List<ISection> sections;

    private final ContactsListAdRenderer adRenderer;

    private final ContactsSection messagesSection;

    private final ContactsSection contactsSection;

    private final FavoritesSection favoritesSection;

    private final NewContactsSection newContactsSection;

    private final IActionModeState actionModeState;

    @Nullable
    private final IContactClicks contactClicks;

    @Nullable
    private final IContactLinkClicks newContactLinkClicks;

    @Nullable
    private final IContactLinkClicks favoriteLinkClicks;

    @Nullable
    private final IHeaderClicks headerClicks;

    @Nullable
    private final IPromoClickListener promoClickListener;

    /**
     * Constructor.
     *
     * @param context        {@link Context} for using in getting system services.
     * @param contactsList   {@link PromoItemsProvider} with list of contacts items.
     * @param favoritesList  {@link PromoItemsProvider} with list of favorites items.
     * @param newContactsList {@link PromoItemsProvider} with list of new contacts items.
     * @param adRenderer     {@link ContactsListAdRenderer} for render promo objects,
     *                       if it needed.
     * @param contactClicks  {@link IContactClicks} for processing click events of
     *                       contact clicks.
     * @param showSectionTitles {@link Boolean} whether the sections get title headers.
     */
    public ContactsAdapter(
            @NonNull Context context,
            @NonNull PromoItemsProvider<ContactWrapper> contactsList,
            @NonNull PromoItemsProvider<ContactWrapper> favoritesList,
            @NonNull PromoItemsProvider<ContactWrapper> newContactsList,
            @NonNull ContactsListAdRenderer adRenderer,
            @Nullable OnLoadMoreListener newContactsLoadMoreListener,
            @Nullable OnLoadMoreListener favoritesLoadMoreListener,
            @Nullable IContactClicks contactClicks,
            @Nullable IContactLinkClicks newContactLinkClicks,
            @Nullable IContactLinkClicks favoritesLinkClicks,
            @Nullable IHeaderClicks headerClicks,
            @Nullable IPromoClickListener promoClickListener,
            @NonNull IActionModeState actionModeState,
            boolean showSectionTitles) {

        // The section order set below fixes the section indices that doesSectionHaveFooter and
        // getSectionFooterUserType compare against: 0 new contacts, 1 messages, 2 favorites, 3
        // contacts.
        inflater = LayoutInflater.from(context);

        contactsProvider = contactsList;
        favoritesProvider = favoritesList;
        newContactsProvider = newContactsList;

        this.adRenderer = adRenderer;

        // The messages and contacts sections read the same contactsList provider. The 4 in
        // setLimit and the 4 in setStartOffset go together, so change them as a pair.
        messagesSection = new ContactsSection(contactsList,
                showSectionTitles ?
                        new TitleHeader(context.getString(R.string.contacts_messages_section_title)) : null,
                adRenderer);
        messagesSection.setLimit(4);
        contactsSection = new ContactsSection(contactsList, null, adRenderer);
        contactsSection.setStartOffset(4);
        // The favorites and new contacts sections start empty and get their items only through
        // updateFavoritesList and updateNewContactsList. Blank placeholders stay off until an
        // update turns them on.
        favoritesSection = new FavoritesSection(new ArrayList<ContactWrapper>(),
                showSectionTitles ?
                        new TitleHeader(context.getString(R.string.contacts_favorites)) : null);
        favoritesSection.setNeedShowBlank(false);
        newContactsSection = new NewContactsSection(new ArrayList<ContactWrapper>(),
                showSectionTitles ?
                        new TitleHeader(context.getString(R.string.contacts_new_messages)) : null);
        newContactsSection.setNeedShowBlank(false);

        // The order of adding sets the section indices. Indices 1 and 3 are hard-coded in
        // doesSectionHaveFooter and getSectionFooterUserType, so reordering means updating those.
        sections = new ArrayList<>();
        sections.add(newContactsSection);
        sections.add(messagesSection);
        sections.add(favoritesSection);
        sections.add(contactsSection);

        this.newContactsLoadMoreListener = newContactsLoadMoreListener;
        this.favoritesLoadMoreListener = favoritesLoadMoreListener;
        this.contactClicks = contactClicks;
        this.newContactLinkClicks = newContactLinkClicks;
        this.favoriteLinkClicks = favoritesLinkClicks;
        this.headerClicks = headerClicks;
        this.promoClickListener = promoClickListener;
        this.actionModeState = actionModeState;
    }

    /**
     * Save contacts list to contacts section with flag showing if
     * there are more contacts pages in backend.
     * <p/>
     * Calls {@link SectioningAdapter#notifyAllSectionsDataSetChanged()}.
     * </p>
     *
     * @param contactList {@link List} of {@link ContactWrapper} with list of contacts items.
     * @param isLoadMore  {@link Boolean} to show if there are more pages of contacts in backend.
     */
    public void updateContactsList(@NonNull List<ContactWrapper> contactList, boolean isLoadMore) {
        // This provider object also backs the messages section, so one update refreshes both
        // sections.
        contactsProvider.updateList(contactList);
        contactsSection.setCanLoadMore(isLoadMore);
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Save favorites list to favorites section with flag showing if
     * there are more favorites pages in backend.
     * <p/>
     * Calls {@link SectioningAdapter#notifyAllSectionsDataSetChanged()}.
     * </p>
     *
     * @param favoritesList {@link List} of {@link ContactWrapper} with list of favorites items.
     * @param isLoadMore    {@link Boolean} to show if there are more pages of favorites in backend.
     */
    public void updateFavoritesList(@NonNull List<ContactWrapper> favoritesList, boolean isLoadMore, boolean showBlank) {
        // Only the section is updated here. favoritesProvider, which is given to the nested view
        // holder, is not touched by this method.
        favoritesSection.updateItems(favoritesList);
        favoritesSection.setCanLoadMore(isLoadMore);
        favoritesSection.setNeedShowBlank(showBlank);
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Save new contacts list to new contacts section with flag showing if
     * there are more new contacts pages in backend.
     * <p/>
     * Calls {@link SectioningAdapter#notifyAllSectionsDataSetChanged()}.
     * </p>
     *
     * @param newContactsList {@link List} of {@link ContactWrapper} with list of new contacts items.
     * @param showBlank {@link Boolean} true to show blank
     */
    public void updateNewContactsList(@NonNull List<ContactWrapper> newContactsList, boolean isLoadMore, boolean showBlank) {
        // As with favorites, newContactsProvider is not updated here, only the section.
        newContactsSection.updateItems(newContactsList);
        newContactsSection.setCanLoadMore(isLoadMore);
        newContactsSection.setNeedShowBlank(showBlank);
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        return sections.get(section).getItemsCount();
    }

    @Override
    public boolean doesSectionHaveHeader(int section) {
        ISection s = sections.get(section);
        // A header is shown only when a title was given and the section has items. With
        // showSectionTitles false, or with an empty section, there is none.
        return s.getHeader() != null && s.getItemsCount() > 0;
    }

    @Override
    public boolean doesSectionHavePromo(int section) {
        return sections.get(section).hasPromo();
    }

    @Override
    public boolean doesSectionHaveFooter(int section) {
        // Section 3 (contacts) gets a loading footer while more can be loaded. Section 1
        // (messages) gets a divider footer when favorites has items. && binds tighter than ||.
        return section == 3 && contactsSection.canLoadMore()
                || section == 1 && favoritesSection.getItemsCount() > 0;
    }

    @Override
    public int getSectionHeaderUserType(int section) {
        return sections.get(section).getHeaderType();
    }

    @Override
    public int getSectionItemUserType(int section, int position) {
        return sections.get(section).getType(position);
    }

    @Override
    public int getSectionFooterUserType(int section) {
        // Footer types 4 (divider) and 3 (loading) must match the cases in
        // onCreateFooterViewHolder.
        switch (section) {
        case 1:
            // section divider footer
            return 4;
        case 3:
            // loading more footer
            return 3;
        default:
            return super.getSectionFooterUserType(section);
        }
    }

    @Override
    public SectioningItemViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        // Ad view types are checked first. The renderer's ad types must not be 1 to 3, or contact
        // rows would be built as ads.
        if (adRenderer.isAdViewType(type)) {
            return adRenderer.getPromoViewHolder(inflater, parent, type, promoClickListener);
        }
        switch (type) {
        case ITEM_TYPE_NEW_CONTACTS:
            // Both nested types use the same layout and holder. They differ only in provider,
            // load-more listener and link click handler.
            return new NestedContactsViewHolder(
                    inflater.inflate(R.layout.item_v2_nested_contacts, parent, false),
                    newContactsProvider,
                    newContactsLoadMoreListener,
                    promoClickListener,
                    newContactLinkClicks);

        case ITEM_TYPE_FAVORITES:
            return new NestedContactsViewHolder(
                    inflater.inflate(R.layout.item_v2_nested_contacts, parent, false),
                    favoritesProvider, favoritesLoadMoreListener,
                    promoClickListener,
                    favoriteLinkClicks);

        case ITEM_TYPE_CONTACTS:
            return new ContactDetailViewHolder(
                    inflater.inflate(R.layout.item_v2_contact_detail, parent, false),
                    contactClicks,
                    actionModeState);
        }
        // A type that is neither an ad type nor 1 to 3 returns null.
        return null;
    }

    @Override
    public SectioningGhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return super.onCreateGhostHeaderViewHolder(parent);
    }

    @Override
    public SectioningHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
        // Only the favorites header gets click handling; other headers get null.
        IHeaderClicks clicks = HEADER_TYPE_FAVORITES == type ? headerClicks : null;
        return new TitleHeaderViewHolder(
                inflater.inflate(R.layout.item_v2_contact_header_title, parent, false),
                clicks);
    }

    @Override
    public SectioningFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 3:
                return new SectioningFooterViewHolder(
                        inflater.inflate(R.layout.item_v2_contact_detail_loading_more, parent, false));
            case 4:
                return new SectioningFooterViewHolder(
                        inflater.inflate(R.layout.item_v2_contact_section_divider, parent, false));
            default:
                break;
        }
        return super.onCreateFooterViewHolder(parent, type);
    }

    @Override
    public void onBindItemViewHolder(SectioningItemViewHolder holder, int section, int position, int type) {
        if (adRenderer.isAdViewType(type)) {
            // The cast assumes ad types come only from ContactsSection sections, that is messages
            // or contacts. Any other section would throw ClassCastException.
            ContactsSection s = (ContactsSection)sections.get(section);
            adRenderer.bindPromo(holder, s.getPromoItem(position));
            return;
        }
        Object item;
        switch (type) {
            case ITEM_TYPE_NEW_CONTACTS:
                NewContactsSection newContactsSection = (NewContactsSection)sections.get(section);
                // Nested sections bind a wrapper that carries the section's load-more and blank
                // flags along with the item, for the nested list to use.
                item = new NestedContactListWrapper(newContactsSection.getItem(position), newContactsSection.canLoadMore(), newContactsSection.needShowBlank());
                break;
            case ITEM_TYPE_FAVORITES:
                FavoritesSection favoritesSection = (FavoritesSection)sections.get(section);
                item = new NestedContactListWrapper(favoritesSection.getItem(position), favoritesSection.canLoadMore(), favoritesSection.needShowBlank());
                break;
            default:
                item = sections.get(section).getItem(position);
                break;
        }
        holder.bind(item);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningHeaderViewHolder holder, int section, int index) {
        holder.bind(sections.get(section).getHeader());
    }

    @Override
    public void onBindPromoViewHolder(SectioningPromoViewHolder holder, int section, int position) {
    }

    @Override
    public SectioningPromoViewHolder onCreatePromoViewHolder(ViewGroup parent, int promoType) {
        return null;
    }

    /**
     * Listener for loading more items of a nested contacts list.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

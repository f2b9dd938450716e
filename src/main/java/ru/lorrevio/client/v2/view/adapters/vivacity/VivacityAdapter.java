/*
 * Turns a list of sections into the header, item and promo rows of a SectioningAdapter, with the
 * sections themselves telling the adapter which rows exist and what type each has. For every row
 * the base adapter asks for a type code, and the adapter switches on that code to inflate a holder
 * and later to bind it, casting the section to its concrete photoline or visitor class. Clicks
 * from the holders are passed through small private listener objects to the single
 * VivacityListener, and a null listener drops the click. The switcher flag is the only display
 * state the adapter keeps beyond the sections.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;
import ru.lorrevio.client.v2.view.adapters.sectioning.SectioningAdapter;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningPromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.SimpleSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.PhotolineHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.PhotolineItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.PhotolinePromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.VisitorsHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.VisitorsItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.holder.VisitorsPromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.BadgeCountHeader;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.HitListSectionItem;
import ru.lorrevio.client.v2.view.adapters.vivacity.section.PhotolineSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.section.VisitorSection;

public class VivacityAdapter extends SectioningAdapter {

    /**
     * Item, header and promo codes reuse the same values because each kind is created and bound by
     * its own method and switch, so 0 means photoline in every group.
     */
    public static final int USER_ITEM_TYPE_PHOTOLINE = 0;
    public static final int USER_ITEM_TYPE_VISITORS = 1;

    public static final int USER_HEADER_TYPE_PHOTOLINE = 0;
    public static final int USER_HEADER_TYPE_VISITORS = 1;

    /**
     * Both visitor promo codes map to the same holder class, and the code is passed on at bind
     * time so that holder can tell the two promos apart.
     */
    public static final int USER_PROMO_TYPE_PHOTOLINE = 0;
    public static final int USER_PROMO_TYPE_VISITORS_GET_UP = 1;
    public static final int USER_PROMO_TYPE_VISITORS_ADD_PHOTO = 2;

    private static final String TAG = "VivacityAdapter";

    /**
     * The list is kept by reference, and the section count, row counts and types are read from it
     * on every call, so the caller should notify the adapter after changing it.
     */
    private List<SimpleSection> sections;
    private Context context;
    private final VivacityListener listener;

    /**
     * Starts false; it is applied to the photoline header each time that header is bound, not
     * stored in the section.
     */
    private boolean switcherEnabled;

    public VivacityAdapter(List<SimpleSection> sections, Context context, VivacityListener listener) {
        this.sections = sections;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Wraps the outer listener so the photoline header holder gets a non-null callback that does
     * nothing while listener is null.
     */
    private final PhotolineHeaderViewHolder.OnPhotolineSwitchButtonClickListener photolineButtonListener =
            new PhotolineHeaderViewHolder.OnPhotolineSwitchButtonClickListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onPhotolineSwitchButtonClick();
                    }
                }
            };

    /**
     * Bridges visitor row events to VivacityListener: opening one hit goes to onVisitorHitClick,
     * and the open-all action goes to onVisitorsHeaderClick.
     */
    private final VivacityVisitorsAdapter.OnHitClickListener visitorsListener =
            new VivacityVisitorsAdapter.OnHitClickListener() {
                @Override
                public void hitOpened(IHitListItem hit) {
                    if (listener != null) {
                        listener.onVisitorHitClick(hit);
                    }
                }

                @Override
                public void allVisitorsOpened() {
                    if (listener != null) {
                        listener.onVisitorsHeaderClick();
                    }
                }
            };

    private final PhotolinePromoViewHolder.PhotolinePromoListener photolinePromoListener =
            new PhotolinePromoViewHolder.PhotolinePromoListener() {
                @Override
                public void onPhotolinePromoClick() {
                    if (listener != null) {
                        listener.onPhotolinePromoClick(USER_PROMO_TYPE_PHOTOLINE);
                    }
                }
            };

    /**
     * Forwards the promo code unchanged, so the listener receives GET_UP or ADD_PHOTO according to
     * which visitor promo was tapped.
     */
    private final VivacityVisitorsAdapter.PromoClickListener promoClickListener =
            new VivacityVisitorsAdapter.PromoClickListener() {
                @Override
                public void promoClick(int promoType) {
                    if (listener != null) {
                        listener.onVisitorPromoClick(promoType);
                    }
                }
            };

    @Override
    public SectioningItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The itemType comes from the section's getType through getSectionItemUserType, so each
        // value a section can return needs a case here and in onBindItemViewHolder.
        switch (itemType) {
            case USER_ITEM_TYPE_PHOTOLINE:
                return new PhotolineItemViewHolder(inflater.inflate(R.layout.vivacity_rv_item_photoline,
                        parent, false), context);

            case USER_ITEM_TYPE_VISITORS:
                return new VisitorsItemViewHolder(inflater.inflate(R.layout.vivacity_rv_item_visitors,
                        parent, false), context, visitorsListener);
            // An unknown code is logged and then fails fast, rather than returning null to the
            // RecyclerView.
            default:
                LogHelper.e(TAG, "Unrecognized itemType: " + itemType);
                throw new IllegalArgumentException("Unrecognized itemType: " + itemType);
        }
    }

    @Override
    public SectioningHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (headerType) {
            case USER_HEADER_TYPE_PHOTOLINE:
                return new PhotolineHeaderViewHolder(inflater.inflate(R.layout.vivacity_rv_header_photoline,
                        parent, false), photolineButtonListener);

            case USER_HEADER_TYPE_VISITORS:
                // This holder receives the outer listener itself rather than a null-checked
                // wrapper.
                return new VisitorsHeaderViewHolder(inflater.inflate(R.layout.vivacity_rv_header_visitors,
                        parent, false), context, listener);
            default:
                LogHelper.e(TAG, "Unrecognized headerType: " + headerType);
                throw new IllegalArgumentException("Unrecognized headerType: " + headerType);
        }
    }

    @Override
    public SectioningPromoViewHolder onCreatePromoViewHolder(ViewGroup parent, int promoType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (promoType) {
            case USER_PROMO_TYPE_PHOTOLINE:
                return new PhotolinePromoViewHolder(
                        inflater.inflate(R.layout.vivacity_rv_promo_photoline, parent, false));
            case USER_PROMO_TYPE_VISITORS_GET_UP:
            case USER_PROMO_TYPE_VISITORS_ADD_PHOTO:
                return new VisitorsPromoViewHolder(inflater.inflate(R.layout.vivacity_rv_promo_photoline, parent, false), context);
            default:
                LogHelper.e(TAG, "Unrecognized promoType: " + promoType);
                throw new IllegalArgumentException("Unrecognized headerType: " + promoType);
        }
    }

    @Override
    public void onBindItemViewHolder(SectioningItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // The casts below assume the section reporting a photoline item type is a PhotolineSection
        // and the one reporting the visitors type is a VisitorSection; any other pairing throws a
        // ClassCastException.
        SimpleSection section = sections.get(sectionIndex);
        switch (itemType) {
            case USER_ITEM_TYPE_PHOTOLINE:
                ((PhotolineItemViewHolder) viewHolder).bind(((PhotolineSection) section).getItem(itemIndex));
                break;

            case USER_ITEM_TYPE_VISITORS:
                // Each visitor row is bound with its hit together with the section's unread count,
                // packed into one HitListSectionItem, so the holder gets both in a single bind
                // call.
                VisitorSection visitorSection = (VisitorSection) section;
                HitListSectionItem item = new HitListSectionItem(visitorSection.getItem(itemIndex),
                        visitorSection.getUnreadCount());
                ((VisitorsItemViewHolder) viewHolder).bind(item);
                break;

            default:
                LogHelper.e(TAG, "Unrecognized itemType: " + itemType);
                throw new IllegalArgumentException("Unrecognized itemType: " + itemType);
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningHeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        SimpleSection section = sections.get(sectionIndex);

        switch (headerType) {
            case USER_HEADER_TYPE_PHOTOLINE:
                // The photoline section's header must be a String, and the visitors header must be
                // a BadgeCountHeader, matching the casts in these two cases.
                PhotolineHeaderViewHolder photolineHolder = (PhotolineHeaderViewHolder) viewHolder;
                photolineHolder.bind((String) section.getHeader());
                // Applied on every bind, because a recycled header holder may still show an older
                // switcher state.
                photolineHolder.setSwitcherEnabled(switcherEnabled);
                break;

            case USER_HEADER_TYPE_VISITORS:
                ((VisitorsHeaderViewHolder) viewHolder).bind((BadgeCountHeader) section.getHeader());
                break;

            default:
                LogHelper.e(TAG, "Unrecognized headerType: " + headerType);
                throw new IllegalArgumentException("Unrecognized headerType: " + headerType);
        }
    }

    @Override
    public void onBindPromoViewHolder(SectioningPromoViewHolder viewHolder, int sectionIndex, int promoType) {
        switch (promoType) {
            case USER_PROMO_TYPE_PHOTOLINE:
                // Only the photoline promo needs section data, namely the online users of that
                // section; the visitor promos depend on the promo code alone.
                IPhotolineOnlineUsers data = ((PhotolineSection) sections.get(sectionIndex)).getOnlineUsers();
                ((PhotolinePromoViewHolder) viewHolder).bind(data, photolinePromoListener);
                break;
            case USER_PROMO_TYPE_VISITORS_GET_UP:
            case USER_PROMO_TYPE_VISITORS_ADD_PHOTO:
                ((VisitorsPromoViewHolder) viewHolder).bind(promoType, promoClickListener);
                break;
            default:
                LogHelper.e(TAG, "Unrecognized promoType: " + promoType);
                throw new IllegalArgumentException("Unrecognized promoType: " + promoType);
        }
    }

    @Override
    public int getNumberOfSections() {
        // Each section becomes one group of rows; the base adapter combines these counts with the
        // header and promo flags to lay out positions.
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // For a SimpleSection this is its list size, so an empty section adds no item rows but can
        // still show its header and promo.
        return sections.get(sectionIndex).getItemsCount();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // A null header means the section has no header row at all, so onBindHeaderViewHolder is
        // only reached when getHeader is non-null.
        return sections.get(sectionIndex).getHeader() != null;
    }

    @Override
    public boolean doesSectionHavePromo(int sectionIndex) {
        // Taken from the flag passed to the section's constructor, so promo visibility does not
        // follow later item updates.
        return sections.get(sectionIndex).hasPromo();
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        // These three methods pass the section's own type codes straight through, which is what
        // ties a section's concrete class to the switch cases above.
        return sections.get(sectionIndex).getType(itemIndex);
    }

    @Override
    public int getSectionPromoUserType(int sectionIndex) {
        return sections.get(sectionIndex).getPromoType();
    }

    @Override
    public int getSectionHeaderUserType(int sectionIndex) {
        return sections.get(sectionIndex).getHeaderType();
    }

    public void setSwitcherEnabled(boolean enabled) {
        this.switcherEnabled = enabled;
        // Rebinds all rows, which is how a visible photoline header picks up the new state through
        // onBindHeaderViewHolder.
        notifyDataSetChanged();
    }

    /**
     * One object receives every click from this adapter, including the visitors header callbacks
     * inherited from VisitorsHeaderViewHolder.Listener.
     */
    public interface VivacityListener extends VisitorsHeaderViewHolder.Listener {
        void onVisitorHitClick(IHitListItem hit);

        void onPhotolinePromoClick(int promoType);

        void onVisitorPromoClick(int promoType);

        void onPhotolineSwitchButtonClick();
    }
}

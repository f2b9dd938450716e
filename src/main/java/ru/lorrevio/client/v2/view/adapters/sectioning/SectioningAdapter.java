package ru.lorrevio.client.v2.view.adapters.sectioning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningFooterViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningGhostHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningPromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningViewHolder;

/**
 * RecyclerView adapter that shows its data as sections. Each section is laid out as
 * <pre>
 * [ghost header, header] - when {@link #doesSectionHaveHeader(int)}
 * [promo]                - when {@link #doesSectionHavePromo(int)}
 * items                  - {@link #getNumberOfItemsInSection(int)} of them
 * [footer]               - when {@link #doesSectionHaveFooter(int)}
 * </pre>
 * The ghost header keeps the header's place in the list, so that {@link StickyHeaderLayoutManager}
 * can pin the header itself to the top while its section is scrolled.
 * <p>
 * Sub-classes describe the sections and create and bind the rows; each row kind has its own user
 * view types. The section layout is computed again after every data change notification.
 * </p>
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_PROMO = 2;
    public static final int TYPE_ITEM = 3;
    public static final int TYPE_FOOTER = 4;

    /**
     * The row kind takes the low bits of a view type, the user type the rest.
     */
    private static final int TYPE_BITS = 3;
    private static final int TYPE_MASK = (1 << TYPE_BITS) - 1;

    private static class SectionInfo {
        int adapterPosition;
        int length;
        boolean hasHeader;
        boolean hasPromo;
        boolean hasFooter;
        int numberOfItems;
    }

    private List<SectionInfo> sections;
    private int totalNumberOfRows;

    public SectioningAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sections = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                sections = null;
            }
        });
    }

    /* description of the sections */

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int section);

    public abstract boolean doesSectionHaveHeader(int section);

    public abstract boolean doesSectionHavePromo(int section);

    public boolean doesSectionHaveFooter(int section) {
        return false;
    }

    public abstract int getSectionHeaderUserType(int section);

    public abstract int getSectionItemUserType(int section, int position);

    public int getSectionPromoUserType(int section) {
        return 0;
    }

    public int getSectionFooterUserType(int section) {
        return 0;
    }

    /* rows */

    public abstract SectioningHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract SectioningPromoViewHolder onCreatePromoViewHolder(ViewGroup parent, int promoUserType);

    public abstract SectioningItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    /**
     * The ghost header is an empty view; the layout manager gives it the height of the header.
     */
    public SectioningGhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View ghostView = new View(parent.getContext());
        ghostView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new SectioningGhostHeaderViewHolder(ghostView);
    }

    /**
     * A footer with no content of its own; sub-classes return their footer views.
     */
    public SectioningFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        View footerView = new View(parent.getContext());
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new SectioningFooterViewHolder(footerView);
    }

    public abstract void onBindHeaderViewHolder(SectioningHeaderViewHolder holder, int section, int headerUserType);

    public abstract void onBindPromoViewHolder(SectioningPromoViewHolder holder, int section, int promoUserType);

    public abstract void onBindItemViewHolder(SectioningItemViewHolder holder, int section, int position, int itemUserType);

    /**
     * Recomputes the sections and redraws the whole list.
     */
    public void notifyAllSectionsDataSetChanged() {
        sections = null;
        notifyDataSetChanged();
    }

    /* positions */

    private List<SectionInfo> getSections() {
        if (sections == null) {
            List<SectionInfo> newSections = new ArrayList<>();
            int position = 0;
            for (int s = 0, count = getNumberOfSections(); s < count; s++) {
                SectionInfo info = new SectionInfo();
                info.adapterPosition = position;
                info.hasHeader = doesSectionHaveHeader(s);
                info.hasPromo = doesSectionHavePromo(s);
                info.hasFooter = doesSectionHaveFooter(s);
                info.numberOfItems = getNumberOfItemsInSection(s);
                info.length = (info.hasHeader ? 2 : 0) + (info.hasPromo ? 1 : 0)
                        + info.numberOfItems + (info.hasFooter ? 1 : 0);
                position += info.length;
                newSections.add(info);
            }
            totalNumberOfRows = position;
            sections = newSections;
        }
        return sections;
    }

    /**
     * @return the section of the row at this adapter position, or -1 outside the list
     */
    public int getSectionForAdapterPosition(int adapterPosition) {
        List<SectionInfo> infos = getSections();
        for (int s = 0; s < infos.size(); s++) {
            SectionInfo info = infos.get(s);
            if (adapterPosition >= info.adapterPosition && adapterPosition < info.adapterPosition + info.length) {
                return s;
            }
        }
        return -1;
    }

    /**
     * @return the adapter position of the section's header, or -1 if the section has none
     */
    public int getAdapterPositionForSectionHeader(int section) {
        SectionInfo info = getSections().get(section);
        return info.hasHeader ? info.adapterPosition + 1 : -1;
    }

    /**
     * @return the adapter position of the section's ghost header, or -1 if the section has no header
     */
    public int getAdapterPositionForSectionGhostHeader(int section) {
        SectionInfo info = getSections().get(section);
        return info.hasHeader ? info.adapterPosition : -1;
    }

    /**
     * @return the row kind at this adapter position: one of the TYPE_* constants
     */
    public int getItemViewBaseType(int adapterPosition) {
        return getItemViewType(adapterPosition) & TYPE_MASK;
    }

    @Override
    public int getItemCount() {
        getSections();
        return totalNumberOfRows;
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        int section = getSectionForAdapterPosition(adapterPosition);
        if (section < 0) {
            throw new IndexOutOfBoundsException("No row at adapter position " + adapterPosition);
        }
        SectionInfo info = getSections().get(section);
        int offset = adapterPosition - info.adapterPosition;

        if (info.hasHeader) {
            if (offset == 0) {
                return TYPE_GHOST_HEADER;
            }
            if (offset == 1) {
                return (getSectionHeaderUserType(section) << TYPE_BITS) | TYPE_HEADER;
            }
            offset -= 2;
        }
        if (info.hasPromo) {
            if (offset == 0) {
                return (getSectionPromoUserType(section) << TYPE_BITS) | TYPE_PROMO;
            }
            offset -= 1;
        }
        if (offset < info.numberOfItems) {
            return (getSectionItemUserType(section, offset) << TYPE_BITS) | TYPE_ITEM;
        }
        return (getSectionFooterUserType(section) << TYPE_BITS) | TYPE_FOOTER;
    }

    /**
     * @return the position of the row within the items of its section
     */
    private int getPositionOfItemInSection(int section, int adapterPosition) {
        SectionInfo info = getSections().get(section);
        return adapterPosition - info.adapterPosition - (info.hasHeader ? 2 : 0) - (info.hasPromo ? 1 : 0);
    }

    @Override
    public SectioningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> TYPE_BITS;
        switch (viewType & TYPE_MASK) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, userType);
            case TYPE_GHOST_HEADER:
                return onCreateGhostHeaderViewHolder(parent);
            case TYPE_PROMO:
                return onCreatePromoViewHolder(parent, userType);
            case TYPE_ITEM:
                return onCreateItemViewHolder(parent, userType);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, userType);
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(SectioningViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        int viewType = getItemViewType(position);
        int userType = viewType >> TYPE_BITS;
        switch (viewType & TYPE_MASK) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((SectioningHeaderViewHolder) holder, section, userType);
                break;
            case TYPE_PROMO:
                onBindPromoViewHolder((SectioningPromoViewHolder) holder, section, userType);
                break;
            case TYPE_ITEM:
                SectioningItemViewHolder itemHolder = (SectioningItemViewHolder) holder;
                int positionInSection = getPositionOfItemInSection(section, position);
                itemHolder.setPositionInSection(positionInSection);
                onBindItemViewHolder(itemHolder, section, positionInSection, userType);
                break;
            default:
                // ghost headers and footers show no section data
                break;
        }
    }
}

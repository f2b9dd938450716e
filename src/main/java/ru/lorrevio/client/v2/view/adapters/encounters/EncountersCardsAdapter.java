/*
 * Exposes the card sequence kept by EncountersCardsProvider to an AdapterView. Count and items are
 * read straight from the provider. getView picks a layout by card type and reuses a recycled view
 * only when its tagged holder is of the class that type needs. The recommended size must be set
 * before views are first requested, because each holder reads it once at construction. moveNext
 * and movePrev change the provider's sequence and then tell the view to re-read it.
 */
package ru.lorrevio.client.v2.view.adapters.encounters;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.AdCardViewHolder;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.CardViewHolder;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.PhotoCardViewHolder;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.ShowcaseCardViewHolder;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public class EncountersCardsAdapter extends BaseAdapter {

    private EncountersCardsProvider provider;
    private int recommendedHeight;
    private int recommendedWidth;

    public EncountersCardsAdapter(@NonNull EncountersCardsProvider provider) {
        this.provider = provider;
    }

    /**
     * Read only when a holder is created, so a later change does not resize holders that already
     * exist.
     */
    public void setRecommendedWidth(int widthValue) {
        recommendedWidth = widthValue;
    }

    public void setRecommendedHeight(int heightValue) {
        recommendedHeight = heightValue;
    }

    @Override
    public int getCount() {
        return provider.getCardsCount();
    }

    @Override
    public ICardItem getItem(int position) {
        return provider.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so once moveNext drops the top card, each remaining card
        // reports an id one lower than before.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Past the end, the provider returns null, which maps to the photo layout.
        ICardItem item = getItem(position);
        return item != null ? item.getType() : ICardItem.CARD_TYPE_PHOTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        CardViewHolder holder;
        // CardViewHolder tags its root view with itself. A recycled view whose holder class does
        // not fit is dropped and a new one is inflated, for example an ad view offered for a photo
        // position.
        if (convertView == null || !holderClassFor(viewType).isInstance(convertView.getTag())) {
            holder = createHolder(parent, viewType);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a reused holder always shows the item now at this
        // position.
        holder.bind(getItem(position));
        return holder.getRootView();
    }

    // Any type other than the ad and showcase types gets a photo card
    private CardViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ICardItem.CARD_TYPE_ADV: {
                View view = inflater.inflate(R.layout.v2_encounters_native_ad_card, parent, false);
                return new AdCardViewHolder(view, recommendedWidth, recommendedHeight);
            }
            case ICardItem.CARD_TYPE_SHOWCASE: {
                View view = inflater.inflate(R.layout.v2_encounters_showcase_card, parent, false);
                return new ShowcaseCardViewHolder(view, recommendedWidth, recommendedHeight);
            }
            default: {
                View view = inflater.inflate(R.layout.v2_encounters_photo_card, parent, false);
                return new PhotoCardViewHolder(view, recommendedWidth, recommendedHeight);
            }
        }
    }

    private Class<? extends CardViewHolder> holderClassFor(int type) {
        switch (type) {
            case ICardItem.CARD_TYPE_ADV:
                return AdCardViewHolder.class;
            case ICardItem.CARD_TYPE_SHOWCASE:
                return ShowcaseCardViewHolder.class;
            default:
                return PhotoCardViewHolder.class;
        }
    }

    /**
     * The top card is removed from the shared registry, and photo cards are kept so movePrev can
     * bring them back. Notifying afterwards makes the view re-query the shortened list.
     */
    public void moveNext() {
        provider.moveNext();
        notifyDataSetChanged();
    }

    public void movePrev() {
        provider.movePrev();
        notifyDataSetChanged();
    }
}

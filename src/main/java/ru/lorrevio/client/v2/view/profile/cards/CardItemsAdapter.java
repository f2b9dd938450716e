/*
 * Supplies showcase cards to a RecyclerView from its own copy of card types. For each card it
 * creates a normal holder, or an extended holder for the coins card when that is enabled. Every
 * created view sends taps to ICards.onCardClicked with the type at the holder's current position.
 * showInvitationCard can append a card later, and updateCoinsCardTitle pushes a title into a
 * visible extended holder through the stored RecyclerView.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;

/**
 * Adapter of card items. See {@link ICards} for available card types.
 */
public class CardItemsAdapter extends RecyclerView.Adapter<CardItemViewHolder> {

    private static final String TAG = "CardItemsAdapter";

    private List<Integer> cardTypes = new ArrayList<>();

    private ICards cardsListener;

    /**
     * Used only to find the holder currently shown at a position.
     */
    private RecyclerView recyclerView;

    private boolean fixedSize = false;
    private boolean coinsExtended = false;

    public CardItemsAdapter(RecyclerView recyclerView, List<Integer> cardTypes, ICards cardsListener, boolean fixedSize, boolean coinsExtended) {
        this.cardsListener = cardsListener;
        this.recyclerView = recyclerView;
        this.fixedSize = fixedSize;
        this.coinsExtended = coinsExtended;
        // Copied into the adapter's own list, so later changes to the caller's list do not affect
        // the adapter.
        this.cardTypes.addAll(cardTypes);
    }

    @Override
    public CardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemViewHolder holder;
        // Type 1 comes from getItemViewType for the extended coins card; 0 and any other value
        // give a normal card.
        switch (viewType){
            case(1):
                View coinsView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_extended, parent, false);
                final CardItemViewHolder clickedHolder = new CoinsExtendedVewHolder(coinsView);
                holder = clickedHolder;
                coinsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it stays correct after cards are
                        // inserted before this one.
                        int position = clickedHolder.getAdapterPosition();
                        cardsListener.onCardClicked(getItem(position));
                    }
                });
                break;
            case(0):
            default:
                View defaultView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_card, parent, false);
                // Normal holders follow this adapter's fixedSize flag, while extended holders
                // always pass false.
                final CardItemViewHolder defaultHolder = new CardItemViewHolder(defaultView, fixedSize);
                defaultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = defaultHolder.getAdapterPosition();
                        cardsListener.onCardClicked(getItem(position));
                    }
                });
                holder = defaultHolder;
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CardItemViewHolder holder, int position) {
        // Positions out of range and null entries are skipped, leaving the holder unchanged.
        if (holder != null && cardTypes != null && position >= 0 && position < cardTypes.size()) {
            Integer cardType = getItem(position);
            if (cardType != null) {
                holder.bind(cardType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cardTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Integer item = getItem(position);
        // All three conditions are needed: fixedSize false, coinsExtended true and the item being
        // CARD_TYPE_COINS give view type 1; any other combination gives 0.
        if(!fixedSize && coinsExtended && item == ICards.CARD_TYPE_COINS) {
            type = 1;
        }
        return type;
    }

    public void showInvitationCard() {
        // Appends at the end: [COINS, VIP] becomes [COINS, VIP, INVITATION] with the insert at
        // position 2. Later calls do nothing because the type is already present.
        insertCard(ICards.CARD_TYPE_INVITATION, getItemCount());
    }

    public void updateCoinsCardTitle(String title) {
        int position = indexOfCard(ICards.CARD_TYPE_COINS);
        if(position < 0) {
            return;
        }

        // Returns null when the coins card is not laid out. The title is not stored anywhere, so
        // in that case the call has no effect and a later rebind does not show it.
        CardItemViewHolder holder = (CardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof CoinsExtendedVewHolder) {
            ((CoinsExtendedVewHolder)holder).setTitle(title);
        }
    }

    private void insertCard(Integer cardType, int position) {
        // Keeps each card type at most once.
        if (!cardTypes.contains(cardType)) {
            cardTypes.add(position, cardType);
            notifyItemInserted(position);
        }
    }

    public Integer getItem(int position){
        // Returns null instead of throwing for positions outside the list.
        return (position >= 0 && position < cardTypes.size() && cardTypes.get(position) != null) ?
                cardTypes.get(position) : null;
    }

    private int indexOfCard(Integer cardType){
        // Returns -1 when the type is absent, which updateCoinsCardTitle treats as nothing to
        // update.
        return cardTypes.indexOf(cardType);
    }
}

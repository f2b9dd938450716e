/*
 * Feeds a list of CardsWrapper items into a RecyclerView as statistics cards. The normal item type
 * gets a StatisticsCardViewHolder built from the card layout, and other types go to
 * BaseRecycleAdapter. onBindViewHolder gives each holder its item, or null when the position is
 * past the end of the list. The holder fills the icon, text and text colour from that item. A
 * click on a bound card reports the item's type to the listener set through
 * setOnCardClickedListener, so that listener must be set before cards are tapped.
 */
package ru.lorrevio.client.v2.view.visitors.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.visitors.adapters.holders.BaseStatisticsCardViewHolder;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.CardsWrapper;

public class VisitorsStatisticsCardsAdapter extends BaseRecycleAdapter<CardsWrapper, BaseStatisticsCardViewHolder> {

    /**
     * Read inside the click handler at click time, so a listener set after binding still takes
     * effect.
     */
    private OnCardClickedListener cardClickListener;

    public VisitorsStatisticsCardsAdapter(@NonNull Context context,
                                          List<CardsWrapper> items) {
        super(context, items);
    }

    @Override
    public BaseStatisticsCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM_TYPE_NORMAL gets the card layout; any other type goes to the base adapter.
        switch (viewType) {
            case ITEM_TYPE_NORMAL: {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_card_statistics_item, parent, false);
                return new StatisticsCardViewHolder(view);
            }
            default: {
                return super.onCreateViewHolder(parent, viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseStatisticsCardViewHolder holder, int position) {
        // With no items nothing is bound, and the holder keeps whatever it showed last.
        if (mItems.isEmpty()) {
            return;
        }

        // A position past the end of mItems, for example position 3 in a list of 3, is bound with
        // a null wrapper, which the holder shows as an empty card.
        boolean isItemExist = position < mItems.size();

        CardsWrapper item = null;
        if (isItemExist) {
            item = mItems.get(position);
        }
        holder.bind(position, item);
    }

    @Override
    protected BaseStatisticsCardViewHolder createLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Inner rather than static so that its click handler can read the adapter's cardClickListener.
     */
    public class StatisticsCardViewHolder extends BaseStatisticsCardViewHolder {
        private ImageView iconView;
        private TextView textView;
        private View rootView;

        public StatisticsCardViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void bind(int index, @Nullable final CardsWrapper wrapper) {
            // Clearing the icon, text and click handler keeps a recycled view from showing or
            // reacting as a stale card.
            if (wrapper == null) {
                iconView.setImageDrawable(null);
                textView.setText(null);
                rootView.setOnClickListener(null);
                return;
            }
            iconView.setImageResource(wrapper.getCardRes());
            textView.setText(wrapper.getText());
            textView.setTextColor(wrapper.getTextColor());

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardClickListener.onCardClick(wrapper.getType());
                }
            });
        }
    }

    public void setOnCardClickedListener(OnCardClickedListener listener) {
        this.cardClickListener = listener;
    }

    public interface OnCardClickedListener {
        void onCardClick(int cardType);
    }
}

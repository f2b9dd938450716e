/*
 * Shows visitor statistics rows in a RecyclerView, using one of three row layouts chosen from each
 * StatisticsWrapper. getItemViewType refines the base normal type: a wrapper with no
 * StatisticsItem becomes the cards strip (2), a count of zero or more stays a normal row, and a
 * negative count becomes a gap (3). onCreateViewHolder inflates the holder for that type and
 * onBindViewHolder hands the wrapper to the holder's bind. The card click listener and the
 * invitations flag are passed into card holders only when they are created, so both setters must
 * be called before the list is first laid out.
 */
package ru.lorrevio.client.v2.view.visitors.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.visitors.StatisticsItem;
import ru.lorrevio.client.v2.view.visitors.adapters.holders.BaseStatisticsViewHolder;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.CardsWrapper;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.StatisticsWrapper;

public class VisitorStatisticsListAdapter extends BaseRecycleAdapter<StatisticsWrapper, BaseStatisticsViewHolder> {

    private static final String logTag = VisitorStatisticsListAdapter.class.getSimpleName();

    /**
     * Passed to each cards holder when it is constructed, so changing it later does not reach
     * holders that already exist.
     */
    private VisitorsStatisticsCardsAdapter.OnCardClickedListener cardClickListener;

    private boolean invitationsAvailable;

    public VisitorStatisticsListAdapter(@NonNull Context context, List<StatisticsWrapper> items) {
        super(context, items);
    }

    @Override
    protected BaseStatisticsViewHolder createLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public BaseStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // View types other than the three handled here are left to the base adapter.
            default:
                return super.onCreateViewHolder(parent, viewType);
            case ITEM_TYPE_NORMAL:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_statistics, parent, false);
                return new StatisticsViewHolder(v, this);
            case 2:
                View cardsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_more_visitors_statistics, parent, false);
                return new CardsVisitorsViewHolder(cardsView, cardClickListener, invitationsAvailable);
            case 3:
                View gapView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_universal_visitors_statistics_gap, parent, false);
                return new GapStatisticsViewHolder(gapView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper is inspected only when the base type is ITEM_TYPE_NORMAL. Any other base
        // type is passed through unchanged.
        int result = super.getItemViewType(position);
        if (result == ITEM_TYPE_NORMAL) {
            // Examples: a null StatisticsItem gives 2, a count of 5 or 0 gives ITEM_TYPE_NORMAL,
            // and a count of -1 gives 3.
            StatisticsItem item = mItems.get(position).getStatisticsItem();
            if (item == null) {
                return 2;
            } else {
                if (item.getCount() >= 0)
                    return ITEM_TYPE_NORMAL;
                else
                    return 3;
            }
        } else {
            return result;
        }
    }

    @Override
    public void onBindViewHolder(BaseStatisticsViewHolder holder, int position) {
        LogHelper.v(logTag, "Position: " + position + ", total = " + mItems.size() + ", load = " + mIsLoadingMore);

        // Guards the mItems.get call when the list is empty.
        if (mItems.isEmpty()) {
            return;
        }

        holder.bind(position, mItems.get(position));
    }

    public void setOnCardClickedListener(VisitorsStatisticsCardsAdapter.OnCardClickedListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * Read only when a cards holder is constructed, like the card click listener.
     */
    public void setInvitationsAvailable(boolean invitationsAvailable) {
        this.invitationsAvailable = invitationsAvailable;
    }

    /**
     * Row holding a horizontal strip of three fixed action cards. Its adapter is built once per
     * holder and does not depend on the bound wrapper.
     */
    static class CardsVisitorsViewHolder extends BaseStatisticsViewHolder {

        private RecyclerView cardsRecycler;
        private VisitorsStatisticsCardsAdapter cardsAdapter;

        public CardsVisitorsViewHolder(View itemView, VisitorsStatisticsCardsAdapter.OnCardClickedListener cardClickListener, boolean invitationsAvailable) {
            super(itemView);
            Context context = itemView.getContext();

            cardsRecycler = (RecyclerView) itemView.findViewById(R.id.visitors_action_cards_scroll_container);

            List<CardsWrapper> cards = new ArrayList<>();
            cards.add(new CardsWrapper(R.drawable.universal_card_icon_vip, R.string.profile_material_card_view_vip, context.getResources().getColor(R.color.universal_visitors_card_vip_color), 2));
            cards.add(new CardsWrapper(R.drawable.universal_card_icon_getup, R.string.profile_material_card_view_getup, context.getResources().getColor(R.color.universal_visitors_card_getup_color), 3));
            cards.add(new CardsWrapper(R.drawable.universal_card_icon_photoline, R.string.profile_material_card_view_photoline, context.getResources().getColor(R.color.universal_visitors_card_photoline_color), 4));

            cardsAdapter = new VisitorsStatisticsCardsAdapter(context, cards);
            cardsAdapter.setOnCardClickedListener(cardClickListener);
            // Horizontal, non-reversed layout, so the cards appear in the order they were added.
            cardsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void bind(int position, @Nullable StatisticsWrapper item) {
            // The wrapper is ignored; bind only attaches the card adapter built in the
            // constructor, so rebinding a recycled holder shows the same cards again.
            cardsRecycler.setAdapter(cardsAdapter);
        }
    }

    static class StatisticsViewHolder extends BaseStatisticsViewHolder {

        private WeakReference<VisitorStatisticsListAdapter> adapterRef;
        private View rootView;
        private ImageView icon;
        private View iconOverlay;
        private TextView textView;
        private TextView countView;
        private View underscore;

        public StatisticsViewHolder(View itemView, VisitorStatisticsListAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
            rootView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            iconOverlay = itemView.findViewById(R.id.icon_overlay);
            underscore = itemView.findViewById(R.id.underscore_extra);
        }

        @Override
        public void bind(int position, @Nullable StatisticsWrapper item) {
            // Assumes a non-null wrapper with a StatisticsItem; getItemViewType gives this
            // holder's type only when the StatisticsItem exists and its count is zero or more.
            textView.setText(item.getStatisticsItem().getText());
            countView.setText(String.valueOf(item.getStatisticsItem().getCount()));
            Context context = rootView.getContext();

            int iconResource = item.getStatisticsItem().getIcon();

            // Both branches set text colours and overlay visibility, because a recycled holder may
            // still carry the state of another row. A count of 0 is greyed with the overlay shown,
            // and any positive count uses the enabled colour.
            if (item.getStatisticsItem().getCount() == 0) {
                textView.setTextColor(context.getResources().getColor(R.color.status_bar_edit_mode_color));
                countView.setTextColor(context.getResources().getColor(R.color.status_bar_edit_mode_color));
                icon.setImageResource(iconResource);
                iconOverlay.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.text_item_title_color_enabled));
                countView.setTextColor(context.getResources().getColor(R.color.text_item_title_color_enabled));
                icon.setImageResource(iconResource);
                // INVISIBLE rather than GONE, so the overlay keeps its space in the layout.
                iconOverlay.setVisibility(View.INVISIBLE);
            }

            // The last row of a section hides its separator, and every other row shows it again in
            // case the holder is reused.
            if (item.isLastInSection()) {
                underscore.setVisibility(View.INVISIBLE);
            } else {
                underscore.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Gap row: the layout alone provides the spacing, so there is nothing to bind.
     */
    static class GapStatisticsViewHolder extends BaseStatisticsViewHolder {

        public GapStatisticsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @Nullable StatisticsWrapper item) {

        }
    }

}

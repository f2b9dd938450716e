/*
 * Adapter for the location list in a popup. Position 0 is a header row titled with the where
 * string, and each later position shows the item one index earlier in mItems, with its name and a
 * selection mark. Clicks go to a listener held in a static field, so the last listener set on any
 * instance serves every instance. The view type chooses between the header layout and the
 * single-select layout.
 */
package ru.lorrevio.client.v2.view.adapters.geo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.geo.geolist.IGeoItemClickListener;

/**
 *  Адаптер для списка в попапе
 */
public class GeoDialogAdapter extends BaseRecycleAdapter<GeoDialogItem, BaseGenericViewHolder> {

    private static IGeoItemClickListener itemClickListener;

    Context context;

    /**
     * The header type code must differ from the codes the base adapter returns for list rows, or
     * those rows would be given header holders.
     */
    private final int headerViewType = 2;

    public GeoDialogAdapter(@NonNull Context context, List<GeoDialogItem> anchors) {
        super(context, anchors);

        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        if (holder instanceof GeoItemViewHolder) {
            // Position 0 is the header, so row position p shows mItems.get(p - 1). For example,
            // position 3 binds the third item, at index 2.
            holder.bind(position, mItems.get(position - 1));
        }

        if (holder instanceof HeaderItemViewHolder) {
            ((HeaderItemViewHolder)holder).bind(position, context.getResources().getString(R.string.where));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            // Positions other than 0 use whatever type the base adapter reports.
            return super.getItemViewType(position);
        }
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == headerViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_header, parent, false);
            return new HeaderItemViewHolder(view);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_item_single_select, parent, false);
        return new GeoItemViewHolder(view, context);
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    public void setOnGeoItemClickListener(IGeoItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header.
        if (mItems == null)
            return 0;

        // An empty list still shows the header alone, a count of 1, and three items give 4 rows.
        if (mItems.size() == 0)
            return 1;
        else
            return mItems.size() + 1;
    }

    public static class HeaderItemViewHolder extends BaseGenericViewHolder<String> {

        @BindView(R.id.text)
        TextView mTextView;

        public HeaderItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable String s) {
            mTextView.setText(s);
        }
    }

    public static class GeoItemViewHolder extends BaseGenericViewHolder<GeoDialogItem> {

        @BindView(R.id.tv_title)
        TextView mTitleView;

        @BindView(R.id.iv_selected)
        ImageView mSelectView;

        public GeoItemViewHolder(View view, Context mContext) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable GeoDialogItem item) {
            mTitleView.setText(item.getName());

            if (item.isSelected()) {
                mSelectView.setVisibility(View.VISIBLE);
            } else {
                mSelectView.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind so that a click reports the item shown now. It
            // reads the static field at click time, so a listener set later still applies, and a
            // click is ignored while that field is null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null)
                        itemClickListener.onItemClicked(item);
                }
            });
        }
    }
}

/*
 * Renders a single-choice list of variants as rows with a title and a check mark. Each variant
 * carries its own selected flag. A selected row is drawn in the theme's activated colour with the
 * check shown, and an unselected row uses the primary text colour with the check hidden.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;

public class SingleSelectAdapter extends ArrayAdapter<IVariant> {

    private final List<IVariant> variants = new ArrayList<>();

    public SingleSelectAdapter(Context context, List<IVariant> items) {
        super(context, R.layout.v2_item_single_select, items);
        variants.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item comes from the list passed to ArrayAdapter, not from the variants copy.
        final IVariant item = getItem(position);

        final ViewHolder holder;
        // A new row is inflated and its views are cached in the tag; a recycled row reuses the
        // cached views.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.v2_item_single_select, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(null != item) {
            holder.titleView.setText(item.getName());
            // The colour and the check are both set for every item, so a recycled row never keeps
            // the previous selection state. The activated colour is resolved from the theme again
            // on each bind.
            holder.titleView.setTextColor(item.isSelected() ? getAttributeColor(R.attr.refControlActivatedColor) : getContext().getResources().getColor(R.color.text_primary_dark));
            // INVISIBLE keeps the check's space, so titles stay aligned whether or not a row is
            // selected.
            holder.checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Follows the attribute to its resource id, then loads that colour. The attribute must point
     * to a colour resource.
     */
    protected int getAttributeColor(final int colorAttrResId) {
        final TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(colorAttrResId, typedValue, true);
        final int res = typedValue.resourceId;
        return getContext().getResources().getColor(res);
    }


    static class ViewHolder {
        TextView titleView;
        ImageView checkView;

        private ViewHolder() {}
    }
}

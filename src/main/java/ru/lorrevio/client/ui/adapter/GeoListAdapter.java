/*
 * Shows a list of GeoItem entries, one text row per item with the item's val as its title. Rows
 * are reused through a holder stored in the view's tag.
 */
package ru.lorrevio.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.util.LogHelper;

public class GeoListAdapter extends BaseAdapter {
    private List<GeoItem> items;
    private LayoutInflater inflater;

    public GeoListAdapter(Context context, List<GeoItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GeoItem getItem(int i) {
        // Out-of-range positions give null instead of an exception, and getView only logs when it
        // gets that null.
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row gets its holder stored as the tag, and a recycled row already carries one, so
        // the title view is found only once per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_geo, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.txt_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GeoItem item = getItem(i);
        if (item != null) {
            holder.title.setText(item.val);
        } else {
            LogHelper.v("TAG", "item null");
        }

        return view;
    }

    static class ViewHolder {
        TextView title;
    }
}

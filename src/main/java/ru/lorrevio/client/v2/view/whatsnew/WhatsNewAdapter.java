/*
 * Adapts a list of strings to list_item_whatsnew rows, rendering each string as HTML text.
 * Recycled rows are reused through a ViewHolder kept in the view's tag.
 */
package ru.lorrevio.client.v2.view.whatsnew;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;

public class WhatsNewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String>   items;

    public WhatsNewAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        return items.get(i).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        WhatsNewAdapter.ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its holder is
        // stored as the tag. A recycled row reuses that tag and skips the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_whatsnew, viewGroup, false);

            holder = new WhatsNewAdapter.ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.text);
            holder.icon = (ImageView) view.findViewById(R.id.icon);

            view.setTag(holder);
        } else {
            holder = (WhatsNewAdapter.ViewHolder) view.getTag();
        }

        // Html.fromHtml turns markup such as <b>New</b> into styled text before it is shown.
        Spanned formatText = Html.fromHtml(getItem(position));
        holder.text.setText(formatText);

        return view;
    }

    public class ViewHolder {
        TextView             text;
        ImageView            icon;
    }
}

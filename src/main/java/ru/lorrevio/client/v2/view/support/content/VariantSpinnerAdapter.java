/*
 * Spinner adapter for Costable items. The closed view and the dropdown rows are both built by
 * getCustomView. getCustomView inflates a text row and fills it with the string from the
 * subclass's createSpinnerText. It also removes the dividers of the dropdown list.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrevio.client.R;

/**
 * Адаптер для спинера с количеством и ценой на товар
 */
public abstract class VariantSpinnerAdapter extends ArrayAdapter<Costable> {

    /**
     * Rows are read from this list by position, so a position must be within its size.
     */
    ArrayList<Costable> items;
    private LayoutInflater layoutInflater;

    public VariantSpinnerAdapter(Context context, int textViewId, ArrayList<Costable> items) {
        super(context, textViewId, items);
        this.items = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call to this method or to
        // getView.
        return getCustomView(position, parent);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return getCustomView(pos, parent);
    }

    public View getCustomView(int position, ViewGroup parent) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params. The adapter returns the row itself.
        View mySpinner = layoutInflater.inflate(R.layout.textified_list_item, parent, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.title_view);

        Costable item = items.get(position);
        String text = createSpinnerText(item.getAmount(), item.getPrice());

        main_text.setText(text);

        /**
         * Убираем разделитель списка.
         */
        if(parent != null) {

            // Only a ListView parent, such as the dropdown list, has its divider height set to 0.
            // This happens again for each row built.
            if (parent instanceof ListView) {
                ListView listView = null;
                try {
                    listView = (ListView) parent;
                } catch (Exception ignored) {}

                if (listView != null) {

                    listView.setDividerHeight(0);

                }
            }
        }

        return mySpinner;
    }

    /**
     * Метод формирования строки в Spinner, наследникам
     * @param amount - количество
     * @param price - цена
     * @return строку для Spinner'а
     */
    public abstract String createSpinnerText(int amount, int price);
}

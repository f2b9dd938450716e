package ru.lorrevio.client.v2.view.search.settings.listview.block;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.view.search.settings.listview.field.FieldItem;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

/**
 * A block that folds its rows under a title made of the field names, with the number of choices
 * selected inside. A click on the title row opens or closes it.
 */
public class DropdownBlockItem extends BlockItem {

    public DropdownBlockItem(String field) {
        super(field, null);
    }

    @Override
    public String getTitle() {
        final List<String> names = new ArrayList<>();
        for (FieldItem item : getFieldItems()) {
            if (!TextUtils.isEmpty(item.getName())) {
                names.add(item.getName());
            }
        }
        return Utility.Joiner.join(names, Utility.Joiner.commaDelimeter);
    }

    @Override
    public void bind(@NonNull TextView titleView, @NonNull TextView counterView, @NonNull ViewGroup fieldsContainer,
                     boolean expanded) {
        super.bind(titleView, counterView, fieldsContainer, expanded);
        fieldsContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateCounter() {
        if (mCounterView == null) {
            return;
        }
        int selected = getSelectedChoices();
        mCounterView.setText(String.valueOf(selected));
        mCounterView.setVisibility(selected > 0 ? View.VISIBLE : View.GONE);
    }
}

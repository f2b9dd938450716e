package ru.lorrevio.client.v2.view.search.settings.listview.block;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.expandablerecyclerview.Model.ParentListItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.BlockFieldMediator;
import ru.lorrevio.client.v2.view.search.settings.listview.field.CompoundFieldItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.FieldItem;

/**
 * A block of the search-settings list: an optional title above the rows of its fields. The block
 * is named after the form part it shows ("regular", "tipage", ...). It keeps the count of choices
 * selected in its rows.
 */
public class BlockItem implements ParentListItem, BlockFieldMediator {

    private final String mField;

    @Nullable
    private final String mTitle;

    private List<FieldItem> mFieldItems = new ArrayList<>();

    @Nullable
    private Options mOptions;

    private int mNextFieldPosition;

    @Nullable
    protected TextView mCounterView;

    public BlockItem(String field, @Nullable String title) {
        mField = field;
        mTitle = title;
    }

    public String getField() {
        return mField;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public Options getOptions() {
        return mOptions;
    }

    public void setOptions(@Nullable Options options) {
        mOptions = options;
    }

    public List<FieldItem> getFieldItems() {
        return mFieldItems;
    }

    public void setFieldItems(@NonNull List<FieldItem> fieldItems) {
        mFieldItems = fieldItems;
    }

    public void addField(@NonNull FieldItem fieldItem) {
        mFieldItems.add(fieldItem);
    }

    /**
     * Position the next row made for this block will have.
     */
    public int nextFieldPosition() {
        return mNextFieldPosition++;
    }

    /**
     * The row of the field with the given form name, looking into both halves of compound rows.
     */
    @Nullable
    public FieldItem findFieldItem(String formName) {
        for (FieldItem item : mFieldItems) {
            if (item instanceof CompoundFieldItem) {
                CompoundFieldItem compound = (CompoundFieldItem) item;
                if (formName.equals(compound.getMainFieldItem().getFormName())) {
                    return compound.getMainFieldItem();
                }
                FieldItem nested = compound.getNestedFieldItem();
                if (nested != null && formName.equals(nested.getFormName())) {
                    return nested;
                }
            } else if (formName.equals(item.getFormName())) {
                return item;
            }
        }
        return null;
    }

    public int getSelectedChoices() {
        return mOptions != null ? mOptions.selectedChoices : 0;
    }

    /**
     * Shows the block in a list row: the title (hidden when the block has none) and its rows,
     * inflated anew into the container.
     */
    public void bind(@NonNull TextView titleView, @NonNull TextView counterView, @NonNull ViewGroup fieldsContainer,
                     boolean expanded) {
        String title = getTitle();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mCounterView = counterView;
        updateCounter();
        fieldsContainer.removeAllViews();
        for (FieldItem item : mFieldItems) {
            item.attach(fieldsContainer);
        }
        fieldsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerFieldItem(FieldItem fieldItem) {
        // The last row of the block has no separator line under it.
        boolean last = !mFieldItems.isEmpty() && mFieldItems.get(mFieldItems.size() - 1) == fieldItem;
        fieldItem.setBottomLineVisible(!last);
    }

    @Override
    public void addSelectedChoicesToParentBlock(int count) {
        addSelectedChoicesToParentBlock(count, false);
    }

    @Override
    public void addSelectedChoicesToParentBlock(int count, boolean skipUpdate) {
        if (mOptions == null) {
            mOptions = new Options();
        }
        mOptions.selectedChoices = Math.max(0, mOptions.selectedChoices + count);
        if (!skipUpdate) {
            updateCounter();
        }
    }

    /**
     * A plain block shows no counter; dropdown blocks show how many choices they hold.
     */
    protected void updateCounter() {
        if (mCounterView != null) {
            mCounterView.setVisibility(View.GONE);
        }
    }

    public static class Options {

        /**
         * Number of choices selected in the rows of the block.
         */
        public int selectedChoices;

        @Override
        public String toString() {
            return "selectedChoices=" + selectedChoices;
        }
    }
}

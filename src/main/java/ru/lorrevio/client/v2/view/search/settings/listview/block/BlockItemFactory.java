package ru.lorrevio.client.v2.view.search.settings.listview.block;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

/**
 * Makes the blocks of the search-settings list. The blocks of the extra parameters fold their rows
 * (dropdown); the others show them open.
 */
public class BlockItemFactory {

    private static final List<String> DROPDOWN_BLOCKS = Arrays.asList(
            "family", "tipage", "alcodrugs", "money", "sex");

    private static BlockItemFactory sInstance;

    public static synchronized BlockItemFactory getInstance() {
        if (sInstance == null) {
            sInstance = new BlockItemFactory();
        }
        return sInstance;
    }

    private BlockItemFactory() {
    }

    public BlockItem createSectionBlock(String title, boolean vipSection) {
        return new SectionBlockItem(title, vipSection);
    }

    @Nullable
    public BlockItem create(@Nullable String name) {
        if (name == null) {
            return null;
        }
        if (DROPDOWN_BLOCKS.contains(name)) {
            return new DropdownBlockItem(name);
        }
        return new BlockItem(name, null);
    }

    /**
     * Choices already selected in the given fields: one per selected variant, one per range with a
     * bound set, one per switch that is on.
     */
    public static int gatherSelectedVariantsFromBlock(@NonNull List<? extends IField> fields) {
        int selected = 0;
        for (IField field : fields) {
            if (field.getInputType() == InputType.RangeSelect) {
                if (field.getRangeFromValue() > 0 || field.getRangeToValue() > 0) {
                    selected++;
                }
            } else if (field.getInputType() == InputType.Switcher) {
                if (field.getBooleanValue()) {
                    selected++;
                }
            } else {
                selected += Utility.countSelectedVariants(field);
            }
        }
        return selected;
    }
}

package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.view.search.settings.listview.block.BlockItem;

/**
 * Makes the row for a field from its input type: switch, single choice (also used for the
 * location), multiple choice, range (with a unit tab when the field has a unit field) or a plain
 * row for any other type.
 */
public class FieldItemFactory {

    private static final String ICON_PREFIX = "ic_search_settings_";

    private static FieldItemFactory sInstance;

    public static synchronized FieldItemFactory getInstance() {
        if (sInstance == null) {
            sInstance = new FieldItemFactory();
        }
        return sInstance;
    }

    private FieldItemFactory() {
    }

    public FieldItem create(@NonNull BlockItem block, @NonNull IField field, String formName) {
        return createItem(block, field, block.nextFieldPosition(), getIconId(formName));
    }

    public SwitchFieldItem createSwitcher(@NonNull BlockItem block, @NonNull IField field, @DrawableRes int iconId) {
        return new SwitchFieldItem(block, field, block.nextFieldPosition(), iconId);
    }

    public CompoundFieldItem createCompound(@NonNull BlockItem block, @NonNull IField field) {
        return new CompoundFieldItem(block, field, block.nextFieldPosition(), getIconId(field.getFormName()));
    }

    FieldItem createItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position, @DrawableRes int iconId) {
        if (field.getInputType() == null) {
            return new SimpleFieldItem(mediator, field, position, iconId);
        }
        switch (field.getInputType()) {
            case Switcher:
                return new SwitchFieldItem(mediator, field, position, iconId);
            case SingleSelect:
            case GeoSelect:
                return new SingleSelectFieldItem(mediator, field, position, iconId);
            case MultiSelect:
                return new MultiSelectFieldItem(mediator, field, position, iconId);
            case RangeSelect:
                if (field.getUnitField() != null) {
                    return new RangeSelectFieldWithUnitItem(mediator, field, position, iconId);
                }
                return new RangeSelectFieldItem(mediator, field, position, iconId);
            default:
                return new SimpleFieldItem(mediator, field, position, iconId);
        }
    }

    /**
     * The row icon is the drawable named after the field's form name, e.g. ic_search_settings_new
     * for "new"; 0 (no icon) when there is none.
     */
    @DrawableRes
    int getIconId(String formName) {
        if (formName == null) {
            return 0;
        }
        return MambaApplication.getContext().getResources().getIdentifier(
                ICON_PREFIX + formName.toLowerCase(), "drawable", MambaApplication.getContext().getPackageName());
    }
}

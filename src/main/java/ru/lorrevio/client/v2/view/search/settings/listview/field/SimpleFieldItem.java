/*
 * Provides the basic search settings row, with an icon, a title showing the field's name and a
 * description text, along with its enabled and disabled colours. The select and range items build
 * on this row. inflate creates the row, registers it with the parent block mediator and appends it
 * to the given group. Subclasses call inflate first and then fill the description through
 * setValue. populateDialog returns null here, so a plain row has no editing dialog.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;

public class SimpleFieldItem extends FieldItem implements ValuedItem {

    protected Resources mResources;

    @ColorInt
    protected int mTitleTextColor;

    @ColorInt
    protected int mDescriptionTextColor;

    @ColorInt
    protected int mDisabledTextColor;

    /**
     * Last text given to setValue; starts empty.
     */
    protected String mValue = "";

    protected TextView mDescriptionView;
    protected TextView mTitleView;
    protected ImageView mIconView;

    public SimpleFieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position, @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
    }

    @Override
    @Nullable
    public View inflate(@NonNull ViewGroup rootViewGroup) {
        //Inflate root view
        View rootView = LayoutInflater.from(rootViewGroup.getContext()).inflate(R.layout.v2_fb_adv_field_simple, rootViewGroup, false);

        //init colors
        initColors(rootView.getResources());

        //Add click handler
        setViewClickHandler(rootView);

        // The root and child views are cached for setValue, onEnableStageChanged and subclass
        // listeners, all of which need inflate to have run first.
        mRootView = rootView;
        mIconView = (ImageView) rootView.findViewById(R.id.icon);
        mTitleView = (TextView) rootView.findViewById(R.id.title);
        mDescriptionView = (TextView) rootView.findViewById(R.id.description);
        mBottomLineSeparatorView = rootView.findViewById(R.id.bottom_separator_line);

        //Register this item with the parent block
        mParentBlockMediator.registerFieldItem(this);

        mIconView.setImageResource(mIconId);
        // The icon is always drawn at 40% opacity, whatever the enabled state.
        mIconView.setAlpha(0.4f);
        mTitleView.setText(getName());

        // Attached here because the layout was inflated with attachToRoot false.
        rootViewGroup.addView(rootView);

        return rootView;
    }

    @Override
    public void setValue(String value) {
        // A null value is kept in mValue as null but shown as empty text.
        mValue = value;
        if (mValue != null) {
            mDescriptionView.setText(mValue);
        } else {
            mDescriptionView.setText("");
        }
    }

    @Override
    public void onEnableStageChanged(boolean isEnabled) {
        // Enabled rows use the title and description colours; disabled rows grey both texts with
        // the blocked colour.
        if (isEnabled) {
            mRootView.setEnabled(true);
            mTitleView.setTextColor(mTitleTextColor);
            mDescriptionView.setTextColor(mDescriptionTextColor);
        } else {
            mRootView.setEnabled(false);
            mTitleView.setTextColor(mDisabledTextColor);
            mDescriptionView.setTextColor(mDisabledTextColor);
        }
    }

    /**
     * Reads all three colours once per inflate from the row's own resources.
     */
    private void initColors(Resources resources) {
        mResources = resources;
        mTitleTextColor = mResources.getColor(R.color.search_settings_text_primary);
        mDescriptionTextColor = mResources.getColor(R.color.search_settings_text_description);
        mDisabledTextColor = mResources.getColor(R.color.search_settings_text_blocked);
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        return null;
    }
}

/*
 * Builds one search-settings row whose switch edits a boolean form field. inflate creates the row
 * from a layout and registers the item with the parent block mediator. It then fills the icon,
 * title and checked state from the field and attaches a change listener, and it adds the row to
 * the parent itself before returning it. On each toggle the listener does one of two things. If
 * the account has no VIP and the check has not been turned off through setVipCheckDisabled, it
 * reverts the switch and opens the VIP showcase. Otherwise it writes the new state into the field
 * and notifies the field-selected listener.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.injection.Injector;

public class SwitchFieldItem extends FieldItem {

    private TextView titleView;
    private ImageView iconView;

    private ViewGroup descriptionContainer;

    /**
     * The listener reads this on every toggle, so it can be set before or after inflate and takes
     * effect on the next change.
     */
    private boolean vipCheckDisabled;

    private Switch switcher;

    protected Resources mResources;

    public SwitchFieldItem(@NonNull BlockFieldMediator blockFieldMediator, @NonNull IField source, int titleResId, @DrawableRes int ic) {
        super(blockFieldMediator, source, titleResId, ic);
    }

    @Nullable
    @Override
    public View inflate(@NonNull ViewGroup parent) {
        final View rootView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_fb_adv_field_switch, parent, false);
        // mRootView is kept because the listener later uses it to get a Context for opening the
        // VIP showcase.
        mResources = rootView.getResources();
        mRootView = rootView;

        iconView = (ImageView) rootView.findViewById(R.id.icon);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descriptionContainer = (ViewGroup) rootView.findViewById(R.id.description_container);
        switcher = (Switch) rootView.findViewById(R.id.switcher);

        mBottomLineSeparatorView = rootView.findViewById(R.id.bottom_separator_line);
        mParentBlockMediator.registerFieldItem(this);

        iconView.setImageResource(mIconId);

        // The icon is drawn at 40% opacity, and this row type never shows the description area.
        iconView.setAlpha(0.4f);
        titleView.setText(getName());
        descriptionContainer.setVisibility(View.GONE);
        // The checked state is set before the listener is attached, so showing the stored value
        // neither triggers the VIP check nor writes back to the field.
        switcher.setChecked(mField.getBooleanValue());

        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean newState) {
                // Without VIP the change is reverted and the VIP showcase is opened
                if (!Injector.getAppComponent().getAccountGateway().hasVip() && !vipCheckDisabled) {
                    // Reverting puts the switch back to its previous state, so the row keeps
                    // matching the field, which is left unchanged on this path.
                    switcher.setChecked(!newState);
                    MambaNavigationUtils.openVipShowcase(mRootView.getContext(), 4, false);
                } else {
                    LogHelper.v(TAG, "Switcher state has changed to: " + newState);

                    // The selection count of 1, the boolean value and a typed FieldValue are all
                    // stored before the listener is called, so onFieldSelected sees a fully
                    // updated field.
                    mField.setSelectedCounter(1);
                    mField.setBooleanValue(newState);
                    mField.setFieldValue(new FieldValue.Builder()
                            .setType(FieldValue.TYPE_BOOLEAN)
                            .setValue(newState)
                            .build());

                    if (mOnFieldSelectedListener != null) {
                        mOnFieldSelectedListener.onFieldSelected(mField);
                    }
                }
            }
        });

        parent.addView(rootView);
        return rootView;
    }

    /**
     * Passing true lets any account toggle the switch without being sent to the VIP showcase.
     */
    public void setVipCheckDisabled(boolean vipCheckDisabled) {
        this.vipCheckDisabled = vipCheckDisabled;
    }

    @Override
    public void onEnableStageChanged(boolean isActivated) {
        // Nothing to do here
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        return null;
    }
}

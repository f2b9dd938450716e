/*
 * Shows the VIP privacy settings page and hands every user action to its mediator, which pushes
 * state back through the package-level setters. Tapping a row toggles that row's switch. Switch
 * changes go to the mediator's change methods. The setters redraw a row's checked value, enabled
 * state or visibility. The age-range row opens a dialog with two pickers, and their confirmed
 * values go back to the mediator. Views are bound in onCreateView, so the handlers and setters
 * depend on the view having been created first.
 */
package ru.lorrevio.client.v2.view.settings.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.settings.SettingsPageFragment;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class SettingsVipFragment extends SettingsPageFragment<SettingsVipFragmentMediator> {

	@BindView(R.id.hide_online_time)
	LinearLayout mHideOnlineTime;
	@BindView(R.id.hide_online_time_switch)
	SilentSwitchCompat mHideOnlineTimeSwitch;

	@BindView(R.id.hide_my_age)
	LinearLayout mHideMyAge;
	@BindView(R.id.hide_my_age_switch)
	SilentSwitchCompat mHideMyAgeSwitch;

	@BindView(R.id.invisible)
	LinearLayout mInvisible;
	@BindView(R.id.invisible_switch)
	SilentSwitchCompat mInvisibleSwitch;

	@BindView(R.id.access_age)
	LinearLayout mAccessAge;
	@BindView(R.id.access_age_description)
	TextView mAccessAgeDescription;

	@BindView(R.id.need_vip_layout)
	LinearLayout mNeedVipLayout;

	@BindView(R.id.vip_subscriptions_layout)
	LinearLayout mVipSubscriptionsLayout;
	@BindView(R.id.vip_subscriptions)
	TextView mVipSubscriptions;

	@Override
	protected SettingsVipFragmentMediator createMediator() {
		return new SettingsVipFragmentMediator();
	}

	public static SettingsVipFragment newInstance() {
		return new SettingsVipFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_v2_settings_vip, container, false);

		// Fills the @BindView fields and wires the click and checked handlers; until this runs,
		// those fields are null.
		ButterKnife.bind(this, view);
		initToolbar(view);
		return view;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.settings_category_vip);
	}

	@OnCheckedChanged(
		{R.id.hide_online_time_switch, R.id.hide_my_age_switch, R.id.invisible_switch}
	)
	void onCheckedChange(CompoundButton view, boolean checked) {
		// Dispatches on view id so one handler serves all three switches; an id not listed here is
		// ignored.
		switch (view.getId()) {
			case R.id.hide_online_time_switch:
				mMediator.changeHideOnlineTime(checked);
				break;
			case R.id.hide_my_age_switch:
				mMediator.changeHideMyAge(checked);
				break;
			case R.id.invisible_switch:
				mMediator.changeInvisible(checked);
				break;
		}
	}

	@OnClick(
		{R.id.hide_online_time, R.id.hide_my_age, R.id.invisible, R.id.access_age, R.id.vip_subscriptions, R.id.get_vip_btn}
	)
	/* package */ void onClicks(View view) {
		// A row tap toggles its switch instead of calling the mediator directly; on a standard
		// CompoundButton, toggle() fires the checked-change listener, so the change reaches the
		// mediator through onCheckedChange. The access-age, subscriptions and get-VIP entries call
		// the mediator directly.
		switch (view.getId()) {
			case R.id.hide_online_time:
				mHideOnlineTimeSwitch.toggle();
				break;
			case R.id.hide_my_age:
				mHideMyAgeSwitch.toggle();
				break;
			case R.id.invisible:
				mInvisibleSwitch.toggle();
				break;
			case R.id.access_age:
				mMediator.onAccessAgeClick();
				break;
			case R.id.get_vip_btn:
				mMediator.onVipButtonClick();
				break;
			case R.id.vip_subscriptions:
				mMediator.onVipSubscriptionsClick();
				break;
		}
	}

	/* package */ void setHideOnlineTimeState(boolean value, boolean enabled) {
		// Enabled state is applied to the row and all its children, and the checked value is
		// written whether or not the row is enabled, so a disabled row still shows its last known
		// setting.
		MambaUiUtils.setViewEnabledRecursive(enabled, mHideOnlineTime);
		mHideOnlineTimeSwitch.setCheckedSilent(value);
	}

	/* package */ void setHideMyAgeState(boolean value, boolean enabled) {
		MambaUiUtils.setViewEnabledRecursive(enabled, mHideMyAge);
		mHideMyAgeSwitch.setCheckedSilent(value);
	}

	/* package */ void setInvisibleState(boolean value, boolean enabled) {
		MambaUiUtils.setViewEnabledRecursive(enabled, mInvisible);
		mInvisibleSwitch.setCheckedSilent(value);
	}

	/* package */ void setAccessAgeState(AgeRange range, boolean enabled) {
		MambaUiUtils.setViewEnabledRecursive(enabled, mAccessAge);
		// Shown as the two bounds joined by a dash; for example, an AgeRange of 18 and 35 reads
		// "18 - 35".
		mAccessAgeDescription.setText(range.getFrom() + " - " + range.getTo());
	}

	/* package */ void setNeedVipVisible(boolean visible) {
		// INVISIBLE keeps the banner's space in the layout when it is hidden, whereas the
		// subscriptions row below uses GONE and gives its space up.
		mNeedVipLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/* package */ void setVipSubscriptionsVisible(boolean visible) {
		mVipSubscriptionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

    /* package */ void showAgeRangeDialog(AgeRange ageRange) {
		String title = getString(R.string.settings_vip_access_age);
		String year = getString(R.string.search_setting_dialog_tab_option_year);

		// If the inflater service cannot be obtained, the method returns without showing a dialog.
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (inflater == null) {
			return;
		}

		// No parent is passed because the dialog, not a view group, hosts this layout.
		View agePickerView = inflater.inflate(R.layout.age_picker, null);

		final NumberPicker rangeFromPicker = (NumberPicker) agePickerView.findViewById(R.id.range_from_picker);
		// Blocks focus on the picker's inner text field, so the age is chosen by scrolling rather
		// than typed.
		rangeFromPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Both pickers use 18 to 80 with wrapping off, so scrolling stops at either end instead of
		// jumping from 80 back to 18.
		rangeFromPicker.setWrapSelectorWheel(false);
		rangeFromPicker.setMaxValue(80);
		rangeFromPicker.setMinValue(18);
		rangeFromPicker.setValue(ageRange.getFrom());

		final NumberPicker rangeToPicker = (NumberPicker) agePickerView.findViewById(R.id.range_to_picker);
		rangeToPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		rangeToPicker.setWrapSelectorWheel(false);
		rangeToPicker.setMaxValue(80);
		rangeToPicker.setMinValue(18);
		rangeToPicker.setValue(ageRange.getTo());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(agePickerView);
		builder.setTitle(title);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				int ageFrom = rangeFromPicker.getValue();
				int ageTo = rangeToPicker.getValue();
				// Keeps the range ordered by lowering the lower bound: choosing 40 and 25 sends 25
				// and 25 to the mediator, not 40 and 25.
				if (ageFrom > ageTo) {
					ageFrom = ageTo;
				}
				mMediator.changeAgeRange(ageFrom, ageTo);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		// Buttons are styled only after show(), because the dialog creates its buttons when shown
		// and getButton returns null before that.
		dialog.show();

		int accentColor = MambaUiUtils.getAttributeColor(getActivity(),
			R.attr.refProfilePrimaryColor);
		// Cancel gets a fixed color resource, while OK takes the theme's profile primary color
		// attribute.
		Button buttonNegative = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE);
		buttonNegative.setTextColor(getActivity().getResources().getColor(R.color.side_menu_button_color_default));
		Button buttonPositive = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
		buttonPositive.setTextColor(accentColor);
	}

}

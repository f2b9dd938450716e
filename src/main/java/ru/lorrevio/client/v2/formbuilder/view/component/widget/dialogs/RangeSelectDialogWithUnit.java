/*
 * Shows a dialog for picking an integer range, with a RangeSeekBar built in code and two text
 * fields that mirror its lower and upper thumbs, plus two tabs for switching between unit variants
 * when the field offers more than one. newInstance stores the field and an enabled flag in the
 * arguments, onCreate reads them back, and onCreateView binds the layout, fills the bounds through
 * selectVariant and only then attaches the listeners. Seek bar moves rewrite both text fields,
 * text edits move the thumbs, and two skip flags keep a field that was written from code from
 * re-running its own watcher. OK hands the variant and the seek bar's selection to the listener
 * only when editing is enabled.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.views.RangeSeekBar;

public class RangeSelectDialogWithUnit extends BaseWidgetDialog {

    private static final String logTag = RangeSelectDialogWithUnit.class.getSimpleName();

    /**
     * Receives the result on OK; it is not kept in the arguments, so a dialog recreated by the
     * system has none until it is set again, and OK then reports nothing.
     */
    private OnRangeSelectedListener rangeSelectedListener;

    /**
     * Created in onCreateView rather than taken from the layout, then added to mSeekbarContainer;
     * it holds the selection that OK reports, not the text fields.
     */
    private RangeSeekBar<Integer> rangeSeekBar;

    private IField field;

    /**
     * Stays null when the field has no unit field or fewer than two variants, and the listener
     * then receives null.
     */
    @Nullable
    private IVariant selectedVariant;

    /**
     * Read from the arguments; false disables every input and makes OK close the dialog without
     * calling the listener.
     */
    private boolean optionsEnabled;

    /**
     * Each is set just before the opposite watcher's field is written from code, and that watcher
     * clears it and returns at once, so the pushed value does not run the clamping logic a second
     * time.
     */
    private boolean skipFirstTextChange;
    private boolean skipSecondTextChange;

    @BindView(R.id.tabs_container)        ViewGroup mTabsContainer;
    @BindView(R.id.line_separator)        View      mLineSeparatorView;
    @BindView(R.id.OK_button)             Button    mOKButton;
    @BindView(R.id.CANCEL_button)         Button    mCancelButton;
    @BindView(R.id.tab_first_button)      Button    mFirstTab;
    @BindView(R.id.tab_second_button)     Button    mSecondTab;
    @BindView(R.id.tab_first_button_underscore)      View mFirstUnderscoreTab;
    @BindView(R.id.tab_second_button_underscore)     View mSecondUnderscoreTab;
    @BindView(R.id.seekbar_container)     ViewGroup mSeekbarContainer;
    @BindView(R.id.first_value)           EditText  mFirstValueEditText;
    @BindView(R.id.second_value)          EditText  mSecondValueEditText;

    /**
     * Hold resolved color values, not resource ids, despite the names; they are passed straight to
     * setTextColor and setBackgroundColor.
     */
    @BindColor(R.color.search_settings_text_section) int mTabDisabledColorId;
    @BindColor(R.color.search_settings_text_active) int mTabEnabledColorId;

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeSelectedListener = listener;
    }

    /**
     * @param optionsEnabled если false, то настройка будет недоступна
     */
    public static RangeSelectDialogWithUnit newInstance(IField field, boolean optionsEnabled) {
        // Only path that fills the arguments; the keys must match those read in onCreate, and a
        // dialog built with the plain constructor would have no arguments there.
        RangeSelectDialogWithUnit dialog = new RangeSelectDialogWithUnit();

        Bundle args = new Bundle();
        args.putParcelable("bundle_key_field", field);
        args.putBoolean("bundle_key_enable_options", optionsEnabled);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipFirstTextChange = false;
        skipSecondTextChange = false;

        Bundle args = getArguments();
        field = args.getParcelable("bundle_key_field");
        optionsEnabled = args.getBoolean("bundle_key_enable_options");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.v2_fb_adv_dialog_range_select, container, false);

        // Must run before any of the bound views below are touched; until then they are null.
        ButterKnife.bind(this, view);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Title
        TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setSingleLine(false);
        mTitle.setText(field.getName());

        rangeSeekBar = new RangeSeekBar<>(getActivity());

        // Tabs appear only when the unit field has at least two variants; only the first two get a
        // tab, so any further ones cannot be chosen.
        if (field.getUnitField() != null && field.getUnitField().getVariants().size() > 1) {
            setUnitTabsVisible(true);
            mFirstTab.setText(field.getUnitField().getVariants().get(0).getName());
            mFirstTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectVariant(field.getUnitField().getVariants().get(0));
                }
            });
            mSecondTab.setText(field.getUnitField().getVariants().get(1).getName());
            mSecondTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectVariant(field.getUnitField().getVariants().get(1));
                }
            });
            // Picks the variant whose value matches the field's current unit. If none matches,
            // the first variant is selected.
            IVariant initialVariant = field.getUnitField().getVariants().get(0);
            // The loop does not stop at a match, so if several variants share the current unit
            // value the last one wins.
            for (IVariant variant: field.getUnitField().getVariants()) {
                if (variant.getValue().equals(field.getRangeUnitValue())) {
                    initialVariant = variant;
                }
            }
            // Runs before the text watchers are attached below, so filling the text fields here
            // does not feed back into the seek bar through them.
            selectVariant(initialVariant);
        } else {
            setUnitTabsVisible(false);
            // With null the bounds and the starting selection come from the field itself and no
            // tab is styled.
            selectVariant(null);
        }

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsEnabled) {
                    if (rangeSelectedListener != null) {
                        // Values come from the seek bar, which the text watchers keep in step, so
                        // text that failed to parse is reported as the clamped fallback, not as
                        // typed.
                        rangeSelectedListener.onRangeSelected(selectedVariant, rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
                    }
                } else {
                    // Если запрещен выбор настроек
                    LogHelper.v(TAG, "Dialog has been disabled for any selection");
                }
                // Closes the dialog whether or not anything was reported.
                RangeSelectDialogWithUnit.this.dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RangeSelectDialogWithUnit.this.cancel();
            }
        });

        mFirstValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A write coming from the second field's watcher is consumed once here and
                // ignored.
                if (skipFirstTextChange) {
                    skipFirstTextChange = false;
                    return;
                }
                // Empty or non-numeric text leaves the absolute minimum, and a parsed number below
                // it is raised to it.
                int newValue = rangeSeekBar.getAbsoluteMinValue();

                try {
                    newValue = Math.max(Integer.parseInt(s.toString()), newValue);
                } catch (NumberFormatException nfe) { }

                // If the new lower value passes the upper thumb but stays within bounds, the upper
                // value is pushed up to match. Example with bounds 0..100 and selection 20..50:
                // typing 70 moves the upper value to 70, writes 70 into the second field with its
                // watcher skipped, then sets the lower value to 70.
                if (newValue > rangeSeekBar.getSelectedMaxValue() && newValue <= rangeSeekBar.getAbsoluteMaxValue()) {
                    rangeSeekBar.setSelectedMaxValue(newValue);
                    skipSecondTextChange = true;
                    mSecondValueEditText.setText(String.valueOf(newValue));
                }
                rangeSeekBar.setSelectedMinValue(newValue);
            }
        });

        mSecondValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (skipSecondTextChange) {
                    skipSecondTextChange = false;
                    return;
                }
                // Mirror of the first watcher: empty or non-numeric text gives the absolute
                // maximum, and a larger number is lowered to it.
                int newValue = rangeSeekBar.getAbsoluteMaxValue();

                try {
                    newValue = Math.min(Integer.parseInt(s.toString()), newValue);
                } catch (NumberFormatException nfe) { }

                // If the new upper value drops below the lower thumb but stays within bounds, the
                // lower value is pulled down to it, e.g. bounds 0..100, selection 40..80, typing
                // 30 sets both ends to 30.
                if (newValue < rangeSeekBar.getSelectedMinValue() && newValue >= rangeSeekBar.getAbsoluteMinValue()) {
                    rangeSeekBar.setSelectedMinValue(newValue);
                    skipFirstTextChange = true;
                    mFirstValueEditText.setText(String.valueOf(newValue));
                }
                rangeSeekBar.setSelectedMaxValue(newValue);
            }
        });

        // Listen
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                // The casts hold because the bar was created as RangeSeekBar<Integer>.
                updateRangeText(bar, (Integer) minValue, (Integer) maxValue);
            }

            public void updateRangeText(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                LogHelper.v(TAG, "Selected range: from = " + minValue + ", to = " + maxValue);
                // These writes set no skip flag, so both text watchers run and re-apply the same
                // numbers to the seek bar.
                mFirstValueEditText.setText(String.valueOf(minValue));
                mSecondValueEditText.setText(String.valueOf(maxValue));
            }
        });
        mSeekbarContainer.addView(rangeSeekBar);

        // Called last so the seek bar, both fields and both tabs all exist; with options disabled
        // the OK button still works but only closes the dialog.
        applyEnabledState();

        return view;
    }

    /**
     * Applies a unit variant, or the field itself when the variant is null: records the choice,
     * highlights the matching tab, then resets the seek bar bounds and both ends of the selection
     * from that configuration. The bounds are set before the selected values so the new selection
     * is placed within the new range.
     */
    private void selectVariant(@Nullable IVariant variant) {
        selectedVariant = variant;
        IField configField = field;
        if (variant != null) {
            configField = variant.getField();

            String firstTabUnitValue = mFirstTab.getText().toString();
            // The tab is found by comparing its label with the variant name, so two variants with
            // the same name would always highlight the first tab.
            Button firstButton = firstTabUnitValue.equals(variant.getName()) ? mFirstTab : mSecondTab;
            View firstUnderscoreTab = firstTabUnitValue.equals(variant.getName()) ? mFirstUnderscoreTab : mSecondUnderscoreTab;

            activateTab(firstButton, firstUnderscoreTab);
            deactivateTab(firstTabUnitValue.equals(variant.getName()) ? mSecondTab : mFirstTab,
                    firstTabUnitValue.equals(variant.getName()) ? mSecondUnderscoreTab : mFirstUnderscoreTab);
        }
        setRangeValues(configField.getMin(), configField.getMax());
        // A stored from or to value of zero or less counts as unset and falls back to the bound,
        // e.g. min 10, max 500, from 0, to 200 gives a selection of 10..200.
        setSelectedMin(configField.getRangeFromValue() > 0 ? configField.getRangeFromValue() : configField.getMin());
        setSelectedMax(configField.getRangeToValue() > 0 ? configField.getRangeToValue() : configField.getMax());
    }

    /**
     * Hides the separator and the tab row together with GONE, so they take no space when there is
     * no unit choice.
     */
    private void setUnitTabsVisible(boolean visible) {
        mLineSeparatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTabsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyEnabledState() {
        rangeSeekBar.setEnabled(optionsEnabled);
        mFirstValueEditText.setEnabled(optionsEnabled);
        mSecondValueEditText.setEnabled(optionsEnabled);
        mFirstTab.setEnabled(optionsEnabled);
        mSecondTab.setEnabled(optionsEnabled);
    }

    private void setRangeValues(int min, int max) {
        rangeSeekBar.setRangeValues(min, max);
    }

    /**
     * Moves the thumb and writes the field; once the watchers are attached this write also runs
     * the first field's watcher.
     */
    private void setSelectedMin(int min) {
        rangeSeekBar.setSelectedMinValue(min);
        mFirstValueEditText.setText(String.valueOf(min));
    }

    private void setSelectedMax(int max) {
        rangeSeekBar.setSelectedMaxValue(max);
        mSecondValueEditText.setText(String.valueOf(max));
    }

    private void activateTab(Button button, View underscore) {
        button.setTextColor(mTabEnabledColorId);
        underscore.setBackgroundColor(mTabEnabledColorId);
    }

    /**
     * The inactive tab keeps its text in the muted color and loses its underline by going
     * transparent.
     */
    private void deactivateTab(Button button, View underscore) {
        button.setTextColor(mTabDisabledColorId);
        underscore.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * variant is null when no unit tabs were shown; fromValue and toValue are the seek bar's
     * selected lower and upper values.
     */
    public interface OnRangeSelectedListener {
        void onRangeSelected(@Nullable IVariant variant, int fromValue, int toValue);
    }

}

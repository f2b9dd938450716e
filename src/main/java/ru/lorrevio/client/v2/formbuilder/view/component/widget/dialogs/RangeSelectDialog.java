/*
 * Shows a dialog for picking a numeric range on a RangeSeekBar, with two number fields that mirror
 * the bar's selected min and max, and optionally two unit tabs whose converter rescales the whole
 * range when the user switches tabs. newInstance packs the field and optional tab options into the
 * arguments and onCreate unpacks them. onCreateView builds the views, applies the initial tab,
 * loads the field's limits and current values, then wires the bar and the text fields to update
 * each other. On OK the selection goes to the range listener both as shown and converted back to
 * first-tab units, with the tab label plus a suffix as the units. TabOptions travels through the
 * arguments as a Parcelable and rebuilds its converter from a stored type code.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.views.RangeSeekBar;

public class RangeSelectDialog extends BaseWidgetDialog {
    private static final String logTag = RangeSelectDialog.class.getSimpleName();

    private IField field;

    /**
     * Tab UI is shown only when tabOptions is non-null; hasTabs is stored separately so onCreate
     * need not test the parcelable. optionsEnabled decides whether the controls start enabled and
     * whether OK reports a range.
     */
    public static RangeSelectDialog newInstance(IField field, @Nullable TabOptions tabOptions, boolean optionsEnabled) {
        boolean hasTabs = tabOptions != null;
        if (tabOptions != null) {
            LogHelper.v(logTag, "Options: " + tabOptions.toString());
        }

        RangeSelectDialog fragment = new RangeSelectDialog();

        //Pass args through bundle
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_FIELD, field);
        args.putBoolean(BUNDLE_KEY_HAS_TABS, hasTabs);
        args.putParcelable(BUNDLE_KEY_OPTIONS, tabOptions);
        args.putBoolean(BUNDLE_KEY_OPTIONS_ENABLED, optionsEnabled);

        fragment.setArguments(args);
        return fragment;
    }

    private static final String BUNDLE_KEY_FIELD = "bundle_key_field";
    private static final String BUNDLE_KEY_HAS_TABS = "bundle_key_has_tabs";
    private static final String BUNDLE_KEY_OPTIONS = "bundle_key_options";
    private static final String BUNDLE_KEY_OPTIONS_ENABLED = "bundle_key_enable_options";

    /**
     * Builds a dialog without tabs, so the units are empty and the converted values equal the raw
     * selection.
     */
    public static RangeSelectDialog newInstance(Field field, boolean optionsEnabled) {
        return RangeSelectDialog.newInstance(field, null, optionsEnabled);
    }

    /**
     * Tab state of the dialog. STATE_UNKNOWN means no tab is active, which is also the lasting
     * state of a dialog without tabs, since selectTab is then never called.
     */
    @IntDef({STATE_UNKNOWN, STATE_FIRST, STATE_SECOND})
    @Retention(RetentionPolicy.SOURCE)
    @interface State
    {
    }

    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_FIRST = 0;
    private static final int STATE_SECOND = 1;

    private View lineSeparator;
    private Button okButton;
    private Button cancelButton;
    private Button firstTabButton;
    private Button secondTabButton;

    private View firstTabUnderscore;
    private View secondTabUnderscore;

    private ViewGroup tabsContainer;
    private ViewGroup seekBarContainer;
    private EditText firstValue;
    private EditText secondValue;

    private RangeSeekBar<Integer> rangeSeekBar;

    @State
    private int currentTab = STATE_UNKNOWN;
    private boolean hasTabs = false;

    /**
     * Each flag suppresses exactly one afterTextChanged pass of its own text field. A watcher sets
     * the other field's flag before writing into it, so that write does not feed back into the bar
     * a second time.
     */
    private boolean skipFirstTextChange;
    private boolean skipSecondTextChange;

    /**
     * Tab text colours loaded once in onCreate; the active colour also fills the chosen tab's
     * underscore, while an inactive tab's underscore is made transparent.
     */
    private int sectionTextColor;
    private int activeTextColor;

    private OnRangeSelectedListener rangeSelectedListener;

    private TabOptions tabOptions;

    private OnTabChosenListener tabChosenListener;

    // If true - range selecting controls are enabled. Otherwise they are disabled
    // and OK button doesn't report the selected range
    private boolean optionsEnabled;


    /**
     * Listener of closing dialog window and, actually, listener of
     * range saving (because it will be like "OnDialogClosed")
     */
    public interface OnRangeSelectedListener {
        /**
         * selectedMin and selectedMax are in the units currently shown; the converted pair is
         * mapped back to first-tab units when the second tab is active, and otherwise equals them.
         */
        void onRangeSelected(int selectedMin, int selectedMax, int selectedMinConverted, int selectedMaxConverted, String units);
    }
    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.rangeSelectedListener = listener;
    }


    /**
     * Listener notified when a tab is chosen
     */
    public interface OnTabChosenListener {
        /**
         * Called from applyFirstTab and applySecondTab with TabOptions.TAB_FIRST or TAB_SECOND,
         * including during onCreateView while the initial tab is set up.
         */
        void onTabChosen(int lastSelectedTab);
    }
    public void setOnTabChosenListener(OnTabChosenListener listener) {
        this.tabChosenListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionTextColor = getResources().getColor(R.color.search_settings_text_section);
        activeTextColor = getResources().getColor(R.color.search_settings_text_active);

        skipFirstTextChange = skipSecondTextChange = false;

        Bundle args = getArguments();

        // Arguments are expected to come from newInstance; the field must be present because
        // onCreateView reads its name and limits.
        field = args.getParcelable(BUNDLE_KEY_FIELD);
        hasTabs = args.getBoolean(BUNDLE_KEY_HAS_TABS);
        tabOptions = args.getParcelable(BUNDLE_KEY_OPTIONS);
        optionsEnabled = args.getBoolean(BUNDLE_KEY_OPTIONS_ENABLED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.v2_fb_adv_dialog_range_select, container, false);

        // This removes title bar from dialog => so without this only empty space with title bar style will be shown
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView title = view.findViewById(R.id.title);
        // Set multiple lines to title.
        title.setSingleLine(false);
        // Set title from field
        title.setText(field.getName());

        lineSeparator = view.findViewById(R.id.line_separator);
        okButton = view.findViewById(R.id.OK_button);
        cancelButton = view.findViewById(R.id.CANCEL_button);
        firstTabButton = view.findViewById(R.id.tab_first_button);
        secondTabButton = view.findViewById(R.id.tab_second_button);

        firstTabUnderscore = view.findViewById(R.id.tab_first_button_underscore);
        secondTabUnderscore = view.findViewById(R.id.tab_second_button_underscore);

        tabsContainer = view.findViewById(R.id.tabs_container);
        seekBarContainer = view.findViewById(R.id.seekbar_container);
        firstValue = view.findViewById(R.id.first_value);
        secondValue = view.findViewById(R.id.second_value);

        // The bar is created in code and only placed into seekBarContainer after its range and
        // listeners are set.
        rangeSeekBar = new RangeSeekBar<>(getActivity());

        // If tab are enabled => construct tab UI with own listeners
        if (hasTabs) {
            LogHelper.v(TAG, "Dialog has tabs");
            lineSeparator.setVisibility(View.VISIBLE);
            tabsContainer.setVisibility(View.VISIBLE);

            // tabOptions is non-null here because hasTabs was computed from it in newInstance.
            firstTabButton.setText(tabOptions.firstTitleRes);
            firstTabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // if touch was on another state
                    if (currentTab != STATE_FIRST) {
                        selectTab(STATE_FIRST);
                    }
                }
            });

            secondTabButton.setText(tabOptions.secondTitleRes);
            secondTabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // if touch was on another state
                    if (currentTab != STATE_SECOND) {
                        selectTab(STATE_SECOND);
                    }
                }
            });

            // The initial tab is applied while the bar still has its default values.
            // initRangeFromField below then resets the bar to the field's values, converted for
            // the second tab.
            switch (tabOptions.selectedTab) {
                case TabOptions.TAB_FIRST:
                    selectTab(STATE_FIRST);
                    break;
                case TabOptions.TAB_SECOND:
                    selectTab(STATE_SECOND);
                    break;
                default:
                    selectTab(STATE_UNKNOWN);
                    break;
            }
        } else {
            LogHelper.v(TAG, "Dialog has NO tabs");
            lineSeparator.setVisibility(View.GONE);
            tabsContainer.setVisibility(View.GONE);
        }


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Notify listener only if options are enabled; the dialog is dismissed in any case
                if (optionsEnabled) {
                    if (rangeSelectedListener != null) {
                        // Units combine the active tab's button label with unitsSuffix; without
                        // tabs the label part is empty, so only the suffix is sent.
                        rangeSelectedListener.onRangeSelected(
                                getSelectedMin(),
                                getSelectedMax(),
                                getSelectedMinConverted(),
                                getSelectedMaxConverted(),
                                getUnits() + unitsSuffix);
                    }
                } else {
                    LogHelper.v(TAG, "Dialog has been disabled for any selection");
                }

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OK, this path leaves rangeSelectedListener uncalled.
                cancel();
            }
        });

        firstValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A skipped pass means this text was written by the other watcher, so the bar
                // already holds the value.
                if (skipFirstTextChange) {
                    skipFirstTextChange = false;
                    return;
                }

                // Empty or non-numeric text leaves typedNum at the absolute minimum; a parsed
                // value below the absolute minimum is raised to it.
                int typedNum = rangeSeekBar.getAbsoluteMinValue();
                try {
                    typedNum = Integer.parseInt(s.toString());
                    typedNum = typedNum < rangeSeekBar.getAbsoluteMinValue() ? rangeSeekBar.getAbsoluteMinValue() : typedNum;
                } catch (NumberFormatException e) {
                }

                // If the new min passes the current max, the max is pushed up to it first. Example
                // with bar limits 0..100 and selection 20..50: typing 70 sets max to 70, writes 70
                // into the second field with its watcher skipped, then sets min to 70.
                if (typedNum > rangeSeekBar.getSelectedMaxValue() && typedNum <= rangeSeekBar.getAbsoluteMaxValue()) {
                    rangeSeekBar.setSelectedMaxValue(typedNum);
                    skipSecondTextChange = true;
                    secondValue.setText(String.valueOf(typedNum));

                }
                rangeSeekBar.setSelectedMinValue(typedNum);
            }
        });

        secondValue.addTextChangedListener(new TextWatcher() {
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

                // Mirror of the first watcher: empty or bad text means the absolute maximum, and
                // parsed values above it are lowered to it.
                int typedNum = rangeSeekBar.getAbsoluteMaxValue();
                try {
                    typedNum = Integer.parseInt(s.toString());
                    typedNum = typedNum > rangeSeekBar.getAbsoluteMaxValue() ? rangeSeekBar.getAbsoluteMaxValue() : typedNum;

                } catch (NumberFormatException e) {
                }

                // If the new max falls below the current min, the min is pulled down first; with
                // selection 20..50, typing 10 gives 10..10.
                if (typedNum < rangeSeekBar.getSelectedMinValue()
                        && typedNum >= rangeSeekBar.getAbsoluteMinValue()) {
                    rangeSeekBar.setSelectedMinValue(typedNum);
                    skipFirstTextChange = true;
                    firstValue.setText(String.valueOf(typedNum));
                }
                rangeSeekBar.setSelectedMaxValue(typedNum);
            }
        });

        // Runs after the initial tab and both text watchers are set up, so values for the second
        // tab get converted, and the text writes inside setSelectedMin and setSelectedMax also
        // pass through the watchers into the bar.
        initRangeFromField();

        rangeSeekBar.setNotifyWhileDragging(true);
        // Bar movements write both numbers into the text fields; these writes are not skipped, so
        // each watcher parses its number and sets the same value back on the bar.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                showRange(bar, (int) minValue, (int) maxValue);
            }

            public void showRange(RangeSeekBar<?> bar, int min, int max) {
                LogHelper.v(TAG, "Selected range: from = " + min + ", to = " + max);

                firstValue.setText(String.valueOf(min));
                secondValue.setText(String.valueOf(max));
            }
        });

        // Anything the layout placed in the container is replaced by the bar.
        seekBarContainer.removeAllViews();
        seekBarContainer.addView(rangeSeekBar);
        // Enable or disable controls depending on optionsEnabled
        setControlsEnabled();

        return view;
    }

    /**
     * Tab buttons are disabled along with the inputs, so a disabled dialog cannot switch units
     * either.
     */
    private void setControlsEnabled() {
        rangeSeekBar.setEnabled(optionsEnabled);
        firstValue.setEnabled(optionsEnabled);
        secondValue.setEnabled(optionsEnabled);
        firstTabButton.setEnabled(optionsEnabled);
        secondTabButton.setEnabled(optionsEnabled);
    }

    /**
     * Turns the controls on after creation; from then on OK also reports the range to the
     * listener.
     */
    @Override
    public void forceAction() {
        super.forceAction();
        optionsEnabled = true;
        setControlsEnabled();
    }

    /**
     * Replaces the bar's absolute limits; callers set these before the selected values, so the
     * selection is taken against the new limits.
     */
    private void setAbsoluteRange(int min, int max) {
        rangeSeekBar.setRangeValues(min, max);
    }

    /**
     * Writing the text also triggers the first watcher, which parses the same number back into the
     * bar.
     */
    private void setSelectedMin(int selectedMin) {
        rangeSeekBar.setSelectedMinValue(selectedMin);
        firstValue.setText(String.valueOf(selectedMin));
    }

    private void setSelectedMax(int selectedMax) {
        rangeSeekBar.setSelectedMaxValue(selectedMax);
        secondValue.setText(String.valueOf(selectedMax));
    }

    /**
     * Zero or negative stored bounds count as unset and fall back to the absolute limits. Example:
     * min 100, max 220, from 0, to 180 selects 100..180.
     */
    private void initRangeFromField() {
        int absMin = field.getMin();
        int absMax = field.getMax();

        int curMin = field.getRangeFromValue();
        int curMax = field.getRangeToValue();

        setAbsoluteRange(absMin, absMax);
        setSelectedMin(curMin > 0 ? curMin : absMin);
        setSelectedMax(curMax > 0 ? curMax : absMax);
        // The field holds first-tab units, so the second tab shows them converted.
        if (currentTab == STATE_SECOND) {
            applySecondTab();
        }
    }

    private int getSelectedMin() {
        return rangeSeekBar.getSelectedMinValue();
    }

    /**
     * Only the second tab needs conversion, because the field's values and the reported converted
     * values are both in first-tab units.
     */
    private int getSelectedMinConverted() {
        int from = getSelectedMin();
        return currentTab == STATE_SECOND ? tabOptions.converter.convertBack(from) : from;
    }

    private int getSelectedMax() {
        return rangeSeekBar.getSelectedMaxValue();
    }

    private int getSelectedMaxConverted() {
        int to = getSelectedMax();
        return currentTab == STATE_SECOND ? tabOptions.converter.convertBack(to) : to;
    }

    /**
     * Reads the tab button label as displayed, so the units text is the resolved string of
     * firstTitleRes or secondTitleRes.
     */
    public String getUnits() {
        switch (currentTab) {
            case STATE_FIRST:
                return firstTabButton.getText().toString();
            case STATE_SECOND:
                return secondTabButton.getText().toString();
            default:
                return "";
        }
    }

    /**
     * Appended to the units passed to onRangeSelected; empty unless setUnitsSuffix is called.
     */
    private String unitsSuffix = "";

    /**
     * Sets suffix for any unit of range selection
     */
    public void setUnitsSuffix(String suffix) {
        unitsSuffix = suffix;
    }

    /**
     * currentTab is updated before applying, so the getters that convert selections see the new
     * tab. Tab clicks call this only when the tab actually changes, so the bar's values are never
     * converted twice in the same direction.
     */
    private void selectTab(@State int state) {
        LogHelper.v(TAG, "Changed state to: " + state);

        currentTab = state;

        switch (currentTab) {
            case STATE_FIRST:
                activateTab(firstTabButton, firstTabUnderscore);
                deactivateTab(secondTabButton, secondTabUnderscore);
                applyFirstTab();
                break;
            case STATE_SECOND:
                activateTab(secondTabButton, secondTabUnderscore);
                deactivateTab(firstTabButton, firstTabUnderscore);
                applySecondTab();
                break;
            default:
                deactivateTab(firstTabButton, firstTabUnderscore);
                deactivateTab(secondTabButton, secondTabUnderscore);
                applyNoTab();
                break;
        }
    }

    private void activateTab(Button tabButton, View underscore) {
        tabButton.setTextColor(activeTextColor);
        underscore.setBackgroundColor(activeTextColor);
    }

    private void deactivateTab(Button tabButton, View underscore) {
        tabButton.setTextColor(sectionTextColor);
        underscore.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Converts everything currently on the bar from second-tab to first-tab units and records the
     * choice in tabOptions. Rounding makes round trips lossy: with the centimetre converter, 181
     * goes forward to 71 and back to 180.
     */
    private void applyFirstTab() {
        LogHelper.v(TAG, "On first state");
        {
            tabOptions.selectedTab = TabOptions.TAB_FIRST;
            if (tabChosenListener != null) {
                tabChosenListener.onTabChosen(tabOptions.selectedTab);
            }

            // First step - convert range units back
            int absMin = tabOptions.converter.convertBack(rangeSeekBar.getAbsoluteMinValue());
            int absMax = tabOptions.converter.convertBack(rangeSeekBar.getAbsoluteMaxValue());
            int selMin = tabOptions.converter.convertBack(rangeSeekBar.getSelectedMinValue());
            int selMax = tabOptions.converter.convertBack(rangeSeekBar.getSelectedMaxValue());

            // Second step - setup absolute range with new converted units
            setAbsoluteRange(absMin, absMax);

            // Third step - setup selected range with new converted units
            setSelectedMin(selMin);
            setSelectedMax(selMax);


        }
    }

    /**
     * Inverse of applyFirstTab, using convertForward. initRangeFromField also calls it to convert
     * freshly loaded first-tab values, which notifies tabChosenListener a second time.
     */
    private void applySecondTab() {
        LogHelper.v(TAG, "On second state");
        {
            tabOptions.selectedTab = TabOptions.TAB_SECOND;
            if (tabChosenListener != null) {
                tabChosenListener.onTabChosen(tabOptions.selectedTab);
            }

            // First step - convert range units forward
            int absMin = tabOptions.converter.convertForward(rangeSeekBar.getAbsoluteMinValue());
            int absMax = tabOptions.converter.convertForward(rangeSeekBar.getAbsoluteMaxValue());
            int selMin = tabOptions.converter.convertForward(rangeSeekBar.getSelectedMinValue());
            int selMax = tabOptions.converter.convertForward(rangeSeekBar.getSelectedMaxValue());

            // Second step - setup absolute range with new converted units
            setAbsoluteRange(absMin, absMax);

            // Third step - setup selected range with new converted units
            setSelectedMin(selMin);
            setSelectedMax(selMax);
        }
    }

    /**
     * Leaves the bar's values untouched when no tab is selected.
     */
    private void applyNoTab() {
    }

    /**
     * Holds the tab label resources, the selected tab and the unit converter; only the converter's
     * type code is parcelled, and the converter is rebuilt from it.
     */
    public static class TabOptions implements Parcelable {
        @StringRes
        private final int firstTitleRes;
        @StringRes
        private final int secondTitleRes;
        private ConvertFunction converter;
        private final int converterType;
        public static final Creator<TabOptions> CREATOR = new Creator<TabOptions>() {
            @Override
            public TabOptions createFromParcel(Parcel source) {
                return new TabOptions(source);
            }

            @Override
            public TabOptions[] newArray(int size) {
                return new TabOptions[size];
            }
        };
        @IntDef({TAB_FIRST, TAB_SECOND})
        @Retention(RetentionPolicy.SOURCE)
        public @interface CurrentTab {
        }

        public static final int TAB_FIRST = 0;
        public static final int TAB_SECOND = 1;

        private int selectedTab;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CovertType {
        }

        public TabOptions(@CurrentTab int stateDefault, @StringRes int firstTitle, @StringRes int secondTitle, ConvertFunction converter) {
            this.selectedTab = stateDefault;
            this.firstTitleRes = firstTitle;
            this.secondTitleRes = secondTitle;
            this.converter = converter;
            // The type code is taken once here; setConvertFunction does not update it, so the
            // parcelled type stays that of the constructor's converter.
            this.converterType = converter.getConvertFunctionType();
        }

        public void setConvertFunction(ConvertFunction converter) {
            this.converter = converter;
        }

        /**
         * convertForward maps first-tab units to second-tab units and convertBack does the
         * reverse; getConvertFunctionType must return a code the Parcel constructor knows.
         */
        public interface ConvertFunction {
            int convertForward(int i);
            int convertBack(int i);
            int getConvertFunctionType();
        }

        @Override
        public String toString() {
            // Prints the resource ids as numbers, not the title strings.
            return new StringBuilder(Integer.toString(firstTitleRes))
                    .append(", ").append(Integer.toString(secondTitleRes))
                    .append(", ").append(converter.toString())
                    .toString();
        }


        public static class CentimeterInchConverter implements ConvertFunction {
            private final int type = 0;
            @Override
            public int convertForward(int i) {
                // Divides by 2.54 and rounds to the nearest integer: 180 becomes 71 (70.87), and
                // convertBack turns 71 into 180 (180.34).
                return (int) Math.round(i / 2.54);
            }

            @Override
            public int convertBack(int i) {
                return (int) Math.round(i * 2.54);
            }

            @Override
            public int getConvertFunctionType() {
                return type;
            }
        }

        public static class KilogramPoundConverter implements ConvertFunction {
            private final int type = 1;
            @Override
            public int convertForward(int i) {
                // Multiplies by 2.2046 and rounds: 70 becomes 154 (154.32), and convertBack turns
                // 154 into 70 (69.85).
                return (int) Math.round(i * 2.2046);
            }

            @Override
            public int convertBack(int i) {
                return (int) Math.round(i / 2.2046);
            }

            @Override
            public int getConvertFunctionType() {
                return type;
            }
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; type 0 builds a
         * CentimeterInchConverter and type 1 a KilogramPoundConverter.
         */
        private TabOptions(Parcel in) {
            selectedTab = in.readInt();
            firstTitleRes = in.readInt();
            secondTitleRes = in.readInt();
            converterType = in.readInt();

            switch (converterType) {
                case 0:
                    converter = new CentimeterInchConverter();
                    break;
                case 1:
                    converter = new KilogramPoundConverter();
                    break;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order must match the Parcel constructor; the converter object itself is not written,
         * only its type code.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(selectedTab);
            dest.writeInt(firstTitleRes);
            dest.writeInt(secondTitleRes);
            dest.writeInt(converterType);
        }
    }

}

/*
 * Shows a dialog with a plain SeekBar for picking one integer value between a minimum and a
 * maximum, and hands the chosen value to a listener on OK. The bounds come from the optional
 * RangeOptions when given, otherwise from the field's min and max, and the seek bar's progress is
 * mapped linearly onto them, with 100 treated as the top of the scale. Both inputs travel through
 * the arguments bundle; onCreate restores them and onCreateView builds the views, attaches the
 * listeners and only then initializes the bar.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Serializable;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class ValueSelectDialog extends BaseWidgetDialog {

    private static final String logTag = ValueSelectDialog.class.getSimpleName();

    private OnValueSelectedListener valueSelectedListener;

    private Button okButton;
    private Button cancelButton;
    private ViewGroup seekbarContainer;
    private SeekBar seekBar;

    private TextView selectedValueView;

    /**
     * Zero until initSeekBar runs; progressToValue and valueToProgress depend on them.
     */
    private int minValue;
    private int maxValue;

    /**
     * Null when the dialog was created without options.
     */
    private RangeOptions rangeOptions;

    private Field field;

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public static ValueSelectDialog newInstance(Field field) {
        return createWithOptions(field, null);
    }

    public static ValueSelectDialog newInstance(Field field, @Nullable RangeOptions options) {
        return createWithOptions(field, options);
    }

    /**
     * field and options go into the arguments bundle, so the fragment can be recreated from it.
     */
    private static ValueSelectDialog createWithOptions(Field field, @Nullable RangeOptions options) {

        if (options != null) {
            LogHelper.v(logTag, "Options: " + options.toString());
        }

        ValueSelectDialog dialog = new ValueSelectDialog();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_field", field);
        // A null options value is stored as well, and onCreate reads it back as null.
        args.putSerializable("bundle_key_options", options);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        field = args.getParcelable("bundle_key_field");
        rangeOptions = (RangeOptions) args.getSerializable("bundle_key_options");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.v2_fb_adv_dialog_value_select, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Title
        TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setSingleLine(false);
        mTitle.setText(field.name);

        okButton = (Button) view.findViewById(R.id.OK_button);
        cancelButton = (Button) view.findViewById(R.id.CANCEL_button);

        seekbarContainer = (ViewGroup) view.findViewById(R.id.seekbar_container);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);

        selectedValueView = (TextView) view.findViewById(R.id.selected_value);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueSelectedListener != null) {
                    // The value is recomputed from the seek bar position at click time, not taken
                    // from the label.
                    valueSelectedListener.onValueSelected(getCurrentValue());
                }
                ValueSelectDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValueSelectDialog.this.cancel();
            }
        });

        // Listeners
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Fires for programmatic setProgress too, so the label follows the initial
                // position set in initSeekBar.
                selectedValueView.setText(String.valueOf(String.valueOf(progressToValue(progress))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Init seekBar
        initSeekBar();

        return view;
    }

    private int getCurrentValue() {
        return progressToValue(seekBar.getProgress());
    }

    /**
     * Maps progress 0..100 linearly to minValue..maxValue and truncates toward zero. The product
     * progress * (max - min) is done in int arithmetic before the float division. Example: min 10,
     * max 60, progress 50 gives 10 + 2500 / 100 = 35.
     */
    private int progressToValue(int progress) {

        return (int) (minValue + progress * (maxValue - minValue) / 100f);
    }

    /**
     * Inverse of progressToValue: with min 10 and max 60, value 35 gives 100 * 25 / 50 = 50. When
     * max equals min the float division produces NaN or infinity, which the int cast turns into 0
     * or an int limit.
     */
    private int valueToProgress(int value) {

        return (int)(100f * (value - minValue) / (float)(maxValue - minValue));
    }

    /**
     * Sets the bounds first because valueToProgress needs them. Without options the bar keeps its
     * current progress, and the value shown is derived from that.
     */
    private void initSeekBar() {

        if (rangeOptions != null) {
            minValue = rangeOptions.getMinValue();
            maxValue = rangeOptions.getMaxValue();
            seekBar.setProgress(valueToProgress(rangeOptions.getCurrentValue()));
        } else {
            minValue = field.min;
            maxValue = field.max;
        }

        // Written directly because setProgress raises no change callback when the progress does
        // not change, and it is never called on the no-options path.
        selectedValueView.setText(String.valueOf(getCurrentValue()));
    }

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    /**
     * Bounds plus a starting value, serialized into the arguments bundle; currentValue stays 0
     * unless setCurrentValue is called, and 0 is then mapped to a progress like any other value.
     */
    public static class RangeOptions implements Serializable {
        private final int minValue;
        private final int maxValue;

        private int currentValue;

        public RangeOptions(int min, int max) {
            minValue = min;
            maxValue = max;
        }

        public void setCurrentValue(int value) {
            currentValue = value;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        @Override
        public String toString() {

            // Prints only the bounds, as min - max; the current value is left out.
            return new StringBuilder(Integer.toString(minValue))
                    .append(" - ")
                    .append(Integer.toString(maxValue))
                    .toString();
        }
    }
}

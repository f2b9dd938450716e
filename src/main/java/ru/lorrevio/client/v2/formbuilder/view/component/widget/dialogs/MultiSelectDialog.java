/*
 * Shows an IField's variants as a checklist dialog and writes the user's choices back to the
 * field. A static factory packs the field and optional Options into the arguments, onCreate reads
 * them back, and onCreateView builds one OverlayCheckBox per variant, each backed by a
 * VariantProxy. Check changes update the proxy and a running selectedCount, and the select mode in
 * Options may reject them. On OK, and only when a selection listener is set, proxy states are
 * copied back to the field's variants by position and the selected ones are reported. Cancel goes
 * through the base class cancel path.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

/**
 * This dialog supposed for using with IField instances which support IField.getVariants method.
 * When dialog run it will be revealed all available variants as checkbox items with state based on
 * variant's select states.
 * <p/>
 * <p/>
 * There are three modes of usage - multiple selection, single selection and zero selection
 *
 * @see IField
 */
public class MultiSelectDialog extends BaseWidgetDialog {

    /**
     * A fixed tag is needed because the static buildInstance cannot reach the inherited instance
     * field TAG.
     */
    private static final String LOG_TAG = "MultiSelectDialog";

    /**
     * Use it when you need to catch callback even when selection was finished.
     */
    public interface OnVariantsSelectedListener {
        /**
         * method call when selection finished
         *
         * @param selectedVariants - list of IVariant object which represents current selection state
         */
        void onVariantsSelected(List<IVariant> selectedVariants);
    }

    /**
     * This interface will be invoked when used tries select more than one check box
     */
    public interface OnSelectedManyVariantsInSingleModeListener {
        /**
         * Fired in single mode when a box is checked while another is already counted as selected;
         * the box is then unchecked again.
         */
        void onSelected();
    }

    /**
     * This interface will be invoked when use tried select any check box
     */
    public interface OnSelectedAnyVariantsInZeroModeListener {
        /**
         * Fired in zero mode on any check attempt. The overridden OverlayCheckBox.setEnabled only
         * tints the overlay and leaves the inner check box tappable, so taps reach the change
         * listener, which reverts them and reports here.
         */
        void onSelected();
    }


    /**
     * Read from the arguments in onCreate; its variant list is the source of truth that
     * saveSelection writes to.
     */
    private IField field;
    /**
     * Holds one proxy per field variant, in the same order, so the proxy at index i belongs to
     * field.getVariants().get(i).
     */
    private List<VariantProxy> variants;
    private ViewGroup itemsContainer;
    private Button okButton;
    private Button cancelButton;
    private LayoutInflater inflater;
    private OnVariantsSelectedListener variantsSelectedListener;
    private OnSelectedManyVariantsInSingleModeListener manySelectedListener;
    private OnSelectedAnyVariantsInZeroModeListener anySelectedListener;
    /**
     * Number of variants counted as checked; getSelectedVariants resets it from the field and each
     * accepted toggle moves it by one.
     */
    private int selectedCount = 0;
    /**
     * Null when the dialog is built with newInstance(field); every mode check then fails and the
     * dialog behaves like multi mode.
     */
    private Options options;


    public void setOnVariantsSelectedListener(OnVariantsSelectedListener variantsSelectedListener) {
        this.variantsSelectedListener = variantsSelectedListener;
    }

    public void setOnSelectedManyVariantsInSingleMode(OnSelectedManyVariantsInSingleModeListener listener) {
        this.manySelectedListener = listener;
    }

    public void setOnSelectedAnyVariantsInZeroModeListener(OnSelectedAnyVariantsInZeroModeListener listener) {
        this.anySelectedListener = listener;
    }


    /**
     * Parcelable so it can travel in the fragment arguments; name overrides the title when
     * non-empty.
     */
    public static class Options implements Parcelable {


        public static final int SELECT_MODE_MULTI = 0;
        public static final int SELECT_MODE_SINGLE = 1;
        public static final int SELECT_MODE_ZERO = 2;

        public String name;
        /**
         * Defaults to multi, so a plain new Options() adds no restrictions.
         */
        public int selectMode = SELECT_MODE_MULTI;

        public Options() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, name then selectMode; both
         * must change together.
         */
        private Options(Parcel parcel) {
            this.name = parcel.readString();
            this.selectMode = parcel.readInt();
        }

        @Override
        public String toString() {
            // String.valueOf keeps a null name from throwing, so it prints as "null, 0" for
            // default options.
            return new StringBuilder(String.valueOf(name)).append(", ")
                    .append(Integer.toString(selectMode))
                    .toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeInt(selectMode);
        }

        /**
         * Used by Bundle.getParcelable in onCreate to rebuild Options from the arguments.
         */
        public static Creator CREATOR = new Creator() {
            @Override
            public Options createFromParcel(Parcel parcel) {
                return parseOptions(parcel);
            }

            @Override
            public Options[] newArray(int i) {
                return newOptionsArray(i);
            }

            public Options parseOptions(Parcel parcel) {
                return new Options(parcel);
            }

            public Options[] newOptionsArray(int i) {
                return new Options[i];
            }
        };

        @Retention(RetentionPolicy.SOURCE)
        public @interface SelectMode {

        }
    }


    /**
     * Factory method for building instance of MultiSelectDialog
     *
     * @param field as IField with IVariants
     * @return instance of MultiSelectDialog
     */
    public static MultiSelectDialog newInstance(IField field) {
        // Passes null options, so none of the single or zero mode checks apply.
        return buildInstance(field, null);
    }

    /**
     * Build instance with specific options
     *
     * @param field   as IField
     * @param options as Options dialog
     * @return instances of MultiSelectDialog
     * @see Options Options
     */
    public static MultiSelectDialog newInstance(IField field, @Nullable Options options) {
        return buildInstance(field, options);
    }

    /**
     * Method builds MultiSelectDialog with specific options.
     *
     * @param field   as IField with variants
     * @param options as Options
     * @return instance of MultiSelectDialog
     * @see Options Options
     */
    private static MultiSelectDialog buildInstance(IField field, @Nullable Options options) {
        if (options != null)
            LogHelper.v(LOG_TAG, "Options: " + options.toString());

        MultiSelectDialog dialog = new MultiSelectDialog();

        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("bundle_key_field", field);
        bundle.putParcelable("bundle_key_options", options);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Use it if you need made all stuff automatically without UI communications. In this case dialog
     * will be closed without showing. Normal using:
     * <pre>
     * MultiSelectDialog dialog
     *  = MultiSelectDialog.newInstance(field, new MultiSelectDialog.Options());
     * dialog.forceAction();
     * dialog.setOnDismissListener(mDismissListener);
     * dialog.show(getFragmentManager(), null);
     * </pre>
     */
    @Override
    public void forceAction() {
        // Options is assigned in onCreate, so this reset to multi takes effect only once onCreate
        // has run; before that the field is still null.
        super.forceAction();
        if (options != null) {
            options.selectMode = Options.SELECT_MODE_MULTI;
        }
    }


    /**
     * Framework method to be initialized.
     *
     * @param savedInstanceState bundle with saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is only populated by the factory methods, so a dialog created with the bare
        // constructor has no arguments and this read fails.
        Bundle args = getArguments();
        field = args.getParcelable("bundle_key_field");
        options = args.getParcelable("bundle_key_options");
        // Filled by populateItems each time the view is built.
        variants = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        View v = this.inflater.inflate(R.layout.v2_fb_adv_dialog_multi_select, container, false);
        // The layout carries its own title view, so the window title bar is removed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        IField field = this.field;
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setSingleLine(false);
        // An empty or missing options name falls back to the field's own name.
        if (options != null && !TextUtils.isEmpty(options.name)) {
            titleView.setText(options.name);
        } else {
            titleView.setText(field.getName());
        }

        okButton = (Button) v.findViewById(R.id.OK_button);
        cancelButton = (Button) v.findViewById(R.id.CANCEL_button);
        itemsContainer = (ViewGroup) v.findViewById(R.id.items_container);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only with a listener present; without one the proxies are
                // discarded and the field keeps its old selection, but the dialog is still
                // dismissed.
                if (variantsSelectedListener != null) {
                    saveSelection();
                    variantsSelectedListener.onVariantsSelected(getSelectedVariants());
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Base cancel calls onCancel, which notifies the cancel listener, then dismisses
                // without saving.
                cancel();
            }
        });

        // Checkboxes are built first; getSelectedVariants is then called only for its side effect
        // of setting selectedCount from the field's current selection.
        populateItems(itemsContainer);
        getSelectedVariants();

        return v;
    }

    private void populateItems(ViewGroup container) {
        // Clearing both the proxies and the views keeps a rebuilt view, for example after the
        // retained fragment recreates it, from duplicating items.
        variants.clear();

        container.removeAllViews();
        int index = 0;
        // Proxies are appended in the field's variant order, which saveSelection relies on when it
        // matches them by position.
        for (final IVariant variant : field.getVariants()) {
            LogHelper.v(TAG, "Hash field: " + field.hashCode() + ", " + variant.toString());

            final VariantProxy proxy = new VariantProxy(variant);
            variants.add(proxy);

            OverlayCheckBox checkBox = new OverlayCheckBox(getActivity().getBaseContext());
            checkBox.setText(variant.getName());
            // The initial state is set before the listener is attached, so pre-selected variants
            // do not run the listener or bump selectedCount.
            checkBox.setChecked(variant.isSelected());
            checkBox.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogHelper.v(TAG, "Checked changed: " + proxy.getName() + ", flag = " + isChecked);
                    // Only check events are policed; unchecking is always accepted.
                    if (options != null && isChecked) {
                        // Example: in single mode with one box checked, selectedCount is 1, so
                        // checking a second box is rejected and returns before the count and proxy
                        // are touched.
                        if (options.selectMode == Options.SELECT_MODE_SINGLE && selectedCount > 0) {
                            LogHelper.i(TAG, "Single Mode: " +
                                    "detected attempt to set more than single element checked");
                            if (manySelectedListener != null)
                                manySelectedListener.onSelected();
                            buttonView.setChecked(false);
                            return;
                        } else if (options.selectMode == Options.SELECT_MODE_ZERO) {
                            LogHelper.i(TAG, "Zero Mode: " +
                                    "detected attempt to set an element checked");
                            if (anySelectedListener != null)
                                anySelectedListener.onSelected();
                            buttonView.setChecked(false);
                            return;
                        }
                    }
                    // After the only box in single mode is unchecked, the count drops to 0 and
                    // another box may then be checked.
                    if (isChecked)
                        selectedCount++;
                    else
                        selectedCount--;

                    proxy.setSelected(isChecked);
                }
            });

            // In zero mode the overlay is painted instead; otherwise the inner check box follows
            // the variant's own enabled flag.
            if (options != null && options.selectMode == Options.SELECT_MODE_ZERO) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setCheckBoxEnabled(variant.isEnabled());
            }
            container.addView(checkBox, index);
            index++;
        }
    }

    /**
     * This method return current selected items as list of IVariant objects.
     *
     * @return list with selected IVariant items
     */
    private List<IVariant> getSelectedVariants() {

        // Reads the field rather than the proxies, so on OK it sees the states saveSelection has
        // just written.
        List<IVariant> variants = new ArrayList<>(field.getVariants().size());

        for (IVariant variant : field.getVariants()) {
            if (variant.isSelected())
                variants.add(variant);
        }

        // Overwrites the running count with the saved count, which is why onCreateView calls this
        // after populating.
        selectedCount = variants.size();

        LogHelper.v(TAG, "Already selected variants counter: " + selectedCount);

        return variants;
    }

    /**
     * This method saves selection states for field's variants
     */
    private void saveSelection() {

        // Pairs proxies and variants by index, assuming the field's list has not changed size or
        // order since populateItems.
        int i = 0;
        for (VariantProxy proxy : variants) {
            field.getVariants().get(i).setSelected(proxy.isSelected());
            i++;
        }

    }

    /**
     * Holds a copy of a variant's selection so edits stay off the field until OK copies them back.
     */
    static class VariantProxy {
        private final String value;
        private final String name;
        private boolean selected;

        private VariantProxy(@NonNull IVariant variant) {
            this.value = variant.getValue();
            this.name = variant.getName();
            this.selected = variant.isSelected();
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        private String getName() {
            return this.name;
        }

        private boolean isSelected() {
            return selected;
        }
    }

    /**
     * Wraps a check box under an overlay view, letting zero mode grey out an item with a tint
     * instead of disabling the check box.
     */
    static final class OverlayCheckBox extends FrameLayout {

        private static final String LOG_TAG = "MultiSelectDialog$OverlayCheckBox";

        private CheckBox checkBox;
        private View overlay;
        private boolean checked = false;
        private boolean enabled = false;

        public OverlayCheckBox(Context context) {
            // Passes null attributes and a zero default style to the full constructor.
            this(context, null, 0);
        }

        public OverlayCheckBox(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {
            LogHelper.v(LOG_TAG, "Overlay CheckBox init");
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates with attachToRoot true, so the checkbox and overlay become children of this
            // layout.
            View v = inflater.inflate(R.layout.v2_fb_adv_checkbox, this, true);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            overlay = v.findViewById(R.id.overlay);
            Utility.adjustCheckboxPadding(getResources(), checkBox, 16);
        }

        private void setText(CharSequence text) {
            checkBox.setText(text);
        }

        private void setChecked(boolean flag) {
            // The local flag follows only calls made through this method, not user taps on the
            // check box.
            checked = flag;
            checkBox.setChecked(flag);
        }

        private void setCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
            // The listener is called unconditionally, so a null listener would fail on the first
            // toggle.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            });
        }

        @Override
        public void setEnabled(boolean flag) {
            enabled = flag;
            // Transparent when enabled and translucent white when disabled; neither
            // super.setEnabled nor the inner check box is touched, so clicks still get through.
            int color = (enabled) ? 0x00000000 : 0x88FFFFFF;
            overlay.setBackgroundColor(color);
        }

        public void setCheckBoxEnabled(boolean enabled) {
            this.enabled = enabled;
            // Disables the real check box without painting the overlay; this is the path used
            // outside zero mode.
            checkBox.setEnabled(enabled);
        }

    }
}

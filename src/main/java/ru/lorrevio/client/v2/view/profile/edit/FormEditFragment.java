/*
 * Builds the form page's views by hand from the mediator's form: showForm clears the container and
 * adds a title for each named block and a view for each field. Each edit dialog writes the chosen
 * value straight into the Field object and then calls mMediator.onFieldChanged, which marks the
 * page dirty, hands the form to the host and calls showForm again. The Field objects drawn here
 * are the ones inside the mediator's form, so that redraw shows the new value and the host
 * receives it.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;

/**
 * Editor page that shows a server form as a list of fields. A tap on a field opens the matching
 * input: a variant list for single and geo selects (subclasses may take these over), a checklist
 * for multi selects, a text input for the rest; switchers toggle in place.
 */
public abstract class FormEditFragment<M extends FormEditFragmentMediator> extends EditFragment<M> {

    private ViewGroup formContainer;

    protected FormEditFragment(int pagePosition) {
        super(pagePosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The themed inflater gives the page's theme to the layout; the scroll view becomes the
        // content view that showState toggles, while the fields are added to form_container.
        final View rootView = getThemedInflater(inflater).inflate(R.layout.fragment_v2_edit_form, container, false);
        formContainer = (ViewGroup) rootView.findViewById(R.id.form_container);
        initStateViews(rootView, rootView.findViewById(R.id.form_scroll));
        return rootView;
    }

    /**
     * Draws the form again from its current values, replacing what was shown.
     */
    void showForm(@NonNull FormBuilder form, String formTag) {
        // Null before onCreateView, in which case nothing is drawn until the mediator's next
        // onFormLoaded.
        if (formContainer == null) {
            return;
        }
        // Clearing first keeps each redraw after a field change from appending a second copy of
        // the form.
        formContainer.removeAllViews();
        for (Block block : form.blocks) {
            // Blocks with an empty or null name get no 18sp title, only their fields.
            if (!TextUtils.isEmpty(block.name)) {
                final TextView blockTitle = createText(block.name, 18);
                formContainer.addView(blockTitle);
            }
            for (Field field : block.fields) {
                formContainer.addView(createFieldView(field));
            }
        }
    }

    private View createFieldView(final Field field) {
        if (field.inputType == InputType.Switcher) {
            final CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(field.name);
            checkBox.setChecked(field.getBooleanValue());
            checkBox.setEnabled(field.isEnabled());
            // The checked state is set before the listener is attached, so drawing the form does
            // not count as a user change or mark the page dirty.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new boolean replaces the field's value; onFieldChanged then marks the
                    // page dirty and redraws the whole form, which recreates this checkbox.
                    field.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_BOOLEAN).setValue(isChecked).build());
                    mMediator.onFieldChanged();
                }
            });
            return checkBox;
        }

        // Other fields stack the name (14sp), the current value (16sp) and, when present, the
        // field's error text (14sp, red).
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(createText(field.name, 14));
        row.addView(createText(getDisplayValue(field), 16));
        if (field.hasError()) {
            final TextView errorView = createText(field.error, 14);
            errorView.setTextColor(getResources().getColor(R.color.error_red));
            row.addView(errorView);
        }
        row.setEnabled(field.isEnabled());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFieldClicked(field);
            }
        });
        return row;
    }

    private TextView createText(String text, int sizeSp) {
        final TextView textView = new TextView(getActivity());
        // 8dp converted to pixels for the screen density and truncated to int: at density 2.0 that
        // gives 16px left and right and 8px top and bottom.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setText(text);
        return textView;
    }

    /**
     * Names of the selected variants for the selects, the text otherwise.
     */
    private String getDisplayValue(Field field) {
        // A field with variants shows the names of its selected ones joined with ", ", e.g. "A,
        // B", or an empty string when none is selected; only fields without variants show
        // stringValue.
        if (field.variants != null && !field.variants.isEmpty()) {
            final List<String> names = new ArrayList<>();
            for (Variant variant : field.variants) {
                if (variant.isSelected()) {
                    names.add(variant.getName());
                }
            }
            return TextUtils.join(", ", names);
        }
        return field.stringValue == null ? "" : field.stringValue;
    }

    private void onFieldClicked(Field field) {
        if (!field.isEnabled()) {
            return;
        }
        // DoubleSelect gets the same single-choice dialog as SingleSelect; every input type not
        // listed, TextArea included, gets a text dialog.
        switch (field.inputType) {
            case SingleSelect:
            case DoubleSelect:
                onSingleSelectItemClicked(field);
                break;
            case GeoSelect:
                onGeoSelectItemClicked(field);
                break;
            case MultiSelect:
                showMultiSelect(field);
                break;
            default:
                showTextInput(field);
                break;
        }
    }

    /**
     * Offers the field's variants; the chosen one becomes the only selected variant.
     */
    protected void onSingleSelectItemClicked(@NonNull final Field field) {
        // Expects a non-null variant list. checked stays -1 when no variant is selected, so the
        // dialog opens with nothing checked; if several are selected, the last of them is preset.
        final String[] names = new String[field.variants.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = field.variants.get(i).getName();
            if (field.variants.get(i).isSelected()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle)
                .setTitle(field.name)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap commits at once with no OK button: exactly the tapped variant
                        // becomes selected and the field's value becomes that variant's key as a
                        // string.
                        for (int i = 0; i < field.variants.size(); i++) {
                            field.variants.get(i).setSelected(i == which);
                        }
                        field.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING)
                                .setValue(field.variants.get(which).getKey()).build());
                        dialog.dismiss();
                        mMediator.onFieldChanged();
                    }
                })
                .show();
    }

    /**
     * Geo fields are offered as their variant list unless a page picks the place otherwise.
     */
    protected void onGeoSelectItemClicked(@NonNull Field field) {
        // The default keeps geo fields on the single-choice path; a subclass overrides this to
        // pick the place another way.
        onSingleSelectItemClicked(field);
    }

    private void showMultiSelect(final Field field) {
        final String[] names = new String[field.variants.size()];
        // The array starts as the current selection and collects the taps; the variants stay
        // untouched until OK, so Cancel discards the taps.
        final boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = field.variants.get(i).getName();
            checked[i] = field.variants.get(i).isSelected();
        }
        new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle)
                .setTitle(field.name)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final List<String> keys = new ArrayList<>();
                        // Every variant's selection is set from the array and the checked keys are
                        // gathered in variant order; e.g. checks {true, false, true} give the keys
                        // of variants 0 and 2 as a string array.
                        for (int i = 0; i < checked.length; i++) {
                            field.variants.get(i).setSelected(checked[i]);
                            if (checked[i]) {
                                keys.add(field.variants.get(i).getKey());
                            }
                        }
                        field.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING_ARRAY)
                                .setValue(keys).build());
                        mMediator.onFieldChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showTextInput(final Field field) {
        final EditText input = new EditText(getActivity());
        // Starts from the field's current text; only TextArea fields allow several lines.
        input.setText(field.stringValue);
        if (field.inputType != InputType.TextArea) {
            input.setSingleLine(true);
        }
        new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle)
                .setTitle(field.name)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK stores the typed text as a string value even when it is unchanged,
                        // and the page is still marked dirty; Cancel changes nothing.
                        field.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING)
                                .setValue(input.getText().toString()).build());
                        mMediator.onFieldChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows the form the server sent back with its field errors.
     */
    void showInvalidForm(FormBuilder form) {
        // The mediator replaces its form with this one, shows the content state, redraws the form
        // with the error each field carries and hands it to the host.
        mMediator.onFormInvalid(form);
    }
}

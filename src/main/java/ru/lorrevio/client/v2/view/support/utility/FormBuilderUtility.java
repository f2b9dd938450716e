/*
 * Walks every field of every block in a form. For each multi-select field with a non-empty
 * selection, it logs every selected value and writes the list back without the "None" placeholder.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.support.annotation.NonNull;

import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;

public class FormBuilderUtility {

    public static void repairMultiSelectEmptyFields(@NonNull FormBuilder formBuilder) {
        for (Block block : formBuilder.blocks) {
            for (Field field : block.fields) {
                if (field.inputType == InputType.MultiSelect) {
                    List<String> stringArrayValue = field.getStringArrayValue();
                    // Null or empty selections are skipped and keep their current value.
                    if (stringArrayValue != null && !stringArrayValue.isEmpty()) {
                        for (String value : field.getStringArrayValue()) {
                            LogHelper.e(field.formField, value);
                        }
                        // drop the "None" placeholder from the selected values
                        stringArrayValue.remove("None");
                        // Always stores a new string-array value, even when no "None" entry was
                        // present; remove drops only the first matching entry.
                        field.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING_ARRAY).setValue(stringArrayValue).build());
                    }
                }
            }
        }
    }
}

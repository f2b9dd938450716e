/*
 * Numeric input for a height field. getView inflates the numeric layout, titles it with the field
 * name rendered from HTML and fills the box from the field's int value. getValue sends the trimmed
 * text as a string, while persistFieldValuesInForm stores it back as an int only when it parses.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.BaseFormBuilderWidget;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class HeightInputWidget extends BaseFormBuilderWidget {

    private EditText valueEditText;

    public HeightInputWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {
        mRootView = mInflater.inflate(R.layout.formbuilder_numeric_widget, null);
        valueEditText = (EditText) mRootView.findViewById(R.id.edt_value);
        mTitleView = (TextView) mRootView.findViewById(R.id.txt_title);
        Spanned title = Html.fromHtml(mField.getName());
        mTitleView.setText(title);
        mCommentsView = (TextView) mRootView.findViewById(R.id.txt_comment);

        // INVISIBLE hides the comment line but keeps its space in the layout.
        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.INVISIBLE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            Spanned comment = Html.fromHtml(mField.getDescription());
            mCommentsView.setText(comment);
        }

        // A stored 0 counts as no value, so the box shows the title as a hint instead of the digit
        // 0.
        if (mField.getIntValue() == 0) {
            valueEditText.setHint(title);
        } else {
            valueEditText.setText(String.valueOf(mField.getIntValue()));
        }

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        FieldValue fieldValue = new FieldValue();
        // Always adds the entry, so an empty box submits an empty string rather than
        // FieldValue.EMPTY.
        fieldValue.put(mField.getFormName(), valueEditText.getText().toString().trim());
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        try {
            // Integer.valueOf does not trim. For the text ' 180', getValue sends 180 but this call
            // throws, so the field keeps its previous int value; the same happens for empty or
            // non-numeric text.
            mField.setIntValue(Integer.valueOf(valueEditText.getText().toString()));
        } catch (NumberFormatException e) {    /*NOP*/  }
    }

    @Override
    public void setEnabled(boolean enabled) {
        valueEditText.setEnabled(enabled);
    }

    @Override
    public void setWidgetText(String text) {
        valueEditText.setText(text);
    }

    @Override
    public void setWidgetHint(String hint) {
        valueEditText.setText("");
        valueEditText.setHint(hint);
    }

    @Override
    public void clearView() {

    }

    /**
     * Reads the field's string value, not the int value getView used, and leaves the box unchanged
     * when that string is empty.
     */
    @Override
    protected void populateWidgetIfNeeded() {
        if (!TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetText(mField.getStringValue());
        }
    }

    @Override
    public void showError() {
        mRootView.setBackgroundResource(R.drawable.error_field_bg);

        mTitleView.setTextColor(Color.WHITE);
        mCommentsView.setTextColor(Color.WHITE);

        mCommentsView.setText(mField.getError());
        mCommentsView.setVisibility(View.VISIBLE);
    }
}

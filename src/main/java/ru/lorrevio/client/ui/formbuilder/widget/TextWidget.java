/*
 * Edits a string field in a single-line text box. getView inflates the layout, sets the title from
 * the field name, and either pre-fills the stored string or shows the name as the hint. getValue
 * reports the trimmed text under the form name, and persistFieldValuesInForm stores the untrimmed
 * text; both need getView first. showError puts the field's error text in place of the
 * description, and clearView resets the box depending on whether the field is enabled.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.BaseFormBuilderWidget;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

/**
 * Виджет текстового ввода
 */
public class TextWidget extends BaseFormBuilderWidget {
    private EditText editText;

    public TextWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {

        mRootView = mInflater.inflate(R.layout.formbuilder_text_widget, null);
        editText = (EditText) mRootView.findViewById(R.id.edt_value);

        mTitleView = (TextView)mRootView.findViewById(R.id.txt_title);
        Spanned labelText = Html.fromHtml(mField.getName());
        mTitleView.setText(labelText);

        mCommentsView = (TextView)mRootView.findViewById(R.id.txt_comment);
        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.INVISIBLE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            mCommentsView.setText(Html.fromHtml(mField.getDescription()));
        }

        if (TextUtils.isEmpty(mField.getStringValue())) {
            editText.setHint(labelText);
        } else {
            editText.setText(mField.getStringValue());
        }

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        FieldValue value = new FieldValue();
        // Trimmed: "  ab " is reported as "ab".
        value.put(mField.getFormName(), editText.getText().toString().trim());
        return value;
    }

    @Override
    protected void populateWidgetIfNeeded() {
        if (!TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetText(mField.getStringValue());
        }
    }

    public void persistFieldValuesInForm() {
        // The untrimmed text is stored, so the field can differ from what getValue reports.
        mField.setStringValue(editText.getText().toString());
    }

    @Override
    public void setEnabled(boolean value) {
        editText.setEnabled(value);
    }

    @Override
    public void setWidgetText(String value) {
        editText.setText(value);
    }

    @Override
    public void setWidgetHint(String value) {
        // The text is cleared so the hint becomes visible.
        editText.setText("");
        editText.setHint(value);
    }

    @Override
    public void showError() {
        mRootView.setBackgroundResource(R.drawable.error_field_bg);
        mTitleView.setTextColor(0xFFFFFFFF);
        mCommentsView.setTextColor(0xFFFFFFFF);
        // The error replaces the description, and nothing in this class puts the description back.
        mCommentsView.setText(mField.getError());
        mCommentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView() {
        // An enabled field, or one with no stored string, goes back to the plain field name as
        // hint. Only a disabled field with a stored string shows that string: for example,
        // disabled with "abc" shows "abc", while enabled with "abc" shows an empty box with the
        // name as hint.
        if (TextUtils.isEmpty(mField.getStringValue()) || mField.isEnabled()) {
            setWidgetHint(mField.getName());
        } else {
            setWidgetText(mField.getStringValue());
        }
    }
}

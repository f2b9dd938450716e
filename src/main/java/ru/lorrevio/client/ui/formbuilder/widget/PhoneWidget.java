/*
 * Phone-number input widget. getView inflates the phone layout, sets the HTML-rendered field name
 * as the title, shows the description as plain text and fills the box from the field's stored
 * string. Text leaves through getValue, trimmed, for submission, and through
 * persistFieldValuesInForm, untrimmed, into the field's string value.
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

public class PhoneWidget extends BaseFormBuilderWidget {

    private EditText phoneEditText;

    public PhoneWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {
        mRootView = mInflater.inflate(R.layout.formbuilder_phone_widget, null);

        phoneEditText = (EditText) mRootView.findViewById(R.id.edt_value);

        mTitleView = (TextView) mRootView.findViewById(R.id.txt_title);
        Spanned title = Html.fromHtml(mField.getName());
        mTitleView.setText(title);

        mCommentsView = (TextView) mRootView.findViewById(R.id.txt_comment);
        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.INVISIBLE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            // Unlike the title, the description is set without HTML rendering, so any markup in it
            // appears as literal text.
            mCommentsView.setText(mField.getDescription());
        }

        if (TextUtils.isEmpty(mField.getStringValue())) {
            phoneEditText.setHint(title);
        } else {
            phoneEditText.setText(mField.getStringValue());
        }

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        // Always adds an entry, so an empty box submits an empty string; ' 555 ' is sent as '555'.
        FieldValue fieldValue = new FieldValue();
        fieldValue.put(mField.getFormName(), phoneEditText.getText().toString().trim());
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        // Keeps surrounding spaces, so the stored string can differ from what getValue sent.
        mField.setStringValue(phoneEditText.getText().toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        phoneEditText.setEnabled(enabled);
    }

    @Override
    public void setWidgetText(String text) {
        phoneEditText.setText(text);
    }

    @Override
    public void setWidgetHint(String hint) {
        phoneEditText.setText("");
        phoneEditText.setHint(hint);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // Repeats what getView already did for a non-empty value; an empty value leaves the box
        // and its hint as they are.
        if (!TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetText(mField.getStringValue());
        }
    }

    @Override
    public void showError() {
        // Marks the widget with the error background and white text, and replaces the comment with
        // the field's error, making it visible.
        mRootView.setBackgroundResource(R.drawable.error_field_bg);

        mTitleView.setTextColor(Color.WHITE);
        mCommentsView.setTextColor(Color.WHITE);

        mCommentsView.setText(mField.getError());
        mCommentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView() {

    }
}

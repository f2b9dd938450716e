/*
 * Password input widget built around an EditText from the password layout. getView sets the
 * HTML-rendered title and description and preloads any stored password. populateWidgetIfNeeded
 * falls back to the field name as a hint. The typed text flows back through getValue for
 * submission and through persistFieldValuesInForm into the field's string value.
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

public class PasswordWidget extends BaseFormBuilderWidget {

    private EditText passwordEditText;

    public PasswordWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // setWidgetHint empties the text, so it is only applied when getView filled in no password.
        if (TextUtils.isEmpty(passwordEditText.getText())) {
            setWidgetHint(mField.getName());
        }
    }

    @Override
    public View getView() {
        mRootView = mInflater.inflate(R.layout.formbuilder_password_widget, null);
        passwordEditText = (EditText) mRootView.findViewById(R.id.edt_value);
        mTitleView = (TextView) mRootView.findViewById(R.id.txt_title);
        Spanned title = Html.fromHtml(mField.getName());
        mTitleView.setText(title);
        mCommentsView = (TextView) mRootView.findViewById(R.id.txt_comment);

        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.INVISIBLE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            Spanned comment = Html.fromHtml(mField.getDescription());
            mCommentsView.setText(comment);
        }

        // With no stored password the rendered title becomes the hint. populateWidgetIfNeeded sets
        // the plain field name as the hint whenever the box is empty.
        if (TextUtils.isEmpty(mField.getStringValue())) {
            passwordEditText.setHint(title);
        } else {
            passwordEditText.setText(mField.getStringValue());
        }

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        // The text is not trimmed, so spaces count as part of the password; only a completely
        // empty box gives FieldValue.EMPTY.
        String value = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return FieldValue.EMPTY;
        }

        FieldValue fieldValue = new FieldValue();
        fieldValue.put(mField.getFormName(), value);
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        // Stores the raw text even when it is empty, overwriting any earlier value with an empty
        // string.
        mField.setStringValue(passwordEditText.getText().toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        passwordEditText.setEnabled(enabled);
    }

    @Override
    public void setWidgetText(String text) {
        passwordEditText.setText(text);
    }

    @Override
    public void setWidgetHint(String hint) {
        // Clearing the text first makes the hint visible, since an EditText shows its hint only
        // while it is empty.
        passwordEditText.setText("");
        passwordEditText.setHint(hint);
    }

    @Override
    public void showError() {
        // Switches to the error background and white text, and shows the field's error in place of
        // the description, even if that line was hidden.
        mRootView.setBackgroundResource(R.drawable.error_field_bg);

        mTitleView.setTextColor(Color.WHITE);
        mCommentsView.setTextColor(Color.WHITE);
        mCommentsView.setVisibility(View.VISIBLE);
        mCommentsView.setText(mField.getError());
    }

    @Override
    public void clearView() {

    }
}

/*
 * Edits a weight held in the field as an int, using the numeric input layout. getView pre-fills
 * the stored int, treating 0 as "no value" and showing the field name as the hint instead.
 * getValue reports the trimmed text as a string under the form name. persistFieldValuesInForm
 * parses the text into an int and leaves the field unchanged when parsing fails.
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
 * Виджет ввода веса
 */
public class WeightInputWidget extends BaseFormBuilderWidget {

    private EditText editText;

    public WeightInputWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {

        mRootView = mInflater.inflate(R.layout.formbuilder_numeric_widget, null);
        editText = (EditText)mRootView.findViewById(R.id.edt_value);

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

        // A stored weight of 0 cannot be told apart from no value, so it appears as an empty box
        // with the hint.
        if (mField.getIntValue() == 0) {
            editText.setHint(labelText);
        } else {
            editText.setText(String.valueOf(mField.getIntValue()));
        }

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        FieldValue value = new FieldValue();
        // The raw trimmed text is reported, not a parsed number, so it may be empty or
        // non-numeric.
        value.put(mField.getFormName(), editText.getText().toString().trim());
        return value;
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // This reads the field's string value, whereas getView reads its int value.
        if (!TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetText(mField.getStringValue());
        }
    }

    public void persistFieldValuesInForm() {
        try {
            // The text is not trimmed here. "72" stores 72, but "", " 72", non-digits or a number
            // beyond int range throw NumberFormatException, which is swallowed, so the field keeps
            // its previous int.
            mField.setIntValue(Integer.valueOf(editText.getText().toString()));
        } catch (NumberFormatException e) {
            // Игнорирую ошибку парсинга
        }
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
        editText.setText("");
        editText.setHint(value);
    }

    @Override
    public void showError() {
        mRootView.setBackgroundResource(R.drawable.error_field_bg);
        mTitleView.setTextColor(0xFFFFFFFF);
        mCommentsView.setTextColor(0xFFFFFFFF);
        // The error replaces the description, and nothing in this class restores it.
        mCommentsView.setText(mField.getError());
        mCommentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView() {
        // Ничего не чистим и не делаем
    }
}

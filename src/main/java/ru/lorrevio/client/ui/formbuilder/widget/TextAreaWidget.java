/*
 * Edits a string field in a multi-line text box. getView inflates the layout and shows the field
 * name as the title. If the field has no stored string, the name is also the box's hint; otherwise
 * the box is pre-filled with the stored string. getValue reports the trimmed text under the
 * field's form name, while persistFieldValuesInForm stores the untrimmed text. Both need getView
 * to have run first.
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
 * Виджет многострочного текстового ввода
 */
public class TextAreaWidget extends BaseFormBuilderWidget {
    private EditText editText;

    public TextAreaWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {

        mRootView = mInflater.inflate(R.layout.formbuilder_textarea_widget, null);
        editText = (EditText) mRootView.findViewById(R.id.edt_value);

        mTitleView = (TextView)mRootView.findViewById(R.id.txt_title);
        // The parsed label is reused as the box's hint when there is no stored value.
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
        // Trimmed: "  hi " is reported as "hi", while persistFieldValuesInForm keeps "  hi ".
        value.put(mField.getFormName(), editText.getText().toString().trim());
        return value;
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // Without a stored string the box keeps its current text.
        if (!TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetText(mField.getStringValue());
        }
    }

    public void persistFieldValuesInForm() {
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
        // The text is cleared because an EditText shows its hint only while empty.
        editText.setText("");
        editText.setHint(value);
    }

    @Override
    public void showError() {
        // The description text is kept and only recoloured and shown; it is not replaced by an
        // error message.
        mRootView.setBackgroundResource(R.drawable.error_field_bg);
        mTitleView.setTextColor(0xFFFFFFFF);
        mCommentsView.setTextColor(0xFFFFFFFF);
        mCommentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView() {
        // Ничего не чистим и не делаем
    }
}

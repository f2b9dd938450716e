/*
 * Shows a boolean field as a checkbox row, where a click anywhere on the form area toggles the
 * box. getView must run first, because it inflates the layout and assigns checkBox, valueView and
 * formView, which the other methods use. The value is always the checkbox state: getValue reports
 * it as a Boolean under the field's form name, and persistFieldValuesInForm writes it into the
 * field's boolean value. populateWidgetIfNeeded and clearView do nothing.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.BaseFormBuilderWidget;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

/**
 * Виджет переключателя
 */
public class SwitcherWidget extends BaseFormBuilderWidget {

    private CheckBox checkBox;
    private TextView valueView;
    private View formView;

    public SwitcherWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    public View getView() {
        // Each call inflates a new layout and rebinds the view fields, so views returned by
        // earlier calls are no longer driven by this widget.
        mRootView = mInflater.inflate(R.layout.formbuilder_switcher_widget, null);
        formView = mRootView.findViewById(R.id.form_widget);

        mCommentsView = (TextView)mRootView.findViewById(R.id.txt_comment);
        // INVISIBLE rather than GONE keeps the comment's space in the layout, so showError can
        // reveal it without changing the row height.
        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.INVISIBLE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            mCommentsView.setText(Html.fromHtml(mField.getDescription()));
        }

        // The listener is bound before checkBox is looked up; this works because checkBox is only
        // read when a click happens.
        bindToggleClickListener();

        valueView = (TextView)mRootView.findViewById(R.id.txt_value);
        setWidgetText(mField.getName());

        checkBox = (CheckBox)mRootView.findViewById(R.id.chb_switcher);
        checkBox.setChecked(mField.getBooleanValue());

        return mRootView;
    }

    @Override
    public FieldValue getValue() {
        FieldValue value = new FieldValue();
        // The value is stored as a Boolean, not as text as in the input widgets.
        value.put(mField.getFormName(), checkBox.isChecked());
        return value;
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // Ничего не делаем
    }

    @Override
    public void persistFieldValuesInForm() {
        mField.setBooleanValue(checkBox.isChecked());
    }

    @Override
    public void setEnabled(boolean value) {
        // Turning off clicks on formView stops row toggling; the checkbox itself is disabled
        // separately.
        formView.setClickable(value);
        checkBox.setEnabled(value);
        valueView.setEnabled(value);
    }

    private void bindToggleClickListener() {
        formView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public void setWidgetText(String value) {
        // The text is parsed as HTML so the field name may carry markup; setWidgetHint below sets
        // plain text.
        valueView.setText(Html.fromHtml(value));
        valueView.setTextColor
                (mContext.getResources().getColor(R.color.formfield_textcolor_selector));
    }

    @Override
    public void setWidgetHint(String value) {
        valueView.setText(value);
        valueView.setTextColor
                (mContext.getResources().getColor(R.color.MambaHintColor));
    }

    @Override
    public void showError() {
        // The comment view is made visible even when it was hidden for an empty description, and
        // its existing text is kept.
        mRootView.setBackgroundResource(R.drawable.error_field_bg);
        mCommentsView.setTextColor(0xFFFFFFFF);
        mCommentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView() {
        // Ничего не чистим и не делаем
    }

    /**
     * The listener also fires on row toggles, since setChecked reports state changes; call only
     * after getView.
     */
    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}

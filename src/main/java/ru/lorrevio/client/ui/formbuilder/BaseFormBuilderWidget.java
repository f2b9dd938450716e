/*
 * Base for form-builder widgets, each bound to one form field model. A widget builds its own view,
 * reports a keyed value and restyles itself for enabled, disabled and error states. Subclasses
 * supply the view and value logic. The shared code here stores the context, inflater and field,
 * toggles the root, title and comment views together, and matches widgets to fields by form name.
 */
package ru.lorrevio.client.ui.formbuilder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public abstract class BaseFormBuilderWidget {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected IField mField;
    protected View mRootView;
    protected TextView mTitleView;
    protected TextView mCommentsView;
    /**
     * Set through setValue and keyed by the field's form name; null until then or after
     * dropInternalValue.
     */
    protected FieldValue mInternalValue;

    private boolean enabled = true;

    public BaseFormBuilderWidget() {
    }

    public BaseFormBuilderWidget(Context context, IField field) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mField = field;
    }

    public abstract View getView();

    protected abstract void populateWidgetIfNeeded();

    public abstract void setEnabled(boolean b);

    public abstract void setWidgetText(String text);

    public abstract void setWidgetHint(String text);

    public abstract FieldValue getValue();

    public abstract void showError();

    public abstract void clearView();

    public abstract void persistFieldValuesInForm();

    /**
     * TextUtils.equals is null-safe, so two fields that both lack a form name also count as the
     * same field.
     */
    public boolean isSameFormField(Field field) {
        return TextUtils.equals(mField.getFormName(), field.getFormName());
    }

    /**
     * mRootView must already exist, so getView has to run first; the title and comment views are
     * optional.
     */
    public void setEnable(boolean isEnabled) {
        enabled = isEnabled;
        mRootView.setEnabled(isEnabled);
        if (mTitleView != null) {
            mTitleView.setEnabled(isEnabled);
        }
        if (mCommentsView != null) {
            mCommentsView.setEnabled(isEnabled);
        }
    }

    @Nullable
    public String getFormField() {
        if (this.mField != null) {
            return mField.getFormName();
        }
        return null;
    }

    public void setValue(String val) {
        // Needs mField; each call replaces the previous value with a new key/value pair.
        mInternalValue = new FieldValue();
        mInternalValue.put(mField.getFormName(), val);
    }

    public void dropInternalValue() {
        mInternalValue = null;
    }

    /*keep generic widget data*/
    public static class FieldValue {
        public String key;
        public Object value;

        public void put(String k, Object val) {
            key = k;
            value = val;
        }

        /**
         * FieldValue does not override equals, so only this shared object itself compares equal to
         * EMPTY.
         */
        public static FieldValue EMPTY = new FieldValue();
    }
}

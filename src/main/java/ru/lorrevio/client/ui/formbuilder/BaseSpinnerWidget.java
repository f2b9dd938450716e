/*
 * Common base for widgets that show a picked value in a tappable text line and open a popup on
 * tap. getView inflates the shared layout, fills the title and description, and then lets the
 * subclass populate the value. The other methods restyle those views, so getView has to run before
 * any of them. Subclasses supply the tap listener, which is attached when the widget is enabled.
 */
package ru.lorrevio.client.ui.formbuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;

public abstract class BaseSpinnerWidget extends BaseFormBuilderWidget {

    protected TextView mTextView;

    public BaseSpinnerWidget() {
    }

    public BaseSpinnerWidget(Context context, IField field) {
        super(context, field);
    }

    @Override
    public View getView() {
        // Inflated without a parent; the caller adds the root to its own container.
        mRootView = mInflater.inflate(R.layout.formbuilder_spinner_widget, null);

        mTextView = (TextView) mRootView.findViewById(R.id.txt_value);
        mTitleView = (TextView) mRootView.findViewById(R.id.txt_title);
        mTitleView.setText(Html.fromHtml(mField.getName()));

        mCommentsView = (TextView) mRootView.findViewById(R.id.txt_comment);
        // A null or empty description hides the comment line.
        if (TextUtils.isEmpty(mField.getDescription())) {
            mCommentsView.setVisibility(View.GONE);
        } else {
            mCommentsView.setVisibility(View.VISIBLE);
            mCommentsView.setText(Html.fromHtml(mField.getDescription()));
        }
        // Runs after the views are bound, so the subclass can already write into mTextView.
        populateWidgetIfNeeded();
        return mRootView;
    }

    @Nullable
    public View getClickableView(){
        // Null until getView has run.
        return mTextView;
    }

    @Override
    public void setEnabled(boolean enable) {

        mTextView.setClickable(enable);
        mTextView.setEnabled(enable);
        // The listener is attached only when enabling; disabling relies on setClickable(false) and
        // setEnabled(false) to stop taps.
        if(enable){
            mTextView.setOnClickListener(getWidgetClickListener());
        }
    }

    protected abstract View.OnClickListener getWidgetClickListener();

    @Override
    public void setWidgetText(String text) {
        mTextView.setText(Html.fromHtml(text));
        mTextView.setTextColor(mContext.getResources().getColor(R.color.formfield_textcolor_selector));
    }

    @Override
    public void setWidgetHint(String text) {
        // Sets the same text as setWidgetText; only the hint color tells a hint from a chosen
        // value.
        mTextView.setText(Html.fromHtml(text));
        mTextView.setTextColor(mContext.getResources().getColor(R.color.MambaHintColor));
    }

    @Override
    public void showError() {
        mRootView.setBackgroundResource(R.drawable.error_field_bg);
        mTitleView.setTextColor(Color.WHITE);
        mCommentsView.setTextColor(Color.WHITE);
        // The comment line is replaced by the error text and shown even when the description was
        // empty and hidden.
        mCommentsView.setVisibility(View.VISIBLE);
        mCommentsView.setText(mField.getError());
    }

    /**
     * Содержит общий метод для показа каких-либо попапов
     */

    protected void showDialog() {

        // mContext must be an Activity or this cast fails. The keyboard is hidden from the focused
        // view's window and focus is cleared, so no input field keeps focus behind the popup.
        View focusedView = ((Activity) mContext).getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

            focusedView.clearFocus();
        }
    }
}

/*
 * Abstract FrameLayout holding a title TextView and a description TextView, with getters and
 * setters that forward to them. The base constructor never calls init. Each subclass must invoke
 * init and assign mTitleView and mDescriptionView there, and until then every accessor
 * dereferences null.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class TextItem extends FrameLayout {
    /**
     * getClass() is evaluated per instance, so the tag holds the runtime subclass's simple name,
     * for example "TextListItem".
     */
    protected final String TAG = getClass().getSimpleName();

    protected TextView mTitleView;
    protected TextView mDescriptionView;

    public TextItem(Context context) {
        this(context, null, 0);
    }

    public TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void init(Context context);

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(@NonNull String title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        mTitleView.setText(titleId);
    }

    public CharSequence getDescription() {
        return mDescriptionView.getText();
    }

    public void setDescription(@NonNull String description) {
        mDescriptionView.setText(description);
    }

    public void setDescription(@StringRes int descriptionId) {
        mDescriptionView.setText(descriptionId);
    }

    public void setDescription(Spannable description) {
        mDescriptionView.setText(description);
    }
}

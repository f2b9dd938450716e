/*
 * Base frame for form-builder views. It keeps the UI factory and an inflater built from the
 * factory's context. initView removes all children, inflates the subclass layout, then calls
 * onViewInflated and updateLayout in that order. The context constructors leave the widget
 * uninitialized, and calling initView before init fails because the inflater is still null.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public abstract class FormBuilderWidget extends FrameLayout {

    private IFormBuilderUiFactory mUiFactory;
    private LayoutInflater mInflater;
    private boolean mInitialized;

    public FormBuilderWidget(IFormBuilderUiFactory uiFactory) {
        super(uiFactory.getContext());

        init(uiFactory);
    }

    public FormBuilderWidget(@NonNull Context context) {
        super(context);
        mInitialized = false;
    }

    public FormBuilderWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mInitialized = false;
    }

    protected void init(IFormBuilderUiFactory uiFactory) {
        mUiFactory = uiFactory;
        mInflater = LayoutInflater.from(uiFactory.getContext());

        mInitialized = true;
    }

    protected void initView() {
        this.removeAllViews();

        mInflater.inflate(getLayoutResId(), this);
        onViewInflated();
        updateLayout();
    }

    protected boolean isInitialized() {
        return mInitialized;
    }

    protected IFormBuilderUiFactory getUiFactory() {
        return mUiFactory;
    }

    protected abstract int getLayoutResId();
    protected abstract void onViewInflated();
    protected void updateLayout() {}
}

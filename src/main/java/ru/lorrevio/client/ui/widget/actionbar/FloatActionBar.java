/*
 * Base FrameLayout for floating action bars: the constructor calls setLayouts, which has the
 * subclass inflate its default layout, and subclasses record views through the protected setters.
 */
package ru.lorrevio.client.ui.widget.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

abstract public class FloatActionBar extends FrameLayout {
    protected final String TAG = getClass().getSimpleName();

    private View defaultLayout;
    private View editModeLayout;

    public FloatActionBar(Context context, boolean isOrigin) {
        super(context);
        // inflateDefaultLayout runs here, before subclass field initializers, so overrides must
        // not rely on subclass fields.
        setLayouts();
    }

    protected void setLayouts() {
        inflateDefaultLayout();
    }

    protected void setDefaultLayout(View layout) {
        defaultLayout = layout;
    }

    protected void setEditModeLayout(View layout) {
        editModeLayout = layout;
    }

    protected abstract void inflateDefaultLayout();

    protected abstract void inflateEditModeLayout();
}

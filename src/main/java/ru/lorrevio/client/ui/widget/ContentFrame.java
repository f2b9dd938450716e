package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.lorrevio.client.R;

/**
 * The content container of the older activities: the page's own layout under a data container,
 * with stubs for the progress and error pages above it. A {@link LayoutSwitcher} shows one of the
 * three.
 */
public class ContentFrame extends FrameLayout {

    public ContentFrame(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_frame, this, true);
    }

    /**
     * Inflates the page layout into a container with the given id, placed below the stubs.
     */
    public void setDataView(@LayoutRes int layoutResId, @IdRes int dataViewId) {
        FrameLayout dataContainer = new FrameLayout(getContext());
        dataContainer.setId(dataViewId);
        LayoutInflater.from(getContext()).inflate(layoutResId, dataContainer, true);
        addView(dataContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

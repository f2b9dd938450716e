/*
 * Connects GeoDialogFragment's mRecyclerView field to the rv_geo view in an inflated layout, and
 * clears that field again on unbind.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

/**
 * Привязка view для {@link GeoDialogFragment}
 */

public class GeoDialogFragment_ViewBinding implements Unbinder {

    private GeoDialogFragment target;

    @UiThread
    public GeoDialogFragment_ViewBinding(GeoDialogFragment target, View source) {

        this.target = target;

        // Throws if rv_geo is missing from the source view or is not a RecyclerView; the field
        // description is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_geo, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        GeoDialogFragment target = this.target;

        // A second unbind call throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRecyclerView = null;
    }

}

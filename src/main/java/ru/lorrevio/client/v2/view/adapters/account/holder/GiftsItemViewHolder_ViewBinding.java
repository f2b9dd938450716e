/*
 * Binds the GiftsItemViewHolder's gifts RecyclerView by id in the constructor and clears it in
 * unbind, which may run only once.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class GiftsItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    private GiftsItemViewHolder target;

    @UiThread
    public GiftsItemViewHolder_ViewBinding(GiftsItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view
        // is not a RecyclerView.
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.gifts_scroll_container, "field 'scrollContainer'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        GiftsItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.scrollContainer = null;
    }
}

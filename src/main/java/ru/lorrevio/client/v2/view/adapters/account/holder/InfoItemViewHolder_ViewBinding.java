/*
 * Binds the three views every InfoItemViewHolder relies on: the section header, the edit button
 * and the empty stub. unbind clears them. Subclass bindings call this constructor first and this
 * unbind last.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class InfoItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Its own target reference, set to null on unbind so a repeated call throws.
     */
    private InfoItemViewHolder target;

    @UiThread
    public InfoItemViewHolder_ViewBinding(InfoItemViewHolder target, View source) {
        this.target = target;
        // The header must be bound here, because the InfoItemViewHolder constructor sets its text
        // right after ButterKnife.bind.
        target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'sectionHeader'", TextView.class);
        target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", Button.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.section_empty_text, "field 'emptyStub'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        InfoItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sectionHeader = null;
        target.editButton = null;
        target.emptyStub = null;
    }
}

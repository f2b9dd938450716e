/*
 * Extends the InfoItemViewHolder binding for CommonInfoItemViewHolder. The parent constructor
 * binds the header, edit button and empty stub first. This class then looks up the section text
 * and the expandable custom text by id. unbind clears its own two fields before delegating to the
 * parent.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;

public class CommonInfoItemViewHolder_ViewBinding extends InfoItemViewHolder_ViewBinding {
    /**
     * Its own typed reference to the holder, separate from the parent's field, so the
     * double-unbind check works at this level too.
     */
    private CommonInfoItemViewHolder target;

    @UiThread
    public CommonInfoItemViewHolder_ViewBinding(CommonInfoItemViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.sectionTextView = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'sectionTextView'", TextView.class);
        target.customTextView = Utils.findRequiredViewAsType(source, R.id.custom_text, "field 'customTextView'", ExpandableTextView.class);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        CommonInfoItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sectionTextView = null;
        target.customTextView = null;
        // The parent unbind runs last and checks its own target field, then clears the header,
        // edit button and stub.
        super.unbind();
    }
}

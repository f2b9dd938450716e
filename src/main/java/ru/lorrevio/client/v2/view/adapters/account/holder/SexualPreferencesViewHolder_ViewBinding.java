/*
 * Extends the InfoItemViewHolder binding for SexualPreferencesViewHolder. It adds the section
 * text, the expandable custom text and the empty-stub drawable. The parent constructor binds the
 * header, edit button and stub before this class's fields. unbind clears the two views, leaves the
 * drawable, then lets the parent clear its own fields.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;

public class SexualPreferencesViewHolder_ViewBinding extends InfoItemViewHolder_ViewBinding {
    /**
     * Its own typed target, set to null on unbind so a repeated call throws at this level.
     */
    private SexualPreferencesViewHolder target;

    @UiThread
    public SexualPreferencesViewHolder_ViewBinding(SexualPreferencesViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.sectionTextView = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'sectionTextView'", TextView.class);
        target.customTextView = Utils.findRequiredViewAsType(source, R.id.custom_text, "field 'customTextView'", ExpandableTextView.class);
        // Loaded from the source view's context. It is not cleared by unbind, unlike the view
        // fields.
        target.emptyIcon = ContextCompat.getDrawable(source.getContext(), R.drawable.sexual_preference_empty_icon);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        SexualPreferencesViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sectionTextView = null;
        target.customTextView = null;
        // Delegates last, so the parent's null check and field clearing run after this class's own
        // fields are cleared.
        super.unbind();
    }
}

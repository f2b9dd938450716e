/*
 * Extends the InfoItemViewHolder binding with the interests flow layout and the empty-stub icon.
 * The parent constructor binds the header, edit button and stub first. unbind clears the flow
 * layout, then delegates to the parent.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.view.InterestsFlowLayout;

public class InterestsItemViewHolder_ViewBinding extends InfoItemViewHolder_ViewBinding {
    /**
     * Its own typed target, set to null on unbind so the double-unbind check works here as well.
     */
    private InterestsItemViewHolder target;

    @UiThread
    public InterestsItemViewHolder_ViewBinding(InterestsItemViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.interestsFlowLayout = Utils.findRequiredViewAsType(source, R.id.interests_container, "field 'interestsFlowLayout'", InterestsFlowLayout.class);
        // The drawable is loaded from the source view's context. unbind leaves it on the holder
        // and clears only the view reference.
        target.emptyIcon = ContextCompat.getDrawable(source.getContext(), R.drawable.interest_empty_icon);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        InterestsItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.interestsFlowLayout = null;
        // Runs after this class's field is cleared. The parent then checks its own target and
        // clears the shared views.
        super.unbind();
    }
}

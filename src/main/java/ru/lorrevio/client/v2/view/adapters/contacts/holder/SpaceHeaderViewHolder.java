/*
 * Section header holder that shows its layout as given; it binds no data.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.Nullable;
import android.view.View;

import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;

public class SpaceHeaderViewHolder extends SectioningHeaderViewHolder {

    public SpaceHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Any data, including null, is ignored.
     */
    @Override
    public void bind(@Nullable Object data) {

    }
}

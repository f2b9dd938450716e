/*
 * Binds a section title header to a row view in the sectioned contacts list: the constructor wires
 * the child view with ButterKnife and attaches an optional header-click callback once, and bind
 * fills the title text each time the row is shown again.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.contacts.IHeaderClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ITitleHeader;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;

public class TitleHeaderViewHolder extends SectioningHeaderViewHolder<ITitleHeader> {

    @BindView(R.id.contacts_header_title)
    TextView mTitle;

    public TitleHeaderViewHolder(View itemView, @Nullable final IHeaderClicks clicks) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // With null clicks no listener is set on the row, so taps on this header reach no
        // callback.
        if (clicks != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks.onHeaderClick();
                }
            });
        }
    }

    @Override
    public void bind(@Nullable ITitleHeader item) {
        if (item != null) {
            mTitle.setText(item.getTitle());
        } else {
            // A null item clears the text so that a recycled row does not keep the title of the
            // header it showed before.
            mTitle.setText("");
        }
    }
}

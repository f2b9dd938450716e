/*
 * Shows a section title with an unread-count badge, and sends taps on the whole header to an
 * optional listener. bind reads the title text and badge count from a BadgeCountHeader. The
 * listener is fixed at construction and only checked when a tap happens.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.BadgeCountHeader;

public class VisitorsHeaderViewHolder extends SectioningHeaderViewHolder<BadgeCountHeader> {

    @BindView(R.id.section_header)
    TextView mSectionHeader;
    @BindView(R.id.section_badge)
    TextView mSectionBadge;

    public interface Listener {
        void onVisitorsHeaderClick();
    }

    private Listener listener;

    private Context context;

    public VisitorsHeaderViewHolder(View itemView, Context context, Listener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(@Nullable BadgeCountHeader sectionName) {
        mSectionHeader.setText(sectionName.getHeader());
        // The badge appears only for a positive count; for example, 5 shows "5". A count of 0 or
        // less hides the badge with GONE.
        if (sectionName.getBadgeCount() > 0) {
            mSectionBadge.setText(String.valueOf(sectionName.getBadgeCount()));
            mSectionBadge.setVisibility(View.VISIBLE);
        } else {
            mSectionBadge.setVisibility(View.GONE);
        }

        // The handler is set again on each bind, and a null listener makes the tap do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVisitorsHeaderClick();
                }
            }
        });
    }
}

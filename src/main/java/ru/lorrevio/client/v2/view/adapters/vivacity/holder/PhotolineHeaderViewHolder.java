/*
 * Shows a section title and a switch button in a sectioned list. Taps on the button go to an
 * optional callback, and the adapter can hide the button.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningHeaderViewHolder;

public class PhotolineHeaderViewHolder extends SectioningHeaderViewHolder<String> {

    @BindView(R.id.section_header)
    TextView mSectionHeader;
    @BindView(R.id.section_header_photoline_switcher)
    ImageButton mPhotolineSwitcher;

    public interface OnPhotolineSwitchButtonClickListener {
        void onClick();
    }

    /**
     * The click handler is set once here rather than in bind, so it stays through rebinding. A
     * null listener makes the button do nothing when tapped.
     */
    public PhotolineHeaderViewHolder(View itemView, @Nullable final OnPhotolineSwitchButtonClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mPhotolineSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void bind(@Nullable String sectionName) {
        mSectionHeader.setText(sectionName);
    }

    public void setSwitcherEnabled(boolean isEnabled) {
        // GONE is used rather than INVISIBLE, so the hidden button gives its layout space back to
        // the title.
        mPhotolineSwitcher.setVisibility((isEnabled) ? View.VISIBLE : View.GONE);
    }
}

/*
 * Adds click handling to the base profile row: after the shared binding, it reports the bound id,
 * place code and database position when the row is tapped.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import ru.lorrevio.client.v2.view.search.serp.item.ProfileSearchItem;
import ru.lorrevio.client.v2.view.support.content.OnProfileClickListener;

public class ProfileSearchViewHolder extends BaseProfileSearchViewHolder {

    private OnProfileClickListener profileClickListener;

    public ProfileSearchViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        super.bind(position, args);

        if (args == null) {
            return;
        }

        // Captured as finals on each bind, so a click reports the item bound last; place code and
        // position default to 0.
        final int id = args.getInt(ProfileSearchItem.BUNDLE_KEY_ID, -1);
        final int placeCode = args.getInt(ProfileSearchItem.BUNDLE_KEY_PLACE_CODE);
        final int dbPosition = args.getInt(ProfileSearchItem.BUNDLE_KEY_DB_POSITION);

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set before or after bind.
                if (profileClickListener != null) {
                    profileClickListener.onProfileClick(id, placeCode, dbPosition);
                }
            }
        });
    }

    public void setOnProfileClickListener(OnProfileClickListener listener) {
        this.profileClickListener = listener;
    }
}

/*
 * Floating action bar variant that inflates actions_panel_my_album into itself and registers its
 * action_bar_header_layout child as the default layout; edit mode inflates nothing.
 */
package ru.lorrevio.client.ui.widget.actionbar;

import android.content.Context;

import ru.lorrevio.client.R;

public class MyAlbumFloatActionBar extends FloatActionBar {

    public MyAlbumFloatActionBar(Context context, boolean origin) {
        super(context, origin);
    }

    @Override
    protected void inflateDefaultLayout() {
        inflate(getContext(), R.layout.actions_panel_my_album, this);
        setDefaultLayout(findViewById(R.id.action_bar_header_layout));
    }

    @Override
    protected void inflateEditModeLayout() {

    }
}

/*
 * Floating action bar variant that inflates the action_panel_alien_album layout into itself as its
 * default content and leaves edit mode with no layout.
 */
package ru.lorrevio.client.ui.widget.actionbar;

import android.content.Context;

import ru.lorrevio.client.R;

public class AlienAlbumFloatActionBar extends FloatActionBar {
    public AlienAlbumFloatActionBar(Context context, boolean origin) {
        super(context, origin);
    }

    @Override
    protected void inflateDefaultLayout() {
        inflate(getContext(), R.layout.action_panel_alien_album, this);
    }

    @Override
    protected void inflateEditModeLayout() {

    }
}

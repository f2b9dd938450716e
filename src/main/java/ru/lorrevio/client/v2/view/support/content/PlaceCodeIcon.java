/*
 * Maps a place code to a hit-list drawable. forceColored picks the colored variant for codes that
 * have one. Codes without a match get the "none" icon.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.support.annotation.DrawableRes;

import ru.lorrevio.client.R;

/**
 * Сопоставление кода места и иконки для него
 */
public class PlaceCodeIcon {

    @DrawableRes
    public static int getPlaceCodeIcon(int placeCode, boolean forceColored) {

        // Example: 14 with forceColored true gives the colored like icon, and 14 with false gives
        // the plain like icon.
        switch (placeCode) {
            case 42: return forceColored ? R.drawable.universal_hitlist_icon_streamer_color : R.drawable.universal_hitlist_icon_streamer;
            case 1: return forceColored ? R.drawable.universal_hitlist_icon_photoline_color : R.drawable.universal_hitlist_icon_photoline;
            case 14:
            case 36: return forceColored ? R.drawable.universal_hitlist_icon_like_color : R.drawable.universal_hitlist_icon_like;
            // Code 4 always gets the plain like icon, even when forceColored is true, unlike codes
            // 14 and 36.
            case 4: return R.drawable.universal_hitlist_icon_like;
            case 10:
            case 13:
            case 15: return forceColored ? R.drawable.universal_hitlist_icon_search_color : R.drawable.universal_hitlist_icon_search;
            case 38: return forceColored ? R.drawable.universal_hitlist_icon_election_color : R.drawable.universal_hitlist_icon_election;
            case 5: return forceColored ? R.drawable.universal_hitlist_icon_gift_color : R.drawable.universal_hitlist_icon_gift;
            case 40: return forceColored ? R.drawable.universal_hitlist_icon_favorites_color : R.drawable.universal_hitlist_icon_favorites;
            // Codes 9, 12, 32, 0, 6, 8 and 11 each have a single icon, so forceColored has no
            // effect on them.
            case 9: return R.drawable.universal_hitlist_icon_encounters;
            case 7: return forceColored ? R.drawable.universal_hitlist_icon_visit_color : R.drawable.universal_hitlist_icon_visit;
            case 12:
            case 32: return R.drawable.universal_hitlist_icon_none;
            case 0: return R.drawable.universal_hitlist_icon_direct;
            case 3: return forceColored ? R.drawable.universal_hitlist_icon_message_color : R.drawable.universal_hitlist_icon_message;
            case 6: return R.drawable.universal_hitlist_icon_travel;
            case 8: return R.drawable.universal_hitlist_icon_diary;
            case 11: return R.drawable.universal_hitlist_icon_apps;
        }

        // Any code not listed in the switch falls back here, to the same icon as codes 12 and 32.
        return R.drawable.universal_hitlist_icon_none;
    }
}

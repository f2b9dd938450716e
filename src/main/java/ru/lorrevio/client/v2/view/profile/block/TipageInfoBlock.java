/*
 * Shows a profile block of key/value items in a grid. One item becomes a link-styled, clickable
 * entry when the session settings report horoscopes as available. setTipageItems stores the list
 * and rebuilds the grid only once inflate has found it, and inflate replays the stored list.
 * Clicks on the link item go to the TipageBlockListener passed at construction; with the boolean
 * constructor there is none, so the click does nothing.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.support.view.TextGridItem;

/**
 * Блок информации "типаж" в профиле
 */
public class TipageInfoBlock extends InfoBlock {

    private GridLayout tipageGrid;

    /**
     * Empty by default, so inflating before any items are set gives an empty grid.
     */
    private List<ProfileUtils.Pair<String, String>> tipageItems = new ArrayList<>();

    private TipageBlockListener listener;

    /**
     * Leaves listener null, so zodiac clicks are ignored for blocks built this way.
     */
    public TipageInfoBlock(boolean isExpanded) {
        super(isExpanded);
        mId = 3;
        mIconId = R.drawable.ic_person_white_24dp;
    }

    public TipageInfoBlock(TipageBlockListener listener) {
        this(true);
        this.listener = listener;
    }

    @Override
    public View inflate(@NonNull ViewGroup card) {
        final View detailsLayout = super.inflate(card);

        final View sexualView = swallow(R.layout.v2_adv_info_block_tipage);

        tipageGrid = (GridLayout) sexualView.findViewById(R.id.tipage_grid);

        setTipageItems(tipageItems);

        return detailsLayout;
    }

    public void setTipageItems(List<ProfileUtils.Pair<String, String>> tipageItems) {
        this.tipageItems = tipageItems;
        // A null list is stored but the grid is left unchanged; otherwise the grid is emptied
        // first so each call shows exactly the given items.
        if (tipageGrid != null && tipageItems != null) {
            tipageGrid.removeAllViews();
            for (ProfileUtils.Pair<String, String> item : tipageItems) {
                TextGridItem textGridItem = new TextGridItem(tipageGrid.getContext());
                textGridItem.setTitle(item.getKey());
                // Because of &&, the session settings are checked only for items that pass
                // isZodiac.
                if (isZodiac(item) && hasHoroscope()) {
                    SpannableString link = new SpannableString(item.getValue());
                    // The underline covers the whole value, from 0 to its length, and
                    // updateDrawState paints it in the paint's link colour so it looks like a
                    // link.
                    link.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint paint) {
                            super.updateDrawState(paint);
                            paint.setColor(paint.linkColor);
                        }
                    }, 0, item.getValue().length(), 0);
                    textGridItem.setDescription(link);
                    // The whole grid item, not just its text, becomes clickable.
                    textGridItem.setOnClickListener(zodiacClickListener);
                } else {
                    textGridItem.setDescription(item.getValue());
                }
                tipageGrid.addView(textGridItem);
            }
        }
    }

    /**
     * One instance is shared by every link item, and it reads the listener field only when
     * clicked.
     */
    private View.OnClickListener zodiacClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TipageInfoBlock.this.listener != null) {
                TipageInfoBlock.this.listener.onZodiacClick();
            }
        }
    };

    private boolean hasHoroscope() {
        // Read from the session settings at each call, so a changed setting applies from the next
        // setTipageItems call.
        return Injector.getAppComponent().getSessionSettingsGateway().isHoroscopeAvailable() == Boolean.TRUE;
    }

    public boolean isZodiac(ProfileUtils.Pair<String, String> item) {
        // Matches only items built as PairWithId whose id equals 1; plain Pair items are never
        // treated as the zodiac item.
        return item instanceof ProfileUtils.PairWithId && ((ProfileUtils.PairWithId) item).getId() == 1;
    }

    /**
     * Receives clicks on the link item of the grid.
     */
    public interface TipageBlockListener {
        void onZodiacClick();
    }
}

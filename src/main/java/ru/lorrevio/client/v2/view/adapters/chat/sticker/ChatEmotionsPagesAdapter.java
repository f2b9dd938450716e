/*
 * Supplies a two-page pager for a chat emotions panel: page 0 is an emoji page and page 1 is a
 * sticker page built from the given stickers' ids. Each page fragment gets a relay listener that
 * forwards only its own kind of event to the listener stored by setListener. That field is read at
 * click time, so the outer listener can be set or swapped after the pages exist. getTabView and
 * changeTab draw the matching tab icons, tinted with the deselect colour or a theme attribute
 * colour, and toggle the indicator line.
 */
package ru.lorrevio.client.v2.view.adapters.chat.sticker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISticker;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmojiPageFragment;
import ru.lorrevio.client.v2.view.chat.sticker.ChatStickersPageFragment;

public class ChatEmotionsPagesAdapter extends FragmentStatePagerAdapter {

    /**
     * The constants serve as page indices and tab positions; with source retention, the IntDef
     * only lets lint check values passed where EmotionType is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EMOJI, STICKER})
    public @interface EmotionType {}
    public static final int EMOJI = 0;
    public static final int STICKER = 1;

    private OnClickEmotionsListener emotionsListener;
    /**
     * Ids are copied out of the sticker list once in the constructor, so the sticker page receives
     * plain integers and later changes to the stickers list are not seen.
     */
    private ArrayList<Integer> stickerIds;
    private Context context;

    public ChatEmotionsPagesAdapter(Context context, FragmentManager fm, List<ISticker> stickers) {
        super(fm);
        this.context = context;

        this.stickerIds = new ArrayList<>();
        for (ISticker sticker: stickers) {
            stickerIds.add(sticker.getId());
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case EMOJI:
                fragment = ChatEmojiPageFragment.newInstance();
                ((ChatEmojiPageFragment) fragment).setOnClickEmojiListener(new OnClickEmotionsListener() {
                    @Override
                    public void addEmoji(String codePoint) {
                        if (emotionsListener != null) {
                            emotionsListener.addEmoji(codePoint);
                        }
                    }

                    @Override
                    public void addSticker(int stickerId, boolean isNySticker) {}
                });
                break;
            case STICKER:
                fragment = ChatStickersPageFragment.newInstance(stickerIds);
                ((ChatStickersPageFragment) fragment).setOnClickStickerListener(new OnClickEmotionsListener() {
                    @Override
                    public void addEmoji(String codePoint) {}

                    @Override
                    public void addSticker(int stickerId, boolean isNySticker) {
                        if (emotionsListener != null) {
                            emotionsListener.addSticker(stickerId, isNySticker);
                        }
                    }
                });
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getTabIconResId are asked only for EMOJI or STICKER; any
        // other position would give a null fragment and a zero resource id.
        return 2;
    }

    public void setListener(OnClickEmotionsListener emotionsListener) {
        this.emotionsListener = emotionsListener;
    }

    public View getTabView(int position) {
        // Inflated with a null root, so the layout params declared on the tab layout's root
        // element are not applied here.
        View tabView = LayoutInflater.from(context).inflate(R.layout.chat_stickers_tab, null);

        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);

        icon.setImageDrawable(getTintedDrawable(getTabIconResId(position), context.getResources().getColor(R.color.chat_bottom_tab_icon_deselect_color)));

        return tabView;
    }

    public void changeTab(View tabView, int position, boolean isSelect) {
        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
        View line = tabView.findViewById(R.id.indicator_line);

        // A selected tab takes its colour from the theme attribute through MambaUiUtils; an
        // unselected one uses the same fixed deselect colour as getTabView.
        int iconTint = isSelect ? MambaUiUtils.getAttributeColor(context, R.attr.refProfileCirclePhotoStub) :
                context.getResources().getColor(R.color.chat_bottom_tab_icon_deselect_color);
        icon.setImageDrawable(getTintedDrawable(getTabIconResId(position), iconTint));

        // INVISIBLE rather than GONE keeps the line's space, so the tab's size stays the same when
        // selection moves.
        line.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    private Drawable getTintedDrawable(@DrawableRes int resId, @ColorInt int color) {
        // DrawableCompat.wrap returns a drawable that DrawableCompat.setTint can colour on every
        // API level the support library covers.
        Drawable drawable = DrawableCompat.wrap(context.getResources().getDrawable(resId));
        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

    private @DrawableRes int getTabIconResId(int position) {
        int tabIconResId = 0;

        switch (position) {
            case EMOJI:
                tabIconResId = R.drawable.ic_smile;
                break;
            case STICKER:
                tabIconResId = R.drawable.cat;
                break;
        }

        return tabIconResId;
    }

    @Override
    public Parcelable saveState() {
        // Returning null skips the superclass's saving of page fragment states and of the current
        // fragment list.
        return null;
    }
}

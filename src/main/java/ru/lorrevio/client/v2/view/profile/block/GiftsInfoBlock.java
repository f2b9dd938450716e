/*
 * Profile block that lists received gifts in a container, or for another person's empty profile
 * shows a gender-dependent invitation to give one. Data and listeners may be set before or after
 * inflate. Setters store values in fields and push them to views only once those views exist, and
 * inflate replays the stored values. For the viewer's own profile with no gifts, only the bare
 * block frame from the base class is shown.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.profile.view.EmptyInfoBlockView;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.view.GiftItem;

/**
 * Блок с информацией о полученных подарках на профиле
 */

public class GiftsInfoBlock extends InfoBlock {

    /**
     * Stays null until setGifts is called. inflate passes it to setGifts, which reads gifts.gifts,
     * so setGifts must be called before a non-empty block is inflated.
     */
    private Gifts gifts;

    private LinearLayout giftsContainer;
    private ImageButton makeGiftButton;

    private View.OnClickListener giftClickListener;
    private View.OnClickListener makeGiftClickListener;

    public GiftsInfoBlock() {
        this(true);
    }

    public GiftsInfoBlock(boolean isVisible) {
        super(isVisible);
        mId = INFO_BLOCK_ID_GIFTS;
        // Only an initial value: inflate overwrites it from mIsEmpty.
        mIsStretched = true;
        mIconId = R.drawable.ic_cake_white_24dp;
    }

    @Override
    public View inflate(@NonNull ViewGroup rootContainer) {
        // Must be set before super.inflate, because that call chooses the stretched or the normal
        // layout. An empty block gets the normal one.
        mIsStretched = !mIsEmpty;

        View root = super.inflate(rootContainer);
        if (mIsEmpty) {
            if(mSelfProfile) {
                // не показывать для своего профиля, если нет подарков
            } else {
                // Для профиля девушки и парня - выводим разные тексты
                Resources r = rootContainer.getResources();
                String description;
                if (mGender == Gender.MALE) {
                    // The profile name is substituted into the string template. Any gender other
                    // than MALE, null included, gets the female text.
                    description = String.format(r.getString(R.string.profile_material_gifts_empty_male), mProfileName);
                } else {
                    description = String.format(r.getString(R.string.profile_material_gifts_empty_female), mProfileName);
                }
                final EmptyInfoBlockView emptyView = new EmptyInfoBlockView(root.getContext());

                emptyView.setResources(mColorActivated, R.drawable.ic_add_white_24dp);
                emptyView.setButton(R.layout.profile_circle_button_plus, mEmptyListener);
                emptyView.setDescription(description);

                // Replaces whatever the base layout put in the content container with the
                // empty-state view.
                swallow(emptyView);
            }

        } else {
            // если есть контент

            final View v = swallow(R.layout.v2_adv_info_block_gifts);
            // These lookups come after swallow, so setSelfProfile during super.inflate saw
            // makeGiftButton as null and only reached the edit button.
            giftsContainer = (LinearLayout) v.findViewById(R.id.gifts_scroll_container);
            makeGiftButton = (ImageButton) v.findViewById(R.id.make_gift_button);

            // Подключить тему
            ThemeUtility.themeImageView(makeGiftButton, mColorActivated, R.drawable.ic_add_white_24dp);

            // Заполняем контейнер подарками
            setGifts(gifts);

            // устанавливаем обработчик для кнопки добавления
            setMakeGiftButtonClickListener(makeGiftClickListener);

            // меняем отображение для своего профиля
            setSelfProfile(mSelfProfile);
        }
        return root;
    }

    public void setGifts(@NonNull Gifts gifts) {
        this.gifts = gifts;

        // Before inflate, the container is null and the gifts are only stored. A null gift list
        // leaves the container untouched.
        if(giftsContainer != null && gifts.gifts != null) {
            // очищаем на случай повторного заполнения
            giftsContainer.removeAllViews();

            // заполняем
            for (Gift g : gifts.gifts) {
                GiftItem giftView = new GiftItem(giftsContainer.getContext());
                giftView.setGift(g);
                // The listener is read at fill time, so setGiftClickListener must run before
                // setGifts or inflate for gift taps to work.
                giftView.setOnClickListener(giftClickListener);
                giftsContainer.addView(giftView);
                LogHelper.v(TAG, "Added gift: " + g.toString());
            }
        }
    }

    @Override
    public void setSelfProfile(boolean selfProfile) {
        // Overrides the base rule without calling it. For the own profile, both buttons are
        // hidden. For other profiles, visibility is left as it is, so the base "only visible when
        // non-empty and own" rule does not run here, not even when called from super.inflate.
        mSelfProfile = selfProfile;
        if(mSelfProfile) {
            // Для своего профиля кнопки редактирования и добавления подарка прячутся
            if(mEditButton != null) {
                mEditButton.setVisibility(View.GONE);
            }
            if(makeGiftButton != null) {
                makeGiftButton.setVisibility(View.GONE);
            }
        }
    }

    public void setGiftClickListener(View.OnClickListener listener) {
        giftClickListener = listener;
    }

    public void setMakeGiftButtonClickListener(View.OnClickListener listener) {
        makeGiftClickListener = listener;
        // When called before inflate, only the field is set. inflate later applies it through this
        // same method.
        if(makeGiftButton != null) {
            makeGiftButton.setOnClickListener(makeGiftClickListener);
        }
    }
}

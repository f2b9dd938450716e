/*
 * Holder for the extended coins card, which adds a title view to the icon and caption of
 * CardItemViewHolder. Its own fields hide the inherited ones of the same name, and its generated
 * binding fills both sets. The title is set from outside through setTitle, not by bind.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;

/**
 * View holder of extended coins card.
 */
public class CoinsExtendedVewHolder extends CardItemViewHolder {

    /**
     * View of card image.
     */
    @BindView(R.id.icon)
    ImageView mImageView;

    /**
     * View of text description located under card image.
     */
    @BindView(R.id.text)
    TextView mTextView;

    /**
     * View of card title.
     */
    @BindView(R.id.title)
    TextView mTitleView;


    CoinsExtendedVewHolder(View itemView) {
        // Passes fixedSize false, so the extended card keeps its layout size.
        super(itemView, false);
        ButterKnife.bind(this, itemView);

        itemView.setFocusable(true);
    }

    /**
     * Only the coins type changes the views; any other type leaves them as they are.
     */
    @Override
    public void bind(@ICards.CardType int cardType) {
        if (cardType == ICards.CARD_TYPE_COINS) {
            mImageView.setBackgroundResource(R.drawable.add_coin_promo_mobile);
            mTextView.setText(R.string.profile_material_card_view_coins);
        }
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the text already shown stays.
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }
}

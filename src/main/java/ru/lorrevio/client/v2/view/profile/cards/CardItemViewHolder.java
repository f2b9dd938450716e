/*
 * Holds the icon and caption views of one showcase card and fills them by card type. ButterKnife
 * injects the views and the card size in the constructor, and only after that can the optional
 * square sizing use mCardSize. CardItemsAdapter creates it for normal cards, and
 * CoinsExtendedVewHolder extends it for the extended coins card.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;

/**
 * View holder of card item.
 */
public class CardItemViewHolder extends RecyclerView.ViewHolder {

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
     * Dimension of card.
     */
    @BindDimen(R.dimen.profile_material_card_view_height)
    int mCardSize;

    /**
     * Package-private, so only code in this package, such as CardItemsAdapter, creates holders.
     */
    CardItemViewHolder(View itemView, boolean fixedSize) {
        super(itemView);
        // Must run before applyCardSize, because mCardSize stays 0 until the binding fills it.
        ButterKnife.bind(this, itemView);

        itemView.setFocusable(true);

        // With fixedSize false the view keeps the size set in its layout.
        if (fixedSize) {
            applyCardSize(itemView);
        }
    }

    /**
     * Sets the icon background and caption for each type in ICards. A value outside these cases
     * leaves the previous content, which on a recycled holder is the last card shown.
     */
    public void bind(@ICards.CardType int cardType) {
        switch (cardType) {
            case ICards.CARD_TYPE_COINS:
                mImageView.setBackgroundResource(R.drawable.ic_md_money);
                mTextView.setText(R.string.profile_material_card_view_coins);
                break;

            case ICards.CARD_TYPE_VIP:
                mImageView.setBackgroundResource(R.drawable.ic_md_vip);
                mTextView.setText(R.string.profile_material_card_view_vip);
                break;

            case ICards.CARD_TYPE_PHOTOLINE:
                mImageView.setBackgroundResource(R.drawable.ic_md_photo);
                mTextView.setText(R.string.profile_material_card_view_photoline);
                break;

            case ICards.CARD_TYPE_GETUP:
                mImageView.setBackgroundResource(R.drawable.ic_md_up);
                mTextView.setText(R.string.profile_material_card_view_getup);
                break;

            case ICards.CARD_TYPE_GIFTS:
                mImageView.setBackgroundResource(R.drawable.ic_md_gift);
                mTextView.setText(R.string.profile_material_card_view_gift);
                break;

            case ICards.CARD_TYPE_FEATURE_PHOTO:
                mImageView.setBackgroundResource(R.drawable.ic_md_voting_purple);
                mTextView.setText(R.string.profile_material_card_view_feature_photos);
                break;

            case ICards.CARD_TYPE_INVITATION:
                mImageView.setBackgroundResource(R.drawable.invitation_promo);
                mTextView.setText(R.string.invitation_dialog_title);
                break;
        }
    }

    /**
     * Sets width and height to the same mCardSize, making the card square. It edits the existing
     * layout params, which the adapter's inflate against the parent provides.
     */
    private void applyCardSize(View cardView) {
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = mCardSize;
        layoutParams.height = mCardSize;
        cardView.setLayoutParams(layoutParams);
    }
}

/*
 * Builds the promo cards as PromoAd objects, each carrying its PromoType, an icon reference and
 * text read from string resources through the given Context. getPromo maps a PromoType to one of
 * the list-promo builders. Gift and chat cards are built directly by their own public methods and
 * carry an action text instead of a title.
 */
package ru.lorrevio.client.v2.view.promo;

import android.content.Context;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

public final class PromoBuilder {

    /**
     * Covers exactly the types PromoGenerator produces. Gift, chat and any other type without a
     * case leave promoItem null, and a null promoType throws NullPointerException from the enum
     * switch.
     */
    public static IPromoAd getPromo(Context context, PromoType promoType, int profileAge) {
        IPromoAd promoItem = null;
        switch (promoType) {
            case PROMO_TYPE_ADD_PHOTO:
                promoItem = createAddPhotoPromoItem(context);
                break;
            case PROMO_TYPE_GET_UP:
                promoItem = createGetUpPromoItem(context, profileAge);
                break;
            case PROMO_TYPE_RIDE_ON_PHOTOLINE:
                promoItem = createRideOnPhotolinePromoItem(context);
                break;
            case PROMO_TYPE_BUY_VIP_STATUS:
                // Passes random as false, so this path always shows the first VIP description.
                promoItem = createBuyVipPromoItem(context, false);
                break;
            case PROMO_TYPE_FEATURE_PHOTO:
                promoItem = createFeaturePhotoPromoItem(context);
                break;
            case PROMO_TYPE_INVITATION:
                // Uses the full invitation title; createInvitationPromoShort differs only in its
                // title resource.
                promoItem = createInvitationPromo(context);
                break;
        }
        return promoItem;
    }

    public static IPromoAd createAddPhotoPromoItem(Context context) {
        // List promos give their icon as a theme attribute reference, while gift and chat cards
        // pass drawables directly.
        return new PromoAd.Builder(PromoType.PROMO_TYPE_ADD_PHOTO, R.attr.refPromoCircleIconAddPhoto)
                .setTitle(context.getResources().getString(R.string.contacts_material_promo_item_add_photo_title))
                .setDescription(context.getResources().getString(R.string.contacts_material_promo_item_add_photo_description))
                .build();
    }

    public static IPromoAd createGetUpPromoItem(Context context, int profileAge) {
        // The age is passed in as a string, so a profileAge of 25 fills the placeholder with "25";
        // the format resource must therefore take a string argument.
        String description = String.format(context.getResources().getString(R.string.contacts_material_promo_item_get_up_description), Integer.toString(profileAge));
        return new PromoAd.Builder(PromoType.PROMO_TYPE_GET_UP, R.attr.refPromoCircleIconGetUp)
                .setTitle(context.getResources().getString(R.string.contacts_material_promo_item_get_up_title))
                .setDescription(description).build();
    }

    public static IPromoAd createRideOnPhotolinePromoItem(Context context) {
        return new PromoAd.Builder(PromoType.PROMO_TYPE_RIDE_ON_PHOTOLINE, R.attr.refPromoCircleIconRideOnPhotoline)
                .setTitle(context.getString(R.string.contacts_material_promo_item_ride_on_photoline_title))
                .setDescription(context.getString(R.string.contacts_material_promo_item_ride_on_photoline_description))
                .build();
    }

    public static IPromoAd createBuyVipPromoItem(Context context, boolean random) {
        // при random выбирается одно из двух описаний случайным образом
        int description;
        // With random true, description 2 is chosen when Math.random() returns 0.5 or less, about
        // half the time; with random false, description 1 is always used.
        if (random && !(Math.random() > 0.5)) {
            description = R.string.contacts_material_promo_item_buy_vip_description_2;
        } else {
            description = R.string.contacts_material_promo_item_buy_vip_description_1;
        }
        return new PromoAd.Builder(PromoType.PROMO_TYPE_BUY_VIP_STATUS, R.attr.refPromoCircleIconVip)
                .setTitle(context.getString(R.string.contacts_material_promo_item_buy_vip_title))
                .setDescription(context.getString(description)).build();
    }

    public static IPromoAd createFeaturePhotoPromoItem(Context context) {
        return new PromoAd.Builder(PromoType.PROMO_TYPE_FEATURE_PHOTO, R.attr.refPromoCircleIconFeaturePhoto)
                .setTitle(context.getString(R.string.contacts_material_promo_item_feature_photo_title))
                .setDescription(context.getString(R.string.contacts_material_promo_item_feature_photo_description))
                .build();
    }

    private static IPromoAd createInvitationPromo(Context context) {
        return new PromoAd.Builder(PromoType.PROMO_TYPE_INVITATION, R.attr.refPromoCircleIconInvitation)
                .setTitle(context.getString(R.string.material_promo_item_invitation_title))
                .setDescription(context.getString(R.string.material_promo_item_invitation_description))
                .build();
    }

    /**
     * Builds the same card as the full invitation but with the short title resource, and unlike
     * createInvitationPromo it is public.
     */
    public static IPromoAd createInvitationPromoShort(Context context) {
        return new PromoAd.Builder(PromoType.PROMO_TYPE_INVITATION, R.attr.refPromoCircleIconInvitation)
                .setTitle(context.getString(R.string.material_promo_item_invitation_title_short))
                .setDescription(context.getString(R.string.material_promo_item_invitation_description))
                .build();
    }

    public static IPromoAd createGiftPromo(Context context) {
        // Gift and chat cards set a description and an action text but no title.
        return new PromoAd.Builder(PromoType.PROMO_TYPE_GIFT, R.drawable.ic_promo_gift)
                .setDescription(context.getString(R.string.promo_gift_description))
                .setActionText(context.getString(R.string.promo_gift_action))
                .build();
    }

    public static IPromoAd createChatPromo(Context context, String userName) {
        // userName fills the placeholder in the chat description through getString's format
        // arguments.
        return new PromoAd.Builder(PromoType.PROMO_TYPE_CHAT, R.drawable.ic_chat_promo)
                .setDescription(context.getString(R.string.promo_chat_description, userName))
                .setActionText(context.getString(R.string.promo_chat_action))
                .build();
    }
}

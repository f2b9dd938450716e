/*
 * Builds the promo cards shown in lists, each pairing a promo type with its icon and with a title
 * and description read from app resources. createListRoundedRectPromo picks the builder for a type
 * and returns null for any type without one. The single instance is supplied by injection with a
 * Resources object.
 */
package ru.lorrevio.client.v2.view.promo

import android.content.res.Resources

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.R
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoAd
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType

@Singleton
class PromoFactory @Inject constructor(private val resources: Resources) {
	/**
	 * placeInSearch matters only for the get-up card, and hasPhoto only for the VIP card. Other
	 * types ignore both.
	 */
	fun createListRoundedRectPromo(promoType: PromoType, placeInSearch: Int, hasPhoto: Boolean): PromoAd? {
		return when (promoType) {
			PromoType.PROMO_TYPE_ADD_PHOTO -> createAddPhotoListRoundedRectPromo()
			PromoType.PROMO_TYPE_GET_UP -> createGetUpListRoundedRectPromo(placeInSearch)
			PromoType.PROMO_TYPE_RIDE_ON_PHOTOLINE -> createRideOnPhotolineListRoundedRectPromo()
			PromoType.PROMO_TYPE_BUY_VIP_STATUS -> createVipStatusListRoundedRectPromo(hasPhoto)
			PromoType.PROMO_TYPE_FEATURE_PHOTO -> createFeaturePhotoListRoundedRectPromo()
			PromoType.PROMO_TYPE_INVITATION -> createInvitationListRoundedRectPromo()
			else -> null
		}
	}

	/**
	 * Each call reads the title and description strings afresh from the injected resources.
	 */
	fun createInvitationListRoundedRectPromo() = PromoAd.Builder(PromoType.PROMO_TYPE_INVITATION, R.drawable.promo_rounded_corner_icon_invitation)
			.setTitle(resources.getString(R.string.material_promo_item_invitation_title))
			.setDescription(resources.getString(R.string.material_promo_item_invitation_description))
			.build()

	fun createFeaturePhotoListRoundedRectPromo() = PromoAd.Builder(PromoType.PROMO_TYPE_FEATURE_PHOTO, R.drawable.promo_rounded_corner_icon_feature_photo)
			.setTitle(resources.getString(R.string.contacts_material_promo_item_feature_photo_title))
			.setDescription(resources.getString(R.string.contacts_material_promo_item_feature_photo_description))
			.build()

	/**
	 * Direct callers get hasPhoto false by default, which always selects the first description.
	 */
	fun createVipStatusListRoundedRectPromo(hasPhoto: Boolean = false): PromoAd {
		val stringResId = when {
			// Without a photo the first description is fixed. With a photo, Math.random gives
			// about an even chance of either, so repeated calls for the same user may differ.
			!hasPhoto || Math.random() > 0.5 -> R.string.contacts_material_promo_item_buy_vip_description_1
			else -> R.string.contacts_material_promo_item_buy_vip_description_2
		}

		// Only the description varies; the title and icon are the same for both variants.
		return PromoAd.Builder(PromoType.PROMO_TYPE_BUY_VIP_STATUS, R.drawable.promo_rounded_corner_icon_buy_vip_status)
				.setTitle(resources.getString(R.string.contacts_material_promo_item_buy_vip_title))
				.setDescription(resources.getString(stringResId))
				.build()
	}

	fun createRideOnPhotolineListRoundedRectPromo() = PromoAd.Builder(PromoType.PROMO_TYPE_RIDE_ON_PHOTOLINE, R.drawable.promo_rounded_corner_icon_ride_on_photoline)
			.setTitle(resources.getString(R.string.contacts_material_promo_item_ride_on_photoline_title))
			.setDescription(resources.getString(R.string.contacts_material_promo_item_ride_on_photoline_description))
			.build()

	/**
	 * The place is passed as text into the description's format argument, so 7 fills it as "7".
	 */
	fun createGetUpListRoundedRectPromo(placeInSearch: Int) = PromoAd.Builder(PromoType.PROMO_TYPE_GET_UP, R.drawable.promo_rounded_corner_icon_get_up)
			.setTitle(resources.getString(R.string.contacts_material_promo_item_get_up_title))
			.setDescription(resources.getString(R.string.contacts_material_promo_item_get_up_description, placeInSearch.toString()))
			.build()

	fun createAddPhotoListRoundedRectPromo() = PromoAd.Builder(PromoType.PROMO_TYPE_ADD_PHOTO, R.drawable.promo_rounded_corner_icon_add_photo)
			.setTitle(resources.getString(R.string.contacts_material_promo_item_add_photo_title))
			.setDescription(resources.getString(R.string.contacts_material_promo_item_add_photo_description))
			.build()
}

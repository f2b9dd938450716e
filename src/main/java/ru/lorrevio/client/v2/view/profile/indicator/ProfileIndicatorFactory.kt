/*
 * Decides whether a profile badge of a given type should appear and, if so, builds a
 * ProfileIndicatorView coloured and iconed for it. createIndicator applies the visibility rule,
 * then asks the two private lookups for a colour resource and an icon resource, so all three when
 * blocks must list the same types.
 */
package ru.lorrevio.client.v2.view.profile.indicator

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes

import ru.lorrevio.client.R

class ProfileIndicatorFactory {
	fun createIndicator(context: Context,
	                    isOnline: Boolean,
	                    isVerified: Boolean,
	                    isVip: Boolean,
	                    isInFavourite: Boolean,
	                    type: ProfileIndicatorType): ProfileIndicatorView? {
		val doNotShow = when (type) {
			// This badge hides only when the profile is both offline and unverified. An offline
			// but verified profile still gets it, grey with the verified icon.
			ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED -> !isOnline && !isVerified
			ProfileIndicatorType.VIP -> !isVip
			ProfileIndicatorType.FAVORITE -> !isInFavourite
		}
		if (doNotShow) {
			return null
		}

		return ProfileIndicatorView(context).apply {
			setCircleBackgroundColor(getIndicatorColor(type, isOnline))
			setIcon(getIndicatorIcon(type, isVerified))
		}
	}

	@ColorRes
	private fun getIndicatorColor(type: ProfileIndicatorType, isOnline: Boolean) = when (type) {
		ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED ->
			if (isOnline) R.color.indicator_color_green else R.color.indicator_color_gray
		ProfileIndicatorType.VIP -> R.color.indicator_color_orange
		ProfileIndicatorType.FAVORITE -> R.color.indicator_color_yellow
	}

	@DrawableRes
	private fun getIndicatorIcon(type: ProfileIndicatorType, isVerified: Boolean) = when (type) {
		ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED -> if (isVerified) {
			R.drawable.ic_verified_indicator
		} else {
			0
		}
		ProfileIndicatorType.VIP -> R.drawable.ic_vip_indicator
		ProfileIndicatorType.FAVORITE -> R.drawable.ic_favorites_indicator
	}
}

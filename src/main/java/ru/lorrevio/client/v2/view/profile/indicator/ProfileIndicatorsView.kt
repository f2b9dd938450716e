/*
 * Row of profile badges that takes a profile's flags and an ordered list of badge types. It
 * rebuilds its container from scratch and adds one view for each type that ProfileIndicatorFactory
 * chooses to show.
 */
package ru.lorrevio.client.v2.view.profile.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.profile_indicators.view.*

import ru.lorrevio.client.R
import ru.lorrevio.client.model.api.IProfile
import ru.lorrevio.client.v2.view.inflate

class ProfileIndicatorsView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	private val factory = ProfileIndicatorFactory()
	private val root: View = inflate(R.layout.profile_indicators)

	@JvmOverloads
	fun indicate(profile: IProfile?,
	             indicators: List<ProfileIndicatorType>?,
	             factory: ProfileIndicatorFactory = this.factory) {
		if (profile == null) {
			clear()
			return
		}
		// The profile's isReal flag feeds the verified badge.
		indicate(profile.isOnline, profile.isReal, profile.isVip, profile.isInFavorite, indicators, factory)
	}

	@JvmOverloads
	fun indicate(isOnline: Boolean,
	             isVerified: Boolean,
	             isVip: Boolean,
	             isInFavourite: Boolean,
	             indicators: List<ProfileIndicatorType>?,
	             factory: ProfileIndicatorFactory = this.factory) {
		// Clearing first means each call replaces the earlier badges rather than adding to them. A
		// null list leaves the row empty.
		clear()
		if (indicators == null) {
			return
		}

		// Children follow list order, and a repeated type adds a second badge.
		indicators.forEach { indicator ->
			factory.createIndicator(context, isOnline, isVerified, isVip, isInFavourite, indicator)?.let {
				root.container.addView(it)
			}
		}
	}

	fun clear() = root.container.removeAllViews()
}

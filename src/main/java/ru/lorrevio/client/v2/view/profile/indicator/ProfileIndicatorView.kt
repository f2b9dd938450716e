/*
 * A single round badge that inflates its layout, keeps the image's background as a tintable shape,
 * and lets callers set the fill colour and the icon.
 */
package ru.lorrevio.client.v2.view.profile.indicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import kotlinx.android.synthetic.main.profile_indicator.view.*

import ru.lorrevio.client.R
import ru.lorrevio.client.v2.view.inflate

class ProfileIndicatorView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	private val root: View = inflate(R.layout.profile_indicator)
	/**
	 * Must follow root, since property initializers run in declaration order. If the background is
	 * not a GradientDrawable this is null, and colour changes are ignored.
	 */
	private val circleDrawable = (root.findViewById(R.id.image) as ImageView).background as? GradientDrawable

	fun setCircleBackgroundColor(@ColorRes color: Int) {
		circleDrawable?.setColor(ContextCompat.getColor(context, color))
	}

	fun setIcon(@DrawableRes resId: Int) {
		// Zero clears the image, giving a plain coloured circle with no icon.
		if (resId == 0) {
			root.image.setImageDrawable(null)
		} else {
			root.image.setImageResource(resId)
		}
	}
}

/*
 * Badge kinds, each mapped by ProfileIndicatorFactory to a visibility rule, colour and icon.
 */
package ru.lorrevio.client.v2.view.profile.indicator

enum class ProfileIndicatorType {
	ONLINE_AND_PHOTO_VERIFIED,
	VIP,
	FAVORITE
}

/*
 * Stores invitation data, namely a link id, an inviter id and a coin count, in its own named
 * preferences storage. copyOldStorage moves the same keys over from a legacy storage.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.v2.data.source.local.account.IInvitationLocalSource

@Singleton
class InvitationSharedPreferences @Inject constructor(
        context: Context
) : BaseSharedPreferencesSource(context), IInvitationLocalSource {

    override fun getPreferencesName(): String = "preferences.invitation"

    /**
     * Legacy strings are copied as read, with null as the default when they are absent.
     */
    override fun copyOldStorage(oldStorage: IPreferencesStorage) {
        preferences.putString("install_link_id", oldStorage.getString("install_link_id", null))
        preferences.putString("install_inviter_id", oldStorage.getString("install_inviter_id", null))
        // -1 is the default both here and in the getter, so a missing count stays distinguishable
        // from zero coins.
        invitationCoins = oldStorage.getInteger("invitation_coins", -1)
    }

    override var installLinkId: String
        get() = preferences.getString("install_link_id", "")
        set(value) {
            preferences.putString("install_link_id", value).apply()
        }

    override var inviterId: String
        get() = preferences.getString("install_inviter_id", "")
        set(value) {
            preferences.putString("install_inviter_id", value).apply()
        }

    /**
     * Removes the key rather than writing an empty string, after which the inviterId getter
     * returns its default of an empty string.
     */
    override fun clearInviterId() {
        preferences.remove("install_inviter_id").apply()
    }

    override var invitationCoins: Int
        get() = preferences.getInteger("invitation_coins", -1)
        set(value) {
            preferences.putInteger("invitation_coins", value).apply()
        }
}

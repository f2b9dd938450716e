package ru.lorrevio.client.v2.data.source.local.account

/**
 * Invitation data store: the install link, the inviter and the coins granted for the invitation
 */
interface IInvitationLocalSource {

    var installLinkId: String

    var inviterId: String

    fun clearInviterId()

    /**
     * -1 while no coin count is stored.
     */
    var invitationCoins: Int

    fun clear()
}

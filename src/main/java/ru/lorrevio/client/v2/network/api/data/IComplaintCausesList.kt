package ru.lorrevio.client.v2.network.api.data

import ru.lorrevio.client.model.api.IComplaintCause

/**
 * Causes a user can pick when complaining about one type of content.
 */
interface IComplaintCausesList {
    val type: String?
    val causes: List<IComplaintCause>?
}

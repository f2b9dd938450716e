/*
 * Describes a complaint reason as a nullable id and message text.
 */
package ru.lorrevio.client.model.api

interface IComplaintCause {
    val id: Int?
    val message: String?
}

package ru.lorrevio.client.model.api.v6.complaint;

/**
 * A complaint the user already made on the entity. Only its presence in the state response
 * matters: while it is there, no new complaint can be sent.
 */
public class ExistingComplaint {
}

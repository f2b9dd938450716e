package ru.lorrevio.client.model.response.v5;

/**
 * Old-style reply with the state of the phone confirmation call.
 */
public class ConfirmCallStatusResponse extends PostPhoneConfirmResponse {
}

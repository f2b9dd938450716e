package ru.lorrevio.client.v2.network.api.data;

/**
 * State of the phone confirmation by call.
 */
public interface IPhoneConfirmation extends IFormBuilder {

    boolean isValid();

    int getStatus();

    boolean isUnknown();

    boolean isWaitingForCall();

    boolean isSucceed();

    boolean isFailed();
}

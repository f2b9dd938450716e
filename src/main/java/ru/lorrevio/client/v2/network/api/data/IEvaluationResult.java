package ru.lorrevio.client.v2.network.api.data;

/**
 * Outcome of evaluating a profile, with the text to show the user.
 */
public interface IEvaluationResult extends IApiData {

    boolean isAdded();

    String getSuccessMessage();
}

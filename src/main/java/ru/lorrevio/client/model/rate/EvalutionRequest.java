package ru.lorrevio.client.model.rate;

/**
 * The user's rating of the app and an optional message to send with it.
 */
public class EvalutionRequest {

    public int evaluation;
    public String message;
}

package ru.lorrevio.client.model.rate;

import ru.lorrevio.client.model.response.MambaResponseApi5;

/**
 * Answer to an app rating: whether it was added and the message to show.
 */
public class EvaluationResponse extends MambaResponseApi5 {

    public boolean added;
    public String successMessage;
}

/*
 * Gson maps two keys of the v5 reply onto private fields, which callers read only through
 * IEvaluationResult.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IEvaluationResult;

/**
 * Reply to the user's rating of the app.
 */
public class EvaluationResponse extends RetrofitResponseApi5 implements IEvaluationResult {

    /**
     * False when the key is absent from the reply.
     */
    @SerializedName("added")
    private boolean added;

    /**
     * Null when the reply has no successMessage key.
     */
    @SerializedName("successMessage")
    private String successMessage;

    @Override
    public boolean isAdded() {
        return added;
    }

    @Override
    public String getSuccessMessage() {
        return successMessage;
    }
}
